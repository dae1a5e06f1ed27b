/*
 * Connects EticketInfoActivity to its layout through ButterKnife. The constructor looks up each
 * required view under a root and stores 21 of them in the activity's fields. It also hooks a
 * debouncing click listener onto 16 views, and every one of those listeners forwards to the
 * activity's single onClick. Views that only need a listener are kept in this object's private
 * fields, since unbind still has to detach them. unbind reverses all of this once and throws on
 * any later call.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.elravia.zjj.kyzc2018.R;

public class EticketInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect that it already
   * ran.
   */
  private EticketInfoActivity target;

  /**
   * These are the 16 click sources, kept so unbind can call setOnClickListener(null) on each. Only
   * the first three also back activity fields; the rest exist only here.
   */
  private View ivScanView;
  private View tvOcrTypeView;
  private View llNewProductView;
  private View ivBackView;
  private View llContinueView;
  private View ticketInfoIvBqView;
  private View ticketInfoIvDzpView;
  private View ticketInfoIvBxView;
  private View ticketInfoIvCczView;
  private View ticketInfoTvBqView;
  private View ticketInfoTvDzpView;
  private View ticketInfoTvBxView;
  private View ticketInfoTvCczView;
  private View tvScanView;
  private View tvOcrScanView;
  private View ivOcrScanView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run;
   * otherwise every required lookup below finds nothing and throws.
   */
  public EticketInfoActivity_ViewBinding(EticketInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it. The first missing or
   * wrongly typed view aborts construction with an exception quoting that lookup's description
   * string.
   */
  public EticketInfoActivity_ViewBinding(final EticketInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. A layout change that drops or retypes any of these views therefore fails here,
    // not later as a null field.
    target.ticket_no_content = Utils.findRequiredViewAsType(source, R.id.ticket_no_content, "field 'ticket_no_content'", TextView.class);
    target.no_ticket_layout = Utils.findRequiredViewAsType(source, R.id.no_ticket_layout, "field 'no_ticket_layout'", LinearLayout.class);
    target.tv_scan_idno = Utils.findRequiredViewAsType(source, R.id.tv_scan_idno, "field 'tv_scan_idno'", TextView.class);
    target.tv_scan_date = Utils.findRequiredViewAsType(source, R.id.tv_scan_date, "field 'tv_scan_date'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Field name and layout id differ: ll_ins is filled from layout_instruction, so searching the
    // layout for ll_ins finds nothing.
    target.ll_ins = Utils.findRequiredViewAsType(source, R.id.layout_instruction, "field 'll_ins'", LinearLayout.class);
    target.rv_ticketinfo = Utils.findRequiredViewAsType(source, R.id.rv_ticketinfo, "field 'rv_ticketinfo'", RecyclerView.class);
    // Clickable views with a field are found untyped first so one reference feeds both the field
    // and the listener; castView then does the type check.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'iv_scan' and method 'onClick'");
    target.iv_scan = Utils.castView(view, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    ivScanView = view;
    // ButterKnife's debouncing listener uses a flag shared by all such listeners. It drops any
    // click arriving before the main thread has re-enabled it after the previous one, so a quick
    // double tap, even across two views, reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here forwards the clicked view to this same method, so that argument is
        // the only thing saying which of the 16 sources fired.
        target.onClick(v);
      }
    });
    target.tv_instruction2 = Utils.findRequiredViewAsType(source, R.id.tv_instruction2, "field 'tv_instruction2'", TextView.class);
    target.tv_instruction1 = Utils.findRequiredViewAsType(source, R.id.tv_instruction1, "field 'tv_instruction1'", TextView.class);
    // ZBarView is the scanning view from the bingoogolapple qrcode library; binding only stores
    // the reference and calls nothing on it.
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mQRCodeView'", ZBarView.class);
    target.imgFlash = Utils.findRequiredViewAsType(source, R.id.img_flash, "field 'imgFlash'", ImageView.class);
    target.llQRView = Utils.findRequiredViewAsType(source, R.id.ll_qrView, "field 'llQRView'", RelativeLayout.class);
    target.llMainView = Utils.findRequiredViewAsType(source, R.id.ll_mainVIew, "field 'llMainView'", LinearLayout.class);
    target.tv_scan_trainCode = Utils.findRequiredViewAsType(source, R.id.tv_scan_trainCode, "field 'tv_scan_trainCode'", TextView.class);
    target.tvPassport = Utils.findRequiredViewAsType(source, R.id.tv_passport, "field 'tvPassport'", TextView.class);
    target.tvReturnCard = Utils.findRequiredViewAsType(source, R.id.tv_return_card, "field 'tvReturnCard'", TextView.class);
    target.tvTaiwanCard = Utils.findRequiredViewAsType(source, R.id.tv_taiwan_card, "field 'tvTaiwanCard'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ocr_type, "field 'tvOcrType' and method 'onClick'");
    target.tvOcrType = Utils.castView(view, R.id.tv_ocr_type, "field 'tvOcrType'", TextView.class);
    tvOcrTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_product, "field 'll_new_product' and method 'onClick'");
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.ll_new_product = view;
    llNewProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are click-only: the description names just the method, and the
    // reference lives solely in this class for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_continue, "method 'onClick'");
    llContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four image ids and four text ids sharing the suffixes bq, dzp, bx and ccz each get their
    // own listener, yet all end in the same onClick.
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_bq, "method 'onClick'");
    ticketInfoIvBqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_dzp, "method 'onClick'");
    ticketInfoIvDzpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_bx, "method 'onClick'");
    ticketInfoIvBxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_iv_ccz, "method 'onClick'");
    ticketInfoIvCczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_bq, "method 'onClick'");
    ticketInfoTvBqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_dzp, "method 'onClick'");
    ticketInfoTvDzpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_bx, "method 'onClick'");
    ticketInfoTvBxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ticket_info_tv_ccz, "method 'onClick'");
    ticketInfoTvCczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onClick'");
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ocrScan, "method 'onClick'");
    tvOcrScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ocrScan, "method 'onClick'");
    ivOcrScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local so the activity's fields can still be reached after this.target is
    // cleared.
    EticketInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above rejects every later call.
    this.target = null;

    // Nulls the same 21 activity fields the constructor set; activity code touching them
    // afterwards sees null.
    target.ticket_no_content = null;
    target.no_ticket_layout = null;
    target.tv_scan_idno = null;
    target.tv_scan_date = null;
    target.tv_title = null;
    target.ll_ins = null;
    target.rv_ticketinfo = null;
    target.iv_scan = null;
    target.tv_instruction2 = null;
    target.tv_instruction1 = null;
    target.mQRCodeView = null;
    target.imgFlash = null;
    target.llQRView = null;
    target.llMainView = null;
    target.tv_scan_trainCode = null;
    target.tvPassport = null;
    target.tvReturnCard = null;
    target.tvTaiwanCard = null;
    target.tvIdCard = null;
    target.tvOcrType = null;
    target.ll_new_product = null;

    // Removing each listener drops the anonymous object that captured target, and nulling the
    // field releases the view itself.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvOcrTypeView.setOnClickListener(null);
    tvOcrTypeView = null;
    llNewProductView.setOnClickListener(null);
    llNewProductView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llContinueView.setOnClickListener(null);
    llContinueView = null;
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
    tvScanView.setOnClickListener(null);
    tvScanView = null;
    tvOcrScanView.setOnClickListener(null);
    tvOcrScanView = null;
    ivOcrScanView.setOnClickListener(null);
    ivOcrScanView = null;
  }
}
