package com.elravia.zjj.kyzc2018.activity.seatmanagement;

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

/**
 * Binds the views tv_seats_statistics, iv_menu, tv_user_name, tv_wallet, tv_user, nv_rv,
 * eticket_wallet_drawer into SeatManageActivity and routes clicks on tv_t2, iv_t1,
 * tv_seats_statistics, iv_menu, ll_download, ll_mine, ll_wallet, ll_traininfo, ll_seatcheck to
 * onClick.
 */
public class SeatManageActivity_ViewBinding implements Unbinder {
  private SeatManageActivity target;

  private View tvT2View;
  private View ivT1View;
  private View tvSeatsStatisticsView;
  private View ivMenuView;
  private View llDownloadView;
  private View llMineView;
  private View llWalletView;
  private View llTraininfoView;
  private View llSeatcheckView;

  @UiThread
  public SeatManageActivity_ViewBinding(SeatManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatManageActivity_ViewBinding(final SeatManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_seats_statistics, "field 'tv_seats_statistics' and method 'onClick'");
    target.tv_seats_statistics = Utils.castView(view, R.id.tv_seats_statistics, "field 'tv_seats_statistics'", TextView.class);
    tvSeatsStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onClick'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_wallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tv_wallet'", TextView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.nv_rv = Utils.findRequiredViewAsType(source, R.id.nv_rv, "field 'nv_rv'", RecyclerView.class);
    target.ly_drawer = Utils.findRequiredViewAsType(source, R.id.eticket_wallet_drawer, "field 'ly_drawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_t2, "method 'onClick'");
    tvT2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t1, "method 'onClick'");
    ivT1View = view;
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
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
    llMineView = view;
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
  public void unbind() {
    SeatManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_seats_statistics = null;
    target.iv_menu = null;
    target.tv_user_name = null;
    target.tv_wallet = null;
    target.tv_user = null;
    target.nv_rv = null;
    target.ly_drawer = null;

    tvT2View.setOnClickListener(null);
    tvT2View = null;
    ivT1View.setOnClickListener(null);
    ivT1View = null;
    tvSeatsStatisticsView.setOnClickListener(null);
    tvSeatsStatisticsView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llTraininfoView.setOnClickListener(null);
    llTraininfoView = null;
    llSeatcheckView.setOnClickListener(null);
    llSeatcheckView = null;
  }
}
