/*
 * Fills the four ButterKnife-annotated view fields of BusinessOperateActivity and clears them
 * again on unbind. The one-argument constructor looks the views up in the window's decor view.
 * Each lookup requires the view to exist with the given id and type, or ButterKnife raises an
 * error.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class BusinessOperateActivity_ViewBinding implements Unbinder {
  private BusinessOperateActivity target;

  @UiThread
  public BusinessOperateActivity_ViewBinding(BusinessOperateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessOperateActivity_ViewBinding(BusinessOperateActivity target, View source) {
    this.target = target;

    target.ivT0 = Utils.findRequiredViewAsType(source, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
  }

  @Override
  public void unbind() {
    BusinessOperateActivity target = this.target;
    // unbind works only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.vp = null;
    target.stl = null;
  }
}
