/*
 * Binds the activity's stl and vp fields to the SegmentTabLayout and ViewPager found by id in the
 * decor view, or in a given source view. unbind sets both fields to null and forgets the target.
 */
package com.elravia.zjj.kyzc2018.activity.retroactive;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class RetroactiveActivity_ViewBinding implements Unbinder {
  private RetroactiveActivity target;

  @UiThread
  public RetroactiveActivity_ViewBinding(RetroactiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @SuppressWarnings("UnusedParameters")
  @UiThread
  public RetroactiveActivity_ViewBinding(RetroactiveActivity target, View source) {
    this.target = target;
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RetroactiveActivity target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.stl = null;
    target.vp = null;
  }
}
