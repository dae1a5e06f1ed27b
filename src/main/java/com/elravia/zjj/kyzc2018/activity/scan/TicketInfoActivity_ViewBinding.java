/*
 * Connects a ticket-details screen's layout to its activity: the second constructor finds each
 * view by id under a root view, checks its type and stores it in a field of the activity. Nine
 * clickable views get a listener that forwards every click to the activity's single onClick
 * method. The binder keeps its own references to those nine views so that unbind can detach their
 * listeners after it has cleared the activity's fields. unbind works once per binding and throws
 * on any later call.
 */
package com.elravia.zjj.kyzc2018.activity.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class TicketInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a second unbind detects that state.
   */
  private TicketInfoActivity target;

  /**
   * This and the following View fields are held only so unbind can remove each click listener. The
   * activity's matching fields are cleared first, so these are the only references left at that
   * point.
   */
  private View ticketInfoIvBqView;

  private View ticketInfoIvDzpView;

  private View ticketInfoIvBxView;

  private View ticketInfoIvCczView;

  private View ticketInfoTvBqView;

  private View ticketInfoTvDzpView;

  private View ticketInfoTvBxView;

  private View ticketInfoTvCczView;

  /**
   * The view with id iv_t0 has no field on the activity, so this is the only reference to it.
   */
  private View ivT0View;

  public TicketInfoActivity_ViewBinding(TicketInfoActivity target) {
    // Uses the window's decor view as the search root, so every bound id must already be in the
    // window's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TicketInfoActivity_ViewBinding(final TicketInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException if the id is absent or the view is of another
    // type. The quoted text names the field in that message, so the layout must contain all twelve
    // text ids.
    target.tv_to_ti = Utils.findRequiredViewAsType(source, R.id.tv_to_ti, "field 'tv_to_ti'", TextView.class);
    target.tv_from_ti = Utils.findRequiredViewAsType(source, R.id.tv_from_ti, "field 'tv_from_ti'", TextView.class);
    target.tv_traindate_ti = Utils.findRequiredViewAsType(source, R.id.tv_traindate_ti, "field 'tv_traindate_ti'", TextView.class);
    target.tv_coach_ti = Utils.findRequiredViewAsType(source, R.id.tv_coach_ti, "field 'tv_coach_ti'", TextView.class);
    target.tv_seat_ti = Utils.findRequiredViewAsType(source, R.id.tv_seat_ti, "field 'tv_seat_ti'", TextView.class);
    target.tv_name_ti = Utils.findRequiredViewAsType(source, R.id.tv_name_ti, "field 'tv_name_ti'", TextView.class);
    target.tv_seattype_ti = Utils.findRequiredViewAsType(source, R.id.tv_seattype_ti, "field 'tv_seattype_ti'", TextView.class);
    target.tv_tickettype = Utils.findRequiredViewAsType(source, R.id.tv_tickettype, "field 'tv_tickettype'", TextView.class);
    target.tv_idtype = Utils.findRequiredViewAsType(source, R.id.tv_idtype, "field 'tv_idtype'", TextView.class);
    target.tv_idno_zj = Utils.findRequiredViewAsType(source, R.id.tv_idno_zj, "field 'tv_idno_zj'", TextView.class);
    target.tv_traindate_time_ti = Utils.findRequiredViewAsType(source, R.id.tv_traindate_time_ti, "field 'tv_traindate_time_ti'", TextView.class);
    target.tv_traincode_ti = Utils.findRequiredViewAsType(source, R.id.tv_traincode_ti, "field 'tv_traincode_ti'", TextView.class);
    // Clickable views are found as plain Views, then castView checks the ImageView type. The
    // message names both the field and the onClick method that depend on the id.
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_bq, "field 'ticket_info_iv_bq' and method 'onClick'");
    target.ticket_info_iv_bq = Utils.castView(view, R.id.ticket_info_iv_bq, "field 'ticket_info_iv_bq'", ImageView.class);
    ticketInfoIvBqView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onClick, which has to tell sources apart by the id of
        // p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_dzp, "field 'ticket_info_iv_dzp' and method 'onClick'");
    target.ticket_info_iv_dzp = Utils.castView(view, R.id.ticket_info_iv_dzp, "field 'ticket_info_iv_dzp'", ImageView.class);
    ticketInfoIvDzpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_bx, "field 'ticket_info_iv_bx' and method 'onClick'");
    target.ticket_info_iv_bx = Utils.castView(view, R.id.ticket_info_iv_bx, "field 'ticket_info_iv_bx'", ImageView.class);
    ticketInfoIvBxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_ccz, "field 'ticket_info_iv_ccz' and method 'onClick'");
    target.ticket_info_iv_ccz = Utils.castView(view, R.id.ticket_info_iv_ccz, "field 'ticket_info_iv_ccz'", ImageView.class);
    ticketInfoIvCczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_bq, "field 'ticket_info_tv_bq' and method 'onClick'");
    target.ticket_info_tv_bq = Utils.castView(view, R.id.ticket_info_tv_bq, "field 'ticket_info_tv_bq'", TextView.class);
    ticketInfoTvBqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_dzp, "field 'ticket_info_tv_dzp' and method 'onClick'");
    target.ticket_info_tv_dzp = Utils.castView(view, R.id.ticket_info_tv_dzp, "field 'ticket_info_tv_dzp'", TextView.class);
    ticketInfoTvDzpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_bx, "field 'ticket_info_tv_bx' and method 'onClick'");
    target.ticket_info_tv_bx = Utils.castView(view, R.id.ticket_info_tv_bx, "field 'ticket_info_tv_bx'", TextView.class);
    ticketInfoTvBxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_ccz, "field 'ticket_info_tv_ccz' and method 'onClick'");
    target.ticket_info_tv_ccz = Utils.castView(view, R.id.ticket_info_tv_ccz, "field 'ticket_info_tv_ccz'", TextView.class);
    ticketInfoTvCczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click handler needs this view, so its message mentions just the method and no cast
    // is done.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the rest of the method can
    // still reach the activity's fields.
    TicketInfoActivity target = this.target;
    // A second unbind, or one after this binder was already cleared, fails here before anything is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity with no references to the views of the layout it was
    // bound to.
    target.tv_to_ti = null;
    target.tv_from_ti = null;
    target.tv_traindate_ti = null;
    target.tv_coach_ti = null;
    target.tv_seat_ti = null;
    target.tv_name_ti = null;
    target.tv_seattype_ti = null;
    target.tv_tickettype = null;
    target.tv_idtype = null;
    target.tv_idno_zj = null;
    target.tv_traindate_time_ti = null;
    target.tv_traincode_ti = null;
    target.ticket_info_iv_bq = null;
    target.ticket_info_iv_dzp = null;
    target.ticket_info_iv_bx = null;
    target.ticket_info_iv_ccz = null;
    target.ticket_info_tv_bq = null;
    target.ticket_info_tv_dzp = null;
    target.ticket_info_tv_bx = null;
    target.ticket_info_tv_ccz = null;

    // Each anonymous listener captures the activity. Setting the listener to null removes the
    // view's reference back to it before the binder drops its own reference to the view.
    ticketInfoIvBqView.setOnClickListener(null);
    ticketInfoIvBqView = null;
    ticketInfoIvDzpView.setOnClickListener(null);
    ticketInfoIvDzpView = null;
    ticketInfoIvBxView.setOnClickListener(null);
    ticketInfoIvBxView = null;
    ticketInfoIvCczView.setOnClickListener(null);
    ticketInfoIvCczView = null;
    ticketInfoTvBqView.setOnClickListener(null);
    ticketInfoTvBqView = null;
    ticketInfoTvDzpView.setOnClickListener(null);
    ticketInfoTvDzpView = null;
    ticketInfoTvBxView.setOnClickListener(null);
    ticketInfoTvBxView = null;
    ticketInfoTvCczView.setOnClickListener(null);
    ticketInfoTvCczView = null;
    ivT0View.setOnClickListener(null);
    ivT0View = null;
  }
}
