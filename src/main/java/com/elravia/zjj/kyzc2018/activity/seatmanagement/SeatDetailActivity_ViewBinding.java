/*
 * Connects a SeatDetailActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and sends clicks from seven views to the activity's single
 * onClick handler. The one-argument constructor searches from the window's decor view, while the
 * two-argument one accepts any root view. Views that get a click listener are also kept in private
 * fields here, so unbind can detach them later. unbind may run only once; it nulls every field the
 * constructor set and clears every listener it installed.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SeatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the binding was already
   * released.
   */
  private SeatDetailActivity target;

  /**
   * These are the views that received a click listener. They are kept so unbind can remove each
   * listener even after the activity's own view fields are nulled.
   */
  private View ivT0View;
  private View llMineView;
  private View llDownloadView;
  private View llWalletView;
  private View ivDrawerView;
  private View llTraininfoView;
  private View llSeatcheckView;

  @UiThread
  public SeatDetailActivity_ViewBinding(SeatDetailActivity target) {
    // Searches the whole window, so setContentView must already have run, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatDetailActivity_ViewBinding(final SeatDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view with this id exists, and the description string goes
    // into that error message. iv_t0 is both stored as a field and wired for clicks, so the view
    // found here is reused for both.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    ivT0View = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Every bound view forwards to the same
    // target.onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one step, and throws if the view is missing or is
    // not of the class given.
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.tv_fromStation = Utils.findRequiredViewAsType(source, R.id.fromStation, "field 'tv_fromStation'", TextView.class);
    target.tv_toStation = Utils.findRequiredViewAsType(source, R.id.toStation, "field 'tv_toStation'", TextView.class);
    target.tv_limitStation = Utils.findRequiredViewAsType(source, R.id.limitStation, "field 'tv_limitStation'", TextView.class);
    target.tv_coachno = Utils.findRequiredViewAsType(source, R.id.coachno, "field 'tv_coachno'", TextView.class);
    target.tv_seatno = Utils.findRequiredViewAsType(source, R.id.seatno, "field 'tv_seatno'", TextView.class);
    target.tv_seattype = Utils.findRequiredViewAsType(source, R.id.seattype, "field 'tv_seattype'", TextView.class);
    target.tv_tickettype = Utils.findRequiredViewAsType(source, R.id.tickettype, "field 'tv_tickettype'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.more, "field 'tv_more'", TextView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.nv_rv = Utils.findRequiredViewAsType(source, R.id.nv_rv, "field 'nv_rv'", RecyclerView.class);
    target.ly_drawer = Utils.findRequiredViewAsType(source, R.id.eticket_wallet_drawer, "field 'ly_drawer'", DrawerLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tv_user_name'", TextView.class);
    // The remaining six views are wired for clicks only. No activity field is set for them, so
    // this binding's private fields are the only references to them.
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onClick'");
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onClick'");
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drawer, "method 'onClick'");
    ivDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_traininfo, "method 'onClick'");
    llTraininfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_seatcheck, "method 'onClick'");
    llSeatcheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatDetailActivity target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first; the local copy is used for the resets below.
    this.target = null;

    // Nulling the activity's view fields drops its references into the view hierarchy.
    target.ivT0 = null;
    target.tvT0 = null;
    target.tv_fromStation = null;
    target.tv_toStation = null;
    target.tv_limitStation = null;
    target.tv_coachno = null;
    target.tv_seatno = null;
    target.tv_seattype = null;
    target.tv_tickettype = null;
    target.tv_name = null;
    target.tv_more = null;
    target.tv_clear = null;
    target.nv_rv = null;
    target.ly_drawer = null;
    target.tv_user_name = null;

    // Each listener is removed before its view is dropped, because the anonymous listeners capture
    // the activity and would otherwise keep it reachable from the views.
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    ivDrawerView.setOnClickListener(null);
    ivDrawerView = null;
    llTraininfoView.setOnClickListener(null);
    llTraininfoView = null;
    llSeatcheckView.setOnClickListener(null);
    llSeatcheckView = null;
  }
}
