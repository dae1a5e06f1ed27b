package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * Binds InsuranceCheckActivity's @BindView fields and sends the clicks of its @OnClick ids to
 * onClick when ButterKnife.bind runs, and releases them in unbind.
 */
public class InsuranceCheckActivity_ViewBinding implements Unbinder {
  private InsuranceCheckActivity target;

  private View btnInsuranceQueryView;
  private View imgInsuranceClearView;
  private View insuranceQueryIdTypeFlexView;
  private View ivT0View;
  private View insuranceQueryTraindateFlexView;
  private View btnInsuranceQueryMoreView;
  private View btnInsuranceQueryMoreImgView;

  @UiThread
  public InsuranceCheckActivity_ViewBinding(InsuranceCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceCheckActivity_ViewBinding(final InsuranceCheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.insurance_query_idNo = Utils.findRequiredViewAsType(source, R.id.insurance_query_idNo, "field 'insurance_query_idNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_insurance_query, "field 'btn_insurance_query' and method 'onClick'");
    target.btn_insurance_query = Utils.castView(view, R.id.btn_insurance_query, "field 'btn_insurance_query'", Button.class);
    btnInsuranceQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.insurance_query_idType = Utils.findRequiredViewAsType(source, R.id.insurance_query_idType, "field 'insurance_query_idType'", TextView.class);
    target.insurance_query_traindate = Utils.findRequiredViewAsType(source, R.id.insurance_query_traindate, "field 'insurance_query_traindate'", TextView.class);
    target.insurance_result_msg = Utils.findRequiredViewAsType(source, R.id.insurance_result_msg, "field 'insurance_result_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_insurance_clear, "field 'img_insurance_clear' and method 'onClick'");
    target.img_insurance_clear = Utils.castView(view, R.id.img_insurance_clear, "field 'img_insurance_clear'", ImageView.class);
    imgInsuranceClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.insurance_list_query_rv = Utils.findRequiredViewAsType(source, R.id.insurance_list_query_rv, "field 'insurance_list_query_rv'", RecyclerView.class);
    target.insuranceccz_query_area = Utils.findRequiredViewAsType(source, R.id.insuranceccz_query_area, "field 'insuranceccz_query_area'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.insurance_query_idType_flex, "method 'onClick'");
    insuranceQueryIdTypeFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance_query_traindate_flex, "method 'onClick'");
    insuranceQueryTraindateFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_insurance_query_more, "method 'onClick'");
    btnInsuranceQueryMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_insurance_query_more_img, "method 'onClick'");
    btnInsuranceQueryMoreImgView = view;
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
    InsuranceCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.insurance_query_idNo = null;
    target.btn_insurance_query = null;
    target.insurance_query_idType = null;
    target.insurance_query_traindate = null;
    target.insurance_result_msg = null;
    target.img_insurance_clear = null;
    target.insurance_list_query_rv = null;
    target.insuranceccz_query_area = null;

    btnInsuranceQueryView.setOnClickListener(null);
    btnInsuranceQueryView = null;
    imgInsuranceClearView.setOnClickListener(null);
    imgInsuranceClearView = null;
    insuranceQueryIdTypeFlexView.setOnClickListener(null);
    insuranceQueryIdTypeFlexView = null;
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    insuranceQueryTraindateFlexView.setOnClickListener(null);
    insuranceQueryTraindateFlexView = null;
    btnInsuranceQueryMoreView.setOnClickListener(null);
    btnInsuranceQueryMoreView = null;
    btnInsuranceQueryMoreImgView.setOnClickListener(null);
    btnInsuranceQueryMoreImgView = null;
  }
}
