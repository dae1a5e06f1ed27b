/*
 * Connects DeviceInfoActivity's package-visible view fields to the views in its layout and routes
 * taps on the back icon to the activity's onClick. Construction looks up every view by id, and
 * unbind reverses it by clearing the fields and the click listener, so the fields are only valid
 * between the two calls.
 */
package com.elravia.zjj.kyzc2018.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  private View ivT0ClickView;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent, so a layout
    // lacking any of these views fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    // The view is kept so unbind can remove the listener later.
    ivT0ClickView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // dispatched, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup also checks that the view is a TextView, so a view of another type fails here.
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.deviceip = Utils.findRequiredViewAsType(source, R.id.deviceip, "field 'deviceip'", TextView.class);
    target.sdcardid = Utils.findRequiredViewAsType(source, R.id.sdcardid, "field 'sdcardid'", TextView.class);
    target.deviceid = Utils.findRequiredViewAsType(source, R.id.deviceid, "field 'deviceid'", TextView.class);
    target.phoneno = Utils.findRequiredViewAsType(source, R.id.phoneno, "field 'phoneno'", TextView.class);
    target.hardwareinfo = Utils.findRequiredViewAsType(source, R.id.hardwareinfo, "field 'hardwareinfo'", TextView.class);
    target.softwareinfo = Utils.findRequiredViewAsType(source, R.id.softwareinfo, "field 'softwareinfo'", TextView.class);
    target.versionno = Utils.findRequiredViewAsType(source, R.id.versionno, "field 'versionno'", TextView.class);
    target.versionname = Utils.findRequiredViewAsType(source, R.id.versionname, "field 'versionname'", TextView.class);
    target.packagedate = Utils.findRequiredViewAsType(source, R.id.packagedate, "field 'packagedate'", TextView.class);
    target.startdate = Utils.findRequiredViewAsType(source, R.id.startdate, "field 'startdate'", TextView.class);
    target.enddate = Utils.findRequiredViewAsType(source, R.id.enddate, "field 'enddate'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.manufacturer = Utils.findRequiredViewAsType(source, R.id.manufacturer, "field 'manufacturer'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // target is cleared before the fields, so a second call finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.deviceip = null;
    target.sdcardid = null;
    target.deviceid = null;
    target.phoneno = null;
    target.hardwareinfo = null;
    target.softwareinfo = null;
    target.versionno = null;
    target.versionname = null;
    target.packagedate = null;
    target.startdate = null;
    target.enddate = null;
    target.company = null;
    target.manufacturer = null;

    // Removing the listener stops the icon from calling back into an activity whose fields are now
    // null.
    ivT0ClickView.setOnClickListener(null);
    ivT0ClickView = null;
  }
}
