/*
 * Connects QueryInfosActivity's view fields to views looked up by id in a source view, which by
 * default is the window's decor view. It also routes clicks on the back image to the activity's
 * onClick. unbind reverses every assignment and may run only once per binding.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class QueryInfosActivity_ViewBinding implements Unbinder {
  private QueryInfosActivity target;

  private View ivT0ClickTarget;

  @UiThread
  public QueryInfosActivity_ViewBinding(QueryInfosActivity target) {
    // The decor view only holds these ids once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryInfosActivity_ViewBinding(final QueryInfosActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description text appears in that error.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    ivT0ClickTarget = view;
    // Taps that repeat quickly within the debounce window are dropped, so a fast double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryInfosActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.vp = null;
    target.stl = null;

    // The listener is cleared so the view no longer points back to this binding or its activity.
    ivT0ClickTarget.setOnClickListener(null);
    ivT0ClickTarget = null;
  }
}
