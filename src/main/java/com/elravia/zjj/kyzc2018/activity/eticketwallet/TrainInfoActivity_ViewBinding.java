/*
 * Connects TrainInfoActivity's drawer and RecyclerView fields to views found under a root. It
 * routes clicks on four drawer entries to target.onClick and keeps each of those views so unbind
 * can detach its listener. The one-argument constructor searches the window's decor view. unbind
 * clears the target's fields and the listeners, and a second call throws.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class TrainInfoActivity_ViewBinding implements Unbinder {
  private TrainInfoActivity target;

  /**
   * These four fields keep the clickable drawer entries so unbind can remove their listeners.
   */
  private View view2131298753;

  private View view2131298663;

  private View view2131298621;

  private View view2131298746;

  @UiThread
  public TrainInfoActivity_ViewBinding(TrainInfoActivity target) {
    // Searching from the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainInfoActivity_ViewBinding(final TrainInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes binding fail immediately instead of at first
    // use.
    target.ly_drawer = Utils.findRequiredViewAsType(source, R.id.download_drawer, "field 'ly_drawer'", DrawerLayout.class);
    target.nv_rv = Utils.findRequiredViewAsType(source, R.id.nv_rv, "field 'nv_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onClick'");
    view2131298753 = view;
    // The debouncing listener drops rapid repeat clicks before it forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
    view2131298663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onClick'");
    view2131298621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_traininfo, "method 'onClick'");
    view2131298746 = view;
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
    TrainInfoActivity target = this.target;
    // A second unbind is rejected instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call hits the guard above.
    this.target = null;

    target.ly_drawer = null;
    target.nv_rv = null;

    view2131298753.setOnClickListener(null);
    view2131298753 = null;
    view2131298663.setOnClickListener(null);
    view2131298663 = null;
    view2131298621.setOnClickListener(null);
    view2131298621 = null;
    view2131298746.setOnClickListener(null);
    view2131298746 = null;
  }
}
