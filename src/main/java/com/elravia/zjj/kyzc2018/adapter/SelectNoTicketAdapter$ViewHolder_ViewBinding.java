/*
 * Butter Knife binding for the no-ticket row holder. The constructor looks up each of the nine row
 * views by id in the inflated item and assigns it to the matching holder field, and unbind clears
 * them again. Butter Knife finds this class by name when the holder calls ButterKnife.bind.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SelectNoTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectNoTicketAdapter.ViewHolder target;

  public SelectNoTicketAdapter$ViewHolder_ViewBinding(SelectNoTicketAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; otherwise it throws, with the
    // quoted field name in its message.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvOriginalTrainCode = Utils.findRequiredViewAsType(source, R.id.tv_original_train_code, "field 'tvOriginalTrainCode'", TextView.class);
    target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
    target.tvStartStation = Utils.findRequiredViewAsType(source, R.id.tv_start_station, "field 'tvStartStation'", TextView.class);
    target.tvSeatInfo = Utils.findRequiredViewAsType(source, R.id.tv_seat_info, "field 'tvSeatInfo'", TextView.class);
    target.tvArriveStation = Utils.findRequiredViewAsType(source, R.id.tv_arrive_station, "field 'tvArriveStation'", TextView.class);
    target.tvOriginalTicket = Utils.findRequiredViewAsType(source, R.id.tv_original_ticket, "field 'tvOriginalTicket'", TextView.class);
    target.tvIdType = Utils.findRequiredViewAsType(source, R.id.tv_id_type, "field 'tvIdType'", TextView.class);
    target.tvIdNo = Utils.findRequiredViewAsType(source, R.id.tv_id_no, "field 'tvIdNo'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectNoTicketAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.tvOriginalTrainCode = null;
    target.tvTicketType = null;
    target.tvStartStation = null;
    target.tvSeatInfo = null;
    target.tvArriveStation = null;
    target.tvOriginalTicket = null;
    target.tvIdType = null;
    target.tvIdNo = null;
  }
}
