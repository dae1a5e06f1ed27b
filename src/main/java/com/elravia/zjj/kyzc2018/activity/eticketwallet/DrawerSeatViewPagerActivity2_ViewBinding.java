/*
 * Connects DrawerSeatViewPagerActivity2 to its layout. It fills eight of the activity's fields
 * with views, and three of those views also get click handlers. Five more views, for which the
 * activity has no field, get click handlers too. Every handler forwards to the activity's onClick.
 * unbind clears the fields and the listeners once; a second call throws.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.support.v4.view.ViewPager;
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

public class DrawerSeatViewPagerActivity2_ViewBinding implements Unbinder {
  private DrawerSeatViewPagerActivity2 target;

  private View ivt0View;
  private View tvDownloadView;
  private View tvUploadView;
  private View ivDrawerView;
  private View llWalletView;
  private View llMineView;
  private View llDownloadView;
  private View llTraininfoView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the activity's whole
   * view hierarchy.
   */
  public DrawerSeatViewPagerActivity2_ViewBinding(DrawerSeatViewPagerActivity2 target){
    this(target, target.getWindow().getDecorView());
  }

  public DrawerSeatViewPagerActivity2_ViewBinding(final DrawerSeatViewPagerActivity2 target,
      View source){
    this.target = target;

    // The drawer is looked up under seat_viewpager_drawer, which is a different id from
    // DownloadActivity's download_drawer.
    target.ly_drawer = Utils.findRequiredViewAsType(source, R.id.seat_viewpager_drawer, "field 'ly_drawer'", DrawerLayout.class);
    // One local variable is reused for each view that is both a field and a click target.
    View view;
    // Looked up once as a plain View, then castView checks that it is an ImageView. Each step
    // throws with the quoted field text if it fails.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivt0' and method 'onClick'");
    target.ivt0 = Utils.castView(view, R.id.iv_t0, "field 'ivt0'", ImageView.class);
    // Kept here so that unbind can still remove the listener after the activity field has been
    // nulled.
    this.ivt0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'onClick'");
    // Same two-step lookup as ivt0, but castView checks for a TextView.
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    this.tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    target.nv_rv = Utils.findRequiredViewAsType(source, R.id.nv_rv, "field 'nv_rv'", RecyclerView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tv_user_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tv_upload' and method 'onClick'");
    // tv_upload follows the same pattern: field, click target and a kept reference for unbind.
    target.tv_upload = Utils.castView(view, R.id.tv_upload, "field 'tv_upload'", TextView.class);
    this.tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });
    // rv_record must be a RecordView from the recorder library; any other view type under
    // view_record makes this lookup throw.
    target.rv_record = Utils.findRequiredViewAsType(source, R.id.view_record, "field 'rv_record'", RecordView.class);

    // From here on, the views are click targets only, so they are held just in this class.
    view = Utils.findRequiredView(source, R.id.iv_drawer, "method 'onClick'");
    this.ivDrawerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onClick'");
    this.llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
    this.llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onClick'");
    this.llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_traininfo, "method 'onClick'");
    this.llTraininfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    DrawerSeatViewPagerActivity2 target = this.target;
    if(target == null)throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all eight activity fields, so the activity's code must null-check them if it runs
    // after unbind.
    target.ly_drawer = null;
    target.ivt0 = null;
    target.vp = null;
    target.tv_download = null;
    target.nv_rv = null;
    target.tv_user_name = null;
    target.tv_upload = null;
    target.rv_record = null;

    // Removing each listener drops the anonymous class that captures the activity, then the held
    // view reference is released.
    this.ivt0View.setOnClickListener(null);
    this.ivt0View = null;
    this.tvDownloadView.setOnClickListener(null);
    this.tvDownloadView = null;
    this.tvUploadView.setOnClickListener(null);
    this.tvUploadView = null;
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
  }
}
