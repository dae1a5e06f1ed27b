/*
 * Connects SeatStatisticsActivity's click handling to its layout. The constructor finds iv_t0,
 * iv_t1 and tv_t2 and gives each a debouncing listener that forwards to the activity's onClick;
 * unbind removes those listeners and drops the references.
 */
package com.elravia.zjj.kyzc2018.activity.seatstatistics;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SeatStatisticsActivity_ViewBinding implements Unbinder {
  private SeatStatisticsActivity target;

  private View ivT0View;
  private View ivT1View;
  private View tvT2View;

  public SeatStatisticsActivity_ViewBinding(SeatStatisticsActivity target) {
    // Searches from the window's decor view, so all three ids must exist in the inflated content;
    // findRequiredView throws otherwise.
    this(target, target.getWindow().getDecorView());
  }

  public SeatStatisticsActivity_ViewBinding(final SeatStatisticsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t1, "method 'onClick'");
    ivT1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_t2, "method 'onClick'");
    tvT2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivT0View.setOnClickListener(null);
    ivT0View = null;
    ivT1View.setOnClickListener(null);
    ivT1View = null;
    tvT2View.setOnClickListener(null);
    tvT2View = null;
  }
}
