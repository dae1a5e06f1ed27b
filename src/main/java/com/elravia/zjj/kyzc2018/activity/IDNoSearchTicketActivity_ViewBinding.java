/*
 * Connects the ticket-lookup activity's view fields to views in its layout, and clears them again.
 * The one-argument constructor searches the activity's window decor view, and the two-argument
 * constructor accepts any root view. Each view is looked up by resource ID and checked against the
 * field's type. ButterKnife's lookup throws if the view is missing or has the wrong type, and the
 * description string names the field in that error. unbind nulls every field so the activity no
 * longer holds its views.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class IDNoSearchTicketActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a second unbind is detected.
   */
  private IDNoSearchTicketActivity target;

  public IDNoSearchTicketActivity_ViewBinding(IDNoSearchTicketActivity target) {
    // Searches the decor view, so the activity must have set its content view before this runs, or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public IDNoSearchTicketActivity_ViewBinding(IDNoSearchTicketActivity target, View source) {
    this.target = target;

    // Several layout IDs carry an "_is" suffix that the field names lack, so renaming an ID in the
    // layout means editing the matching line here.
    target.tv_idno = Utils.findRequiredViewAsType(source, R.id.tv_idno_is, "field 'tv_idno'", TextView.class);
    target.tv_traincode = Utils.findRequiredViewAsType(source, R.id.tv_traincode_is, "field 'tv_traincode'", TextView.class);
    target.tv_fromStation = Utils.findRequiredViewAsType(source, R.id.tv_from_is, "field 'tv_fromStation'", TextView.class);
    target.tv_toStation = Utils.findRequiredViewAsType(source, R.id.tv_to_is, "field 'tv_toStation'", TextView.class);
    target.tv_traindate = Utils.findRequiredViewAsType(source, R.id.tv_traindate_is, "field 'tv_traindate'", TextView.class);
    target.tv_traindate_time = Utils.findRequiredViewAsType(source, R.id.tv_traindate_time_is, "field 'tv_traindate_time'", TextView.class);
    target.tv_coach = Utils.findRequiredViewAsType(source, R.id.tv_coach_is, "field 'tv_coach'", TextView.class);
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat_is, "field 'tv_seat'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name_is, "field 'tv_name'", TextView.class);
    target.tv_seattype = Utils.findRequiredViewAsType(source, R.id.tv_seattype_is, "field 'tv_seattype'", TextView.class);
    target.tv_idtype = Utils.findRequiredViewAsType(source, R.id.tv_idtype_is, "field 'tv_idtype'", TextView.class);
    target.tv_tickettype = Utils.findRequiredViewAsType(source, R.id.tv_tickettype_is, "field 'tv_tickettype'", TextView.class);
    target.ticket_no_content = Utils.findRequiredViewAsType(source, R.id.ticket_no_content, "field 'ticket_no_content'", TextView.class);
    // Unlike the text fields, this container is checked as a LinearLayout; changing its tag in the
    // layout to another type makes the lookup throw.
    target.ticket_have_content = Utils.findRequiredViewAsType(source, R.id.ticket_have_content, "field 'ticket_have_content'", LinearLayout.class);
    target.tv_scan_idno = Utils.findRequiredViewAsType(source, R.id.tv_scan_idno, "field 'tv_scan_idno'", TextView.class);
    target.tv_scan_date = Utils.findRequiredViewAsType(source, R.id.tv_scan_date, "field 'tv_scan_date'", TextView.class);
    // Found without a type check, so the field receives whatever view type carries this ID.
    target.ll_new_product = Utils.findRequiredView(source, R.id.ll_new_product, "field 'll_new_product'");
  }

  @Override
  public void unbind() {
    IDNoSearchTicketActivity target = this.target;
    // Calling unbind twice throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_idno = null;
    target.tv_traincode = null;
    target.tv_fromStation = null;
    target.tv_toStation = null;
    target.tv_traindate = null;
    target.tv_traindate_time = null;
    target.tv_coach = null;
    target.tv_seat = null;
    target.tv_name = null;
    target.tv_seattype = null;
    target.tv_idtype = null;
    target.tv_tickettype = null;
    target.ticket_no_content = null;
    target.ticket_have_content = null;
    target.tv_scan_idno = null;
    target.tv_scan_date = null;
    target.ll_new_product = null;
  }
}
