/*
 * Binds ECardQueryActivity's back image, segment tab bar and pager to its fields, and sends clicks
 * on the back image to the activity's onClick(View) through a debounced listener. unbind() clears
 * the three fields, detaches that listener and throws if it is called a second time.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class ECardQueryActivity_ViewBinding implements Unbinder {
  private ECardQueryActivity target;

  /**
   * Kept so that unbind() can remove the listener from the back image.
   */
  private View imgBackView;

  public ECardQueryActivity_ViewBinding(ECardQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ECardQueryActivity_ViewBinding(final ECardQueryActivity target, View source) {
    this.target = target;

    View view;
    // Throws during binding if the layout has no img_back view; castView then checks that it is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SegmentTabLayout.class);
    target.vpList = Utils.findRequiredViewAsType(source, R.id.vp_list, "field 'vpList'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ECardQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.stlTab = null;
    target.vpList = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
