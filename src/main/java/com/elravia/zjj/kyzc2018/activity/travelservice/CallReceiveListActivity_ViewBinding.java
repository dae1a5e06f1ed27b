/*
 * Wires CallReceiveListActivity's stl and vp fields to the views with ids stl and vp, searching
 * the window's decor view when built from the activity alone. Each lookup is required, so a
 * missing or wrongly typed view fails at bind time. unbind clears both fields and throws if called
 * a second time.
 */
package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class CallReceiveListActivity_ViewBinding implements Unbinder {
  private CallReceiveListActivity target;

  public CallReceiveListActivity_ViewBinding(CallReceiveListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallReceiveListActivity_ViewBinding(CallReceiveListActivity target, View source) {
    this.target = target;

    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CallReceiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stl = null;
    target.vp = null;
  }
}
