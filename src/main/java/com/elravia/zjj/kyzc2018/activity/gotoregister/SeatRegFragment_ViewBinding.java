/*
 * Connects two clickable views in the fragment's layout to the fragment's onClick handler and
 * later disconnects them. The constructor finds each view by id in the source view, keeps it in a
 * field and attaches a debouncing listener that passes the clicked view to the target. unbind
 * clears the target, removes both listeners and drops the view references.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SeatRegFragment_ViewBinding implements Unbinder {
  private SeatRegFragment target;

  private View view2131298216;

  private View view2131299216;

  public SeatRegFragment_ViewBinding(final SeatRegFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    view2131298216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_station, "method 'onClick'");
    view2131299216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call throws instead of touching the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131298216.setOnClickListener(null);
    view2131298216 = null;
    view2131299216.setOnClickListener(null);
    view2131299216 = null;
  }
}
