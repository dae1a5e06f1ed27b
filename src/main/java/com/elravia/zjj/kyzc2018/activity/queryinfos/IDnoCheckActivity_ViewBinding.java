/*
 * Connects IDnoCheckActivity's segment tab bar, ViewPager and back icon to views found by id in a
 * root view, and routes back-icon clicks to the activity's onClick; unbind undoes all of it.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class IDnoCheckActivity_ViewBinding implements Unbinder {
  private IDnoCheckActivity target;

  private View ivT0View;

  @UiThread
  public IDnoCheckActivity_ViewBinding(IDnoCheckActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDnoCheckActivity_ViewBinding(final IDnoCheckActivity target, View source) {
    this.target = target;

    View view;
    target.idno_more_tab = Utils.findRequiredViewAsType(source, R.id.idno_more_tab, "field 'idno_more_tab'", SegmentTabLayout.class);
    target.idno_more_vp = Utils.findRequiredViewAsType(source, R.id.idno_more_vp, "field 'idno_more_vp'", ViewPager.class);
    // The back icon is first looked up as a plain View, so the same reference can be kept for
    // removing its click listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'iv_t0' and method 'onClick'");
    target.iv_t0 = Utils.castView(view, R.id.iv_t0, "field 'iv_t0'", ImageView.class);
    ivT0View = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IDnoCheckActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idno_more_tab = null;
    target.idno_more_vp = null;
    target.iv_t0 = null;

    ivT0View.setOnClickListener(null);
    ivT0View = null;
  }
}
