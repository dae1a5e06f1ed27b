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
import com.zlw.main.recorderlib.view.RecordView;

/**
 * Binds the views tv_user, tv_wallet, tv_user_name, nv_rv, seat_viewpager_drawer, view_record,
 * iv_menu into SeatViewPagerActivity and routes clicks on iv_menu, tv_update, tv_upload, tv_t1,
 * ll_mine, ll_wallet, ll_download to onClick.
 */
public class SeatViewPagerActivity_ViewBinding implements Unbinder {
  private SeatViewPagerActivity target;

  private View ivMenuView;
  private View tvUpdateView;
  private View tvUploadView;
  private View tvT1View;
  private View llMineView;
  private View llWalletView;
  private View llDownloadView;

  @UiThread
  public SeatViewPagerActivity_ViewBinding(SeatViewPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatViewPagerActivity_ViewBinding(final SeatViewPagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_wallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tv_wallet'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.nv_rv = Utils.findRequiredViewAsType(source, R.id.nv_rv, "field 'nv_rv'", RecyclerView.class);
    target.ly_drawer = Utils.findRequiredViewAsType(source, R.id.seat_viewpager_drawer, "field 'ly_drawer'", DrawerLayout.class);
    target.rv_record = Utils.findRequiredViewAsType(source, R.id.view_record, "field 'rv_record'", RecordView.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'iv_menu' and method 'onClick'");
    target.iv_menu = Utils.castView(view, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_t1, "method 'onClick'");
    tvT1View = view;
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
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onClick'");
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeatViewPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user = null;
    target.tv_wallet = null;
    target.tv_user_name = null;
    target.nv_rv = null;
    target.ly_drawer = null;
    target.rv_record = null;
    target.iv_menu = null;

    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvT1View.setOnClickListener(null);
    tvT1View = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
  }
}
