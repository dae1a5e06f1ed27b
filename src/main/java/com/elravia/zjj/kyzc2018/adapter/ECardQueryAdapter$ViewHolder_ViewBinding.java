/*
 * Binds the eight TextView fields of an ECardQueryAdapter.ViewHolder to views found by id in one
 * row view, and clears them again. The constructor fills every field from the source view. unbind
 * nulls the same fields and drops its holder reference, so a binding can be released only once.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ECardQueryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ECardQueryAdapter.ViewHolder target;

  public ECardQueryAdapter$ViewHolder_ViewBinding(ECardQueryAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws if a view is missing or is not a TextView, and the quoted field name
    // appears in that error; a row layout without any of these ids fails when the holder is built.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_idno, "field 'tvCardId'", TextView.class);
    target.tvBoardTrainCode = Utils.findRequiredViewAsType(source, R.id.tv_traincode, "field 'tvBoardTrainCode'", TextView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvStationName'", TextView.class);
    target.tvTrainDate = Utils.findRequiredViewAsType(source, R.id.tv_traindate, "field 'tvTrainDate'", TextView.class);
    target.tvCoachNo = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tvCoachNo'", TextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    target.tvETicketType = Utils.findRequiredViewAsType(source, R.id.tv_eticket_type, "field 'tvETicketType'", TextView.class);
  }

  @Override
  public void unbind() {
    ECardQueryAdapter.ViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCardId = null;
    target.tvBoardTrainCode = null;
    target.tvStationName = null;
    target.tvTrainDate = null;
    target.tvCoachNo = null;
    target.tvSeat = null;
    target.tvETicketType = null;
  }
}
