/*
 * Connects each field of ContinueAdapter.PsrHolder to its view in an inflated ticket item, using
 * ButterKnife's Utils.findRequiredViewAsType, which throws if an id is missing or the view has the
 * wrong class. The constructor does every lookup at once, so the holder is fully wired before use.
 * unbind sets every field back to null and drops the target, so a second unbind throws.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ContinueAdapter$PsrHolder_ViewBinding implements Unbinder {
    private ContinueAdapter.PsrHolder target;

    public ContinueAdapter$PsrHolder_ViewBinding(ContinueAdapter.PsrHolder target, View source) {
        this.target = target;

        target.tv_traincode = Utils.findRequiredViewAsType(source, R.id.tv_traincode, "field 'tv_traincode'", TextView.class);
        target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", TextView.class);
        target.tv_coach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tv_coach'", TextView.class);
        target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
        // The field name and the id differ here: tv_fromStation is found by R.id.tv_from.
        target.tv_fromStation = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_fromStation'", TextView.class);
        target.tv_idno = Utils.findRequiredViewAsType(source, R.id.tv_idno, "field 'tv_idno'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_idtype = Utils.findRequiredViewAsType(source, R.id.tv_idtype, "field 'tv_idtype'", TextView.class);
        target.tv_traindate = Utils.findRequiredViewAsType(source, R.id.tv_traindate, "field 'tv_traindate'", TextView.class);
        target.tv_seattype = Utils.findRequiredViewAsType(source, R.id.tv_seattype, "field 'tv_seattype'", TextView.class);
        target.tv_tickettype = Utils.findRequiredViewAsType(source, R.id.tv_tickettype, "field 'tv_tickettype'", TextView.class);
        target.tv_traindate_time = Utils.findRequiredViewAsType(source, R.id.tv_traindate_time, "field 'tv_traindate_time'", TextView.class);
        target.tv_eticketno = Utils.findRequiredViewAsType(source, R.id.tv_eticketno, "field 'tv_eticketno'", TextView.class);
        // no_ticket and ticket_item_content are the two LinearLayout panels; every other field is
        // a TextView.
        target.no_ticket = Utils.findRequiredViewAsType(source, R.id.no_ticket, "field 'no_ticket'", LinearLayout.class);
        target.ticket_item_msg = Utils.findRequiredViewAsType(source, R.id.ticket_item_msg, "field 'ticket_item_msg'", TextView.class);
        target.tv_item_id = Utils.findRequiredViewAsType(source, R.id.tv_item_id, "field 'tv_item_id'", TextView.class);
        target.tv_item_date = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tv_item_date'", TextView.class);
        target.ticket_item_content = Utils.findRequiredViewAsType(source, R.id.ticket_item_content, "field 'ticket_item_content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ContinueAdapter.PsrHolder target = this.target;
        // A cleared target means unbind already ran, so a repeat call fails at once instead of
        // touching a stale holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so even a partial failure leaves
        // this binding marked as unbound.
        this.target = null;

        target.tv_traincode = null;
        target.tv_to = null;
        target.tv_coach = null;
        target.tv_seat = null;
        target.tv_fromStation = null;
        target.tv_idno = null;
        target.tv_name = null;
        target.tv_idtype = null;
        target.tv_traindate = null;
        target.tv_seattype = null;
        target.tv_tickettype = null;
        target.tv_traindate_time = null;
        target.tv_eticketno = null;
        target.no_ticket = null;
        target.ticket_item_msg = null;
        target.tv_item_id = null;
        target.tv_item_date = null;
        target.ticket_item_content = null;
    }
}
