/*
 * Connects an AirConditionFragment to views found under a source view. It looks up each required
 * view by id, casts it to the expected widget type, and assigns it to the matching fragment field.
 * For the three buttons it also installs debounced listeners that forward the clicked view to the
 * fragment's onClick, and it keeps those button views here so unbind can detach the listeners.
 * unbind clears the target first, so a second call throws IllegalStateException instead of
 * clearing twice.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class AirConditionFragment_ViewBinding implements Unbinder {
  private AirConditionFragment target;

  /**
   * Kept only so unbind can remove this button's listener.
   */
  private View btnHistoryClickView;

  private View btnSeatClickView;

  private View btnRecordClickView;

  public AirConditionFragment_ViewBinding(final AirConditionFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a lookup failure for
    // this id reports both of them.
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onClick'");
    target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", Button.class);
    btnHistoryClickView = view;
    // Debouncing drops repeated rapid clicks before they are forwarded to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The spinners and the text field get no listener, so they need no saved view for unbind.
    target.spCoachno = Utils.findRequiredViewAsType(source, R.id.sp_coachno, "field 'spCoachno'", Spinner.class);
    target.spFrom = Utils.findRequiredViewAsType(source, R.id.sp_from, "field 'spFrom'", Spinner.class);
    target.spTo = Utils.findRequiredViewAsType(source, R.id.sp_to, "field 'spTo'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_seat, "field 'btnSeat' and method 'onClick'");
    target.btnSeat = Utils.castView(view, R.id.btn_seat, "field 'btnSeat'", Button.class);
    btnSeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onClick'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", Button.class);
    btnRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AirConditionFragment target = this.target;
    // Checking and nulling the target first makes unbind usable once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHistory = null;
    target.spCoachno = null;
    target.spFrom = null;
    target.spTo = null;
    target.btnSeat = null;
    target.etInfo = null;
    target.btnRecord = null;

    // Removing the listeners means the buttons no longer hold listeners that reference the
    // fragment.
    btnHistoryClickView.setOnClickListener(null);
    btnHistoryClickView = null;
    btnSeatClickView.setOnClickListener(null);
    btnSeatClickView = null;
    btnRecordClickView.setOnClickListener(null);
    btnRecordClickView = null;
  }
}
