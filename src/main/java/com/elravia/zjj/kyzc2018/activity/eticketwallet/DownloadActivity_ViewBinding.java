/*
 * Connects DownloadActivity to its layout: it puts five views into the activity's fields and gives
 * seven other views a click handler, each of which forwards to the activity's onClick. unbind
 * reverses all of this once; a second call throws.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.elravia.zjj.kyzc2018.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  private View ivT0View;
  private View ivDrawerView;
  private View llWalletView;
  private View llMineView;
  private View llDownloadView;
  private View llTraininfoView;
  private View tvUpdateView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the activity's whole
   * view hierarchy.
   */
  public DownloadActivity_ViewBinding(DownloadActivity target){
    this(target, target.getWindow().getDecorView());
  }

  public DownloadActivity_ViewBinding(final DownloadActivity target, View source){
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", SegmentTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ly_drawer = Utils.findRequiredViewAsType(source, R.id.download_drawer, "field 'ly_drawer'", DrawerLayout.class);
    target.nv_rv = Utils.findRequiredViewAsType(source, R.id.nv_rv, "field 'nv_rv'", RecyclerView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tv_user_name'", TextView.class);

    // Views used only for clicks are held here, not on the activity, so that unbind can detach
    // their listeners.
    this.ivT0View = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks on any of these listeners until the main
    // thread has moved past the current click, so a double tap starts only one screen.
    this.ivT0View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });

    this.ivDrawerView = Utils.findRequiredView(source, R.id.iv_drawer, "method 'onClick'");
    this.ivDrawerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });

    this.llWalletView = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onClick'");
    this.llWalletView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });

    this.llMineView = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
    this.llMineView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });

    this.llDownloadView = Utils.findRequiredView(source, R.id.ll_download, "method 'onClick'");
    this.llDownloadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });

    this.llTraininfoView = Utils.findRequiredView(source, R.id.ll_traininfo, "method 'onClick'");
    this.llTraininfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });

    // tv_update also forwards to onClick.
    this.tvUpdateView = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
    this.tvUpdateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind(){
    DownloadActivity target = this.target;
    if(target == null)throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields are nulled, code that runs after unbind must null-check them, as
    // baseDown does with vp.
    target.stl = null;
    target.vp = null;
    target.ly_drawer = null;
    target.nv_rv = null;
    target.tv_user_name = null;

    // Removing the listeners drops the anonymous classes, which capture the activity.
    this.ivT0View.setOnClickListener(null);
    this.ivT0View = null;
    this.ivDrawerView.setOnClickListener(null);
    this.ivDrawerView = null;
    this.llWalletView.setOnClickListener(null);
    this.llWalletView = null;
    this.llMineView.setOnClickListener(null);
    this.llMineView = null;
    this.llDownloadView.setOnClickListener(null);
    this.llDownloadView = null;
    this.llTraininfoView.setOnClickListener(null);
    this.llTraininfoView = null;
    this.tvUpdateView.setOnClickListener(null);
    this.tvUpdateView = null;
  }
}
