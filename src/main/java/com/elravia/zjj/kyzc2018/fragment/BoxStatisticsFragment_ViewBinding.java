/*
 * Connects the save_data view's clicks to BoxStatisticsFragment.onClick through a debouncing
 * listener. unbind removes the listener and drops both references.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class BoxStatisticsFragment_ViewBinding implements Unbinder {
  private BoxStatisticsFragment target;

  private View view2131299444;

  @UiThread
  public BoxStatisticsFragment_ViewBinding(final BoxStatisticsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks save_data, so the binding cannot be created
    // without that view.
    view = Utils.findRequiredView(source, R.id.save_data, "method 'onClick'");
    view2131299444 = view;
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
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131299444.setOnClickListener(null);
    view2131299444 = null;
  }
}
