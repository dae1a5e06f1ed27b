package com.elravia.zjj.kyzc2018.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * Binds the ticket fields of PsamTicketActivity and routes the eight ticket_info views to its single
 * onClick. unbind() reverses both.
 */
public class PsamTicketActivity_ViewBinding implements Unbinder {
  private PsamTicketActivity target;

  private View ticketInfoTvDzpView;

  private View ticketInfoIvDzpView;

  private View ticketInfoTvCczView;

  private View ticketInfoIvCczView;

  private View ticketInfoTvBxView;

  private View ticketInfoIvBxView;

  private View ticketInfoTvBqView;

  private View ticketInfoIvBqView;

  public PsamTicketActivity_ViewBinding(PsamTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PsamTicketActivity_ViewBinding(final PsamTicketActivity target, View source) {
    this.target = target;

    View view;
    target.tv_trainCode = Utils.findRequiredViewAsType(source, R.id.tv_traincode, "field 'tv_trainCode'", TextView.class);
    target.tv_fromStation = Utils.findRequiredViewAsType(source, R.id.tv_fromStation, "field 'tv_fromStation'", TextView.class);
    target.tv_toStation = Utils.findRequiredViewAsType(source, R.id.tv_toStation, "field 'tv_toStation'", TextView.class);
    target.tv_coach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tv_coach'", TextView.class);
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_seattype = Utils.findRequiredViewAsType(source, R.id.tv_seattype, "field 'tv_seattype'", TextView.class);
    target.tv_tickettype = Utils.findRequiredViewAsType(source, R.id.tv_tickettype, "field 'tv_tickettype'", TextView.class);
    target.tv_idtype = Utils.findRequiredViewAsType(source, R.id.tv_idtype, "field 'tv_idtype'", TextView.class);
    target.tv_idno = Utils.findRequiredViewAsType(source, R.id.tv_idno, "field 'tv_idno'", TextView.class);
    target.tv_traindate = Utils.findRequiredViewAsType(source, R.id.tv_traindate, "field 'tv_traindate'", TextView.class);
    target.tv_traindate_time = Utils.findRequiredViewAsType(source, R.id.tv_traindate_time, "field 'tv_traindate_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_dzp, "method 'onClick'");
    ticketInfoTvDzpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_dzp, "method 'onClick'");
    ticketInfoIvDzpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_ccz, "method 'onClick'");
    ticketInfoTvCczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_ccz, "method 'onClick'");
    ticketInfoIvCczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_bx, "method 'onClick'");
    ticketInfoTvBxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_bx, "method 'onClick'");
    ticketInfoIvBxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_bq, "method 'onClick'");
    ticketInfoTvBqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_bq, "method 'onClick'");
    ticketInfoIvBqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PsamTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_trainCode = null;
    target.tv_fromStation = null;
    target.tv_toStation = null;
    target.tv_coach = null;
    target.tv_seat = null;
    target.tv_name = null;
    target.tv_seattype = null;
    target.tv_tickettype = null;
    target.tv_idtype = null;
    target.tv_idno = null;
    target.tv_traindate = null;
    target.tv_traindate_time = null;

    ticketInfoTvDzpView.setOnClickListener(null);
    ticketInfoTvDzpView = null;
    ticketInfoIvDzpView.setOnClickListener(null);
    ticketInfoIvDzpView = null;
    ticketInfoTvCczView.setOnClickListener(null);
    ticketInfoTvCczView = null;
    ticketInfoIvCczView.setOnClickListener(null);
    ticketInfoIvCczView = null;
    ticketInfoTvBxView.setOnClickListener(null);
    ticketInfoTvBxView = null;
    ticketInfoIvBxView.setOnClickListener(null);
    ticketInfoIvBxView = null;
    ticketInfoTvBqView.setOnClickListener(null);
    ticketInfoTvBqView = null;
    ticketInfoIvBqView.setOnClickListener(null);
    ticketInfoIvBqView = null;
  }
}
