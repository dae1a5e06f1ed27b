/*
 * Wires NoTicketActivity's layout views to its fields and routes their clicks to the activity, in
 * ButterKnife's binding style. The constructor looks up each required view under the source view
 * and casts it into the matching activity field. For ten of those views it also installs a
 * debouncing listener that forwards every click to the activity's single onClick(View). It keeps
 * its own reference to each clickable view so unbind() can detach those listeners. unbind() may
 * run only once, and afterwards the activity's view fields are null.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.views.TicketLayout;

public class NoTicketActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value here is what marks the binding as
   * already released.
   */
  private NoTicketActivity target;

  /**
   * This and the following View fields each hold a clickable view found by the constructor, kept
   * only so unbind() can remove its listener; display-only views such as tvTitle get no such
   * field.
   */
  private View imgBackView;

  private View tvRightView;

  private View originalTicketView;

  private View startStationView;

  private View arriveStationView;

  private View seatsView;

  private View coachView;

  private View idTypeView;

  private View originalTrainCodeView;

  private View saveView;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have called
   * setContentView or every required-view lookup fails.
   */
  public NoTicketActivity_ViewBinding(NoTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoTicketActivity_ViewBinding(final NoTicketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, naming the field and
    // method from this description string, so a layout missing any of these ids fails at bind time
    // rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'imgBack' and method 'onClick'");
    // castView throws when the found view is not an ImageView; the untyped view is also stored in
    // imgBackView because only its listener matters to unbind().
    target.imgBack = Utils.castView(view, R.id.iv_t0, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap reaches onClick once; all clickable views share the same onClick, which
    // has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right0, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right0, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call and get no stored reference,
    // since unbind() has no listener to remove from them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tl_original_ticket, "field 'originalTicket' and method 'onClick'");
    target.originalTicket = Utils.castView(view, R.id.tl_original_ticket, "field 'originalTicket'", TicketLayout.class);
    originalTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tl_start_station, "field 'startStation' and method 'onClick'");
    target.startStation = Utils.castView(view, R.id.tl_start_station, "field 'startStation'", TicketLayout.class);
    startStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tl_arrive_station, "field 'arriveStation' and method 'onClick'");
    target.arriveStation = Utils.castView(view, R.id.tl_arrive_station, "field 'arriveStation'", TicketLayout.class);
    arriveStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tl_seats, "field 'seats' and method 'onClick'");
    target.seats = Utils.castView(view, R.id.tl_seats, "field 'seats'", TicketLayout.class);
    seatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tl_coach, "field 'coach' and method 'onClick'");
    target.coach = Utils.castView(view, R.id.tl_coach, "field 'coach'", TicketLayout.class);
    coachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // seatCode, ticketType and idNo are display-only: the activity receives them as fields, but
    // taps on them are never forwarded to onClick.
    target.seatCode = Utils.findRequiredViewAsType(source, R.id.tl_seat, "field 'seatCode'", TicketLayout.class);
    target.ticketType = Utils.findRequiredViewAsType(source, R.id.tl_ticket_type, "field 'ticketType'", TicketLayout.class);
    target.idNo = Utils.findRequiredViewAsType(source, R.id.tl_id_no, "field 'idNo'", TicketLayout.class);
    view = Utils.findRequiredView(source, R.id.tl_id_type, "field 'idType' and method 'onClick'");
    target.idType = Utils.castView(view, R.id.tl_id_type, "field 'idType'", TicketLayout.class);
    idTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tl_original_train_code, "field 'originalTrainCode' and method 'onClick'");
    target.originalTrainCode = Utils.castView(view, R.id.tl_original_train_code, "field 'originalTrainCode'", TicketLayout.class);
    originalTrainCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.btn_save, "field 'save'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before anything else, so a second
    // unbind() hits the null check and throws instead of running twice.
    NoTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references into the view tree; any activity code
    // that runs after unbinding will see these views as null.
    target.imgBack = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.originalTicket = null;
    target.startStation = null;
    target.arriveStation = null;
    target.seats = null;
    target.coach = null;
    target.seatCode = null;
    target.ticketType = null;
    target.idNo = null;
    target.idType = null;
    target.originalTrainCode = null;
    target.save = null;

    // Each listener is removed because the anonymous class holds the activity captured by the
    // constructor; the stored View is nulled afterwards so this binding keeps nothing alive.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    originalTicketView.setOnClickListener(null);
    originalTicketView = null;
    startStationView.setOnClickListener(null);
    startStationView = null;
    arriveStationView.setOnClickListener(null);
    arriveStationView = null;
    seatsView.setOnClickListener(null);
    seatsView = null;
    coachView.setOnClickListener(null);
    coachView = null;
    idTypeView.setOnClickListener(null);
    idTypeView = null;
    originalTrainCodeView.setOnClickListener(null);
    originalTrainCodeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
