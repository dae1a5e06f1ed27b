/*
 * Connects a BodyViewHolder2 to its row view. It finds the marker image and the background image
 * by id and stores them in the holder's fields. Clicks on the marker image and on the v_all view
 * reach the holder's onClick through ButterKnife debouncing listeners. unbind undoes this once: it
 * clears both fields and both listeners.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class AdapterStopRvMain$BodyViewHolder2_ViewBinding implements Unbinder {
  private AdapterStopRvMain.BodyViewHolder2 target;

  /**
   * Kept only so unbind can detach the listener from this view later.
   */
  private View viewIvRecycler2;

  private View viewAll;

  @UiThread
  public AdapterStopRvMain$BodyViewHolder2_ViewBinding(AdapterStopRvMain.BodyViewHolder2 target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_recycler_2, "field 'iv' and method 'onClick'");
    target.iv = Utils.castView(view, R.id.iv_recycler_2, "field 'iv'", ImageView.class);
    viewIvRecycler2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.v_all, "method 'onClick'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterStopRvMain.BodyViewHolder2 target = this.target;
    // The target is nulled on the first call, so a second unbind throws here instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.iv_bg = null;

    viewIvRecycler2.setOnClickListener(null);
    viewIvRecycler2 = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
  }
}
