/*
 * Connects StandingRecordActivity to its layout. The constructor fills the tab bar, pager, tvRight
 * and tvUpdate fields. It attaches debouncing click listeners to tv_update, ll_recorder and
 * iv_back, and each listener calls the activity's onClick, which branches on the view id. unbind
 * clears those fields and listeners and may run only once.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class StandingRecordActivity_ViewBinding implements Unbinder {
  private StandingRecordActivity target;

  private View tvUpdateView;

  private View llRecorderView;

  private View ivBackView;

  public StandingRecordActivity_ViewBinding(StandingRecordActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public StandingRecordActivity_ViewBinding(final StandingRecordActivity target, View source) {
    this.target = target;

    View view;
    target.stlTz = Utils.findRequiredViewAsType(source, R.id.stl_tz, "field 'stlTz'", SegmentTabLayout.class);
    target.vpTz = Utils.findRequiredViewAsType(source, R.id.vp_tz, "field 'vpTz'", ViewPager.class);
    // tvRight is only looked up and cast here; no click listener is attached to tv_right0, so taps
    // on it never reach onClick.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right0, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_recorder is not stored in the activity; the view is kept only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_recorder, "method 'onClick'");
    llRecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StandingRecordActivity target = this.target;
    // The first call nulls target, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlTz = null;
    target.vpTz = null;
    target.tvRight = null;
    target.tvUpdate = null;

    // Detaching each listener releases the reference to the activity that it captured.
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    llRecorderView.setOnClickListener(null);
    llRecorderView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
