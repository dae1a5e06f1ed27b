/*
 * Binds a DoorCheckActivity's views to its fields by resource id and sends clicks on nine views to
 * the activity's single onClick(View) method, each through a DebouncingOnClickListener. The
 * constructor does every lookup at once, so the activity's content view must already be set when
 * it runs. unbind() later nulls the activity fields and detaches every listener it attached. Every
 * clickable view is also held in this object's own fields, because four of them (iv_t0, btn_scan,
 * btn_ocr, btn_search) have no activity field and unbind() still has to clear their listeners.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.elravia.zjj.kyzc2018.R;

public class DoorCheckActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets this to null so that a second unbind() call can be
   * detected and rejected.
   */
  private DoorCheckActivity target;

  private View imgEticketClearView;

  private View tvIdCardView;

  private View tvTaiwanCardView;

  private View tvReturnCardView;

  private View tvPassportView;

  /**
   * The iv_t0, btn_scan, btn_ocr and btn_search views have no activity field, so these references
   * are the only handles unbind() has for them.
   */
  private View ivT0View;

  private View btnScanView;

  private View btnOcrView;

  private View btnSearchView;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole window.
   * Call this after setContentView, or the required-view lookups throw.
   */
  public DoorCheckActivity_ViewBinding(DoorCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Each findRequired* call throws if the id is absent
   * or the view has the wrong type, and the quoted string names the field or method in that error.
   */
  public DoorCheckActivity_ViewBinding(final DoorCheckActivity target, View source) {
    this.target = target;

    target.rv_door = Utils.findRequiredViewAsType(source, R.id.rv_door_ticket, "field 'rv_door'", RecyclerView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
    target.et_idNo = Utils.findRequiredViewAsType(source, R.id.et_idNo, "field 'et_idNo'", EditText.class);
    // Looked up untyped first because this one view is both stored in a field, after castView
    // checks it is an ImageView, and given a click listener.
    View view = Utils.findRequiredView(source, R.id.img_eticket_clear, "field 'img_eticket_clear' and method 'onClick'");
    target.img_eticket_clear = Utils.castView(view, R.id.img_eticket_clear, "field 'img_eticket_clear'", ImageView.class);
    imgEticketClearView = view;
    // The debouncing listener drops rapid repeated clicks. Every click handler here forwards to
    // the same target.onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.no_ticket_layout = Utils.findRequiredViewAsType(source, R.id.no_ticket_layout, "field 'no_ticket_layout'", LinearLayout.class);
    target.tv_scan_idno = Utils.findRequiredViewAsType(source, R.id.tv_scan_idno, "field 'tv_scan_idno'", TextView.class);
    target.tv_scan_date = Utils.findRequiredViewAsType(source, R.id.tv_scan_date, "field 'tv_scan_date'", TextView.class);
    target.tv_scan_trainCode = Utils.findRequiredViewAsType(source, R.id.tv_scan_trainCode, "field 'tv_scan_trainCode'", TextView.class);
    target.ticket_no_content = Utils.findRequiredViewAsType(source, R.id.ticket_no_content, "field 'ticket_no_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_id_card, "field 'tvIDCard' and method 'onClick'");
    target.tvIDCard = Utils.castView(view, R.id.tv_id_card, "field 'tvIDCard'", TextView.class);
    tvIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_taiwan_card, "field 'tvTWCard' and method 'onClick'");
    target.tvTWCard = Utils.castView(view, R.id.tv_taiwan_card, "field 'tvTWCard'", TextView.class);
    tvTaiwanCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_card, "field 'tvReturnCard' and method 'onClick'");
    target.tvReturnCard = Utils.castView(view, R.id.tv_return_card, "field 'tvReturnCard'", TextView.class);
    tvReturnCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_passport, "field 'tvPassport' and method 'onClick'");
    target.tvPassport = Utils.castView(view, R.id.tv_passport, "field 'tvPassport'", TextView.class);
    tvPassportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scanner view and the flash icon are bound as fields only; no click handling is attached
    // to them here.
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mQRCodeView'", ZBarView.class);
    target.imgFlash = Utils.findRequiredViewAsType(source, R.id.img_flash, "field 'imgFlash'", ImageView.class);
    // Bound for its click alone; the description mentions only the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onClick'");
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ocr, "method 'onClick'");
    btnOcrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoorCheckActivity target = this.target;
    // A second unbind() call ends here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released along with the activity. After
    // this, any use of these fields in the activity sees null.
    target.rv_door = null;
    target.tvtitle = null;
    target.et_idNo = null;
    target.img_eticket_clear = null;
    target.no_ticket_layout = null;
    target.tv_scan_idno = null;
    target.tv_scan_date = null;
    target.tv_scan_trainCode = null;
    target.ticket_no_content = null;
    target.tvIDCard = null;
    target.tvTWCard = null;
    target.tvReturnCard = null;
    target.tvPassport = null;
    target.mQRCodeView = null;
    target.imgFlash = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from the views.
    imgEticketClearView.setOnClickListener(null);
    imgEticketClearView = null;
    tvIdCardView.setOnClickListener(null);
    tvIdCardView = null;
    tvTaiwanCardView.setOnClickListener(null);
    tvTaiwanCardView = null;
    tvReturnCardView.setOnClickListener(null);
    tvReturnCardView = null;
    tvPassportView.setOnClickListener(null);
    tvPassportView = null;
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    btnOcrView.setOnClickListener(null);
    btnOcrView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
