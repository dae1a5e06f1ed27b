/*
 * Wires ZCTicketActivity's bound fields and click handler to its layout. The constructor looks up
 * each id in the source view (the window's decor view by default), casts it and stores it in the
 * target. The two clickable views get debouncing listeners that call target.onClick. unbind nulls
 * the fields and removes those listeners; a second call throws IllegalStateException.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ZCTicketActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ZCTicketActivity target;

  /**
   * Keeps the iv_t0 view so unbind can remove its listener after the field is nulled.
   */
  private View view7f09080a;

  /**
   * Keeps the tv_search view for the same reason.
   */
  private View view7f0910d0;

  @UiThread
  public ZCTicketActivity_ViewBinding(ZCTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZCTicketActivity_ViewBinding(final ZCTicketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string is used in that error.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.iv_t0, "field 'imgBack'", ImageView.class);
    view7f09080a = view;
    // Clicks pass through the debouncer to onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvContent' and method 'onClick'");
    target.tvContent = Utils.castView(view, R.id.tv_search, "field 'tvContent'", TextView.class);
    view7f0910d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBlue = Utils.findRequiredViewAsType(source, R.id.tv_blue, "field 'tvBlue'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.tvTrainInfo = Utils.findRequiredViewAsType(source, R.id.tv_train_info, "field 'tvTrainInfo'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZCTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvBlue = null;
    target.tvSend = null;
    target.tvTrainInfo = null;
    target.tvMsg = null;
    target.rlInfo = null;

    // Listeners are detached through the kept views because the target's fields are already null.
    view7f09080a.setOnClickListener(null);
    view7f09080a = null;
    view7f0910d0.setOnClickListener(null);
    view7f0910d0 = null;
  }
}
