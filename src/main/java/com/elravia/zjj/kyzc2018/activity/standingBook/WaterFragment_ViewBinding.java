/*
 * Connects WaterFragment to its inflated layout. The constructor looks up four required views and
 * stores tvStation, tvCoachNo, tvIsAddWater and tvName on the target. It routes clicks on the
 * first three, plus ll_waterAdd, to target.onClick through debouncing listeners. The four
 * clickable views are kept in the view fields so unbind can detach their listeners; unbind also
 * nulls the target's view fields and may run only once.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class WaterFragment_ViewBinding implements Unbinder {
  private WaterFragment target;

  private View view2131300633;

  private View view2131300205;

  private View view2131300379;

  private View view2131298754;

  public WaterFragment_ViewBinding(final WaterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the ID, so every bound
    // ID must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.tv_station, "field 'tvStation' and method 'onClick'");
    target.tvStation = Utils.castView(view, R.id.tv_station, "field 'tvStation'", TextView.class);
    view2131300633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coachNo, "field 'tvCoachNo' and method 'onClick'");
    target.tvCoachNo = Utils.castView(view, R.id.tv_coachNo, "field 'tvCoachNo'", TextView.class);
    view2131300205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_isAddWater, "field 'tvIsAddWater' and method 'onClick'");
    target.tvIsAddWater = Utils.castView(view, R.id.tv_isAddWater, "field 'tvIsAddWater'", TextView.class);
    view2131300379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvName is only assigned; it gets no click listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_waterAdd, "method 'onClick'");
    view2131298754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WaterFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStation = null;
    target.tvCoachNo = null;
    target.tvIsAddWater = null;
    target.tvName = null;

    view2131300633.setOnClickListener(null);
    view2131300633 = null;
    view2131300205.setOnClickListener(null);
    view2131300205 = null;
    view2131300379.setOnClickListener(null);
    view2131300379 = null;
    view2131298754.setOnClickListener(null);
    view2131298754 = null;
  }
}
