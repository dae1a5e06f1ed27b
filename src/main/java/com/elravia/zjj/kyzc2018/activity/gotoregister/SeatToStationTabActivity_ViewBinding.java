/*
 * Generated ButterKnife binding for SeatToStationTabActivity. It finds the required back image by
 * id and forwards its clicks to the activity's onClick through a debouncing listener, without
 * storing the view in the activity. unbind clears that listener and may be called only once.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SeatToStationTabActivity_ViewBinding implements Unbinder {
  private SeatToStationTabActivity target;

  private View ivT0View;

  @UiThread
  public SeatToStationTabActivity_ViewBinding(SeatToStationTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatToStationTabActivity_ViewBinding(final SeatToStationTabActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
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
    SeatToStationTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null makes a second unbind call fail at the check above.
    this.target = null;


    ivT0View.setOnClickListener(null);
    ivT0View = null;
  }
}
