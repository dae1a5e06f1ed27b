/*
 * Binds the twelve TextView fields of a QueryInsuranceActivity.MyViewHolder to views inside one
 * inflated insurance row, and clears them again in unbind. The constructor does every lookup at
 * once. Unbind may run only once afterwards, because a second call finds the target already
 * cleared and throws.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * Holds the view holder only between construction and unbind; unbind nulls it, and that null is
 * how a repeated unbind is detected.
 */
public class QueryInsuranceActivity$MyViewHolder_ViewBinding implements Unbinder {
  private QueryInsuranceActivity.MyViewHolder target;

  public QueryInsuranceActivity$MyViewHolder_ViewBinding(QueryInsuranceActivity.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to TextView. A missing or wrongly
    // typed view makes ButterKnife throw with the quoted field name in the message, so the row
    // layout must contain all twelve ids.
    target.tvTraincode = Utils.findRequiredViewAsType(source, R.id.tv_traincode, "field 'tvTraincode'", TextView.class);
    target.tvFromTo = Utils.findRequiredViewAsType(source, R.id.tv_fromTo, "field 'tvFromTo'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdtype = Utils.findRequiredViewAsType(source, R.id.tv_idtype, "field 'tvIdtype'", TextView.class);
    target.tvTickettype1 = Utils.findRequiredViewAsType(source, R.id.tv_tickettype1, "field 'tvTickettype1'", TextView.class);
    target.tvTickettype2 = Utils.findRequiredViewAsType(source, R.id.tv_tickettype2, "field 'tvTickettype2'", TextView.class);
    target.tvSeattype = Utils.findRequiredViewAsType(source, R.id.tv_seattype, "field 'tvSeattype'", TextView.class);
    target.tvCoachno = Utils.findRequiredViewAsType(source, R.id.tv_coachno, "field 'tvCoachno'", TextView.class);
    target.tvSeatno = Utils.findRequiredViewAsType(source, R.id.tv_seatno, "field 'tvSeatno'", TextView.class);
    target.tvInsuranceno = Utils.findRequiredViewAsType(source, R.id.tv_insuranceno, "field 'tvInsuranceno'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryInsuranceActivity.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTraincode = null;
    target.tvFromTo = null;
    target.tvStartTime = null;
    target.tvStatus = null;
    target.tvName = null;
    target.tvIdtype = null;
    target.tvTickettype1 = null;
    target.tvTickettype2 = null;
    target.tvSeattype = null;
    target.tvCoachno = null;
    target.tvSeatno = null;
    target.tvInsuranceno = null;
  }
}
