/*
 * Connects Download2Fragment's fields to views found by id in the layout and sends tv_update
 * clicks to the fragment's onClick through a debouncing listener. A lookup fails if an id is
 * missing or the view has the wrong type. unbind clears the fields and the listener, and it may
 * run only once.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class Download2Fragment_ViewBinding implements Unbinder {
  private Download2Fragment target;

  /**
   * Keeps the clicked view so unbind can detach the listener from that same view.
   */
  private View view2131300743;

  @UiThread
  public Download2Fragment_ViewBinding(final Download2Fragment target, View source) {
    this.target = target;

    View view;
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onClick'");
    target.tv_update = view;
    view2131300743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Download2Fragment target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl = null;
    target.vp = null;
    target.tv_update = null;

    view2131300743.setOnClickListener(null);
    view2131300743 = null;
  }
}
