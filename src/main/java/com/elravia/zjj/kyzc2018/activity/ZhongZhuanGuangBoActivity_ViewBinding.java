/*
 * Binds ZhongZhuanGuangBoActivity's three text fields and sends clicks on the back icon, the query
 * button and the station picker to its onClick. The constructor looks up each required view under
 * the given root. The three clickable views are kept in private fields so unbind can remove their
 * listeners. unbind clears the target's fields and throws if called a second time.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ZhongZhuanGuangBoActivity_ViewBinding implements Unbinder {
  private ZhongZhuanGuangBoActivity target;

  /**
   * Held only so unbind can detach the listeners; the activity declares no fields for these three
   * clickable views.
   */
  private View view2131298314;

  private View view2131296714;

  private View view2131296893;

  @UiThread
  public ZhongZhuanGuangBoActivity_ViewBinding(ZhongZhuanGuangBoActivity target) {
    // Uses the decor view as the search root, so it relies on setContentView having run first, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhongZhuanGuangBoActivity_ViewBinding(final ZhongZhuanGuangBoActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_station = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tv_station'", TextView.class);
    // Each listener passes the clicked view to onClick, whose switch on the view id picks the
    // action.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    view2131298314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onClick'");
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changetrain_query_from_telecode_flex, "method 'onClick'");
    view2131296893 = view;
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
    ZhongZhuanGuangBoActivity target = this.target;
    // A repeated unbind sees target already null and throws, so the binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.tv_msg = null;
    target.tv_station = null;

    // Removing the listeners releases their captured reference to the activity held through the
    // final target parameter.
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
  }
}
