/*
 * Binds TrainSeatFragment's sp and edType fields to the views with ids sp_station and ed_type
 * inside the given root; Utils throws if either view is missing or has the wrong type. unbind
 * nulls both fields and forgets the target, so a second call throws IllegalStateException.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class TrainSeatFragment_ViewBinding implements Unbinder {
  private TrainSeatFragment target;

  public TrainSeatFragment_ViewBinding(TrainSeatFragment target, View source) {
    this.target = target;

    target.sp = Utils.findRequiredViewAsType(source, R.id.sp_station, "field 'sp'", Spinner.class);
    target.edType = Utils.findRequiredViewAsType(source, R.id.ed_type, "field 'edType'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainSeatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp = null;
    target.edType = null;
  }
}
