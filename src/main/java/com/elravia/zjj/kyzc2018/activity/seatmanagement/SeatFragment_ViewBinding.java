/*
 * Wires three views in a SeatFragment's view tree to the fragment's onClick handler, each through
 * a debouncing listener, and stores none of them in fragment fields. There is only a constructor
 * that takes an explicit root, so the caller supplies the fragment's inflated view. unbind may run
 * once; it clears the target and removes the three listeners it installed.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SeatFragment_ViewBinding implements Unbinder {
  private SeatFragment target;

  private View ivT0View;
  private View rlStationView;
  private View tvT1View;

  @UiThread
  public SeatFragment_ViewBinding(final SeatFragment target, View source) {
    this.target = target;

    View view;
    // Throws if iv_t0 is missing from source; rl_station and tv_t1 below follow the same rule.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_station, "method 'onClick'");
    rlStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_t1, "method 'onClick'");
    tvT1View = view;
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
    // A second call throws instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivT0View.setOnClickListener(null);
    ivT0View = null;
    rlStationView.setOnClickListener(null);
    rlStationView = null;
    tvT1View.setOnClickListener(null);
    tvT1View = null;
  }
}
