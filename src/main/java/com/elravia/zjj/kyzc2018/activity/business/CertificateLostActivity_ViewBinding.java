package com.elravia.zjj.kyzc2018.activity.business;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravia.zjj.kyzc2018.R;

/**
 * Binds the views et_idNo, et_traindate, et_trainCode, tv_t0, listview into
 * CertificateLostActivity and routes clicks on iv_t0, btn_query, btn_upload, ll_recorder,
 * et_traindate, iv_date, tv_update to onClick.
 */
public class CertificateLostActivity_ViewBinding implements Unbinder {
  private CertificateLostActivity target;

  private View ivT0View;
  private View btnQueryView;
  private View btnUploadView;
  private View llRecorderView;
  private View etTraindateView;
  private View ivDateView;
  private View tvUpdateView;

  @UiThread
  public CertificateLostActivity_ViewBinding(CertificateLostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateLostActivity_ViewBinding(final CertificateLostActivity target, View source) {
    this.target = target;

    View view;
    target.et_idNo = Utils.findRequiredViewAsType(source, R.id.et_idNo, "field 'et_idNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_traindate, "field 'et_traindate' and method 'onClick'");
    target.et_traindate = Utils.castView(view, R.id.et_traindate, "field 'et_traindate'", EditText.class);
    etTraindateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_trainCode = Utils.findRequiredViewAsType(source, R.id.et_trainCode, "field 'et_trainCode'", TextView.class);
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onClick'");
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
    btnUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recorder, "method 'onClick'");
    llRecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_date, "method 'onClick'");
    ivDateView = view;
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
  }

  @Override
  public void unbind() {
    CertificateLostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_idNo = null;
    target.et_traindate = null;
    target.et_trainCode = null;
    target.tvT0 = null;
    target.listView = null;

    ivT0View.setOnClickListener(null);
    ivT0View = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
    llRecorderView.setOnClickListener(null);
    llRecorderView = null;
    etTraindateView.setOnClickListener(null);
    etTraindateView = null;
    ivDateView.setOnClickListener(null);
    ivDateView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
  }
}
