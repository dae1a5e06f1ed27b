/*
 * Binds the InfoFragment layout's views into that fragment's fields and sends clicks on the back,
 * drawer, update and adjust views to its onClick. The constructor does all lookups at once, and
 * unbind reverses them by nulling the fragment fields and removing the click listeners. A second
 * call to unbind throws, because the target is cleared on the first call.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.elravia.zjj.kyzc2018.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View ivBackView;

  private View ivDrawerView;

  private View tvUpdateView;

  private View ivAdjustView;

  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener passes only the first of several rapid clicks to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drawer, "field 'iv_drawer' and method 'onClick'");
    target.iv_drawer = Utils.castView(view, R.id.iv_drawer, "field 'iv_drawer'", ImageView.class);
    ivDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.tvTrainDate = Utils.findRequiredViewAsType(source, R.id.tv_TrainDate, "field 'tvTrainDate'", TextView.class);
    target.tvTrainCode = Utils.findRequiredViewAsType(source, R.id.tv_TrainCode, "field 'tvTrainCode'", TextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.tableStopTime, "field 'table'", SmartTable.class);
    // The update and adjust views get only a click listener and no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_adjust, "method 'onClick'");
    ivAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    // Clearing target first makes any later unbind call fail with this exception instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_drawer = null;
    target.tvT0 = null;
    target.tvTrainDate = null;
    target.tvTrainCode = null;
    target.table = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDrawerView.setOnClickListener(null);
    ivDrawerView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    ivAdjustView.setOnClickListener(null);
    ivAdjustView = null;
  }
}
