/*
 * Looks up the fragment's views in the inflated layout, stores them in its fields and routes
 * clicks from five views to the fragment's onClick; unbind undoes all of this. ButterKnife.bind in
 * onCreateView creates this object and onDestroyView calls unbind. The fragment's view fields are
 * therefore non-null only between those two calls, and the fragment's handler checks for that
 * before touching views.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;

public class IDnoCheckInsuranceFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private IDnoCheckInsuranceFragment target;

  /**
   * These click-source views are kept only so that unbind can detach their listeners.
   */
  private View btnInsuranceQueryView;

  private View ivT0View;

  private View imgInsuranceClearView;

  private View idTypeFlexView;

  private View traindateFlexView;

  @UiThread
  public IDnoCheckInsuranceFragment_ViewBinding(final IDnoCheckInsuranceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type;
    // the quoted string names the field in that error.
    target.btn_insurance_query_more_flex = Utils.findRequiredViewAsType(source, R.id.btn_insurance_query_more_flex, "field 'btn_insurance_query_more_flex'", FlexboxLayout.class);
    target.insurance_query_title = Utils.findRequiredViewAsType(source, R.id.insurance_query_title, "field 'insurance_query_title'", ViewGroup.class);
    target.insurance_query_traindate = Utils.findRequiredViewAsType(source, R.id.insurance_query_traindate, "field 'insurance_query_traindate'", TextView.class);
    target.insurance_query_idType = Utils.findRequiredViewAsType(source, R.id.insurance_query_idType, "field 'insurance_query_idType'", TextView.class);
    target.insurance_query_idNo = Utils.findRequiredViewAsType(source, R.id.insurance_query_idNo, "field 'insurance_query_idNo'", EditText.class);
    target.insurance_result_msg = Utils.findRequiredViewAsType(source, R.id.insurance_result_msg, "field 'insurance_result_msg'", TextView.class);
    target.insurance_list_query_rv = Utils.findRequiredViewAsType(source, R.id.insurance_list_query_rv, "field 'insurance_list_query_rv'", RecyclerView.class);
    // One lookup serves both the field and the click listener: it finds the view first, then casts
    // it to Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_insurance_query, "field 'btn_insurance_query' and method 'onClick'");
    target.btn_insurance_query = Utils.castView(view, R.id.btn_insurance_query, "field 'btn_insurance_query'", Button.class);
    btnInsuranceQueryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the query button
    // does not start two queries at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_t0, img_insurance_clear and the two flex rows are bound only for clicks and set no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_insurance_clear, "method 'onClick'");
    imgInsuranceClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance_query_idType_flex, "method 'onClick'");
    idTypeFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.insurance_query_traindate_flex, "method 'onClick'");
    traindateFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IDnoCheckInsuranceFragment target = this.target;
    // Calling unbind a second time throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets the fragment's handler detect that its view is gone.
    target.btn_insurance_query_more_flex = null;
    target.insurance_query_title = null;
    target.insurance_query_traindate = null;
    target.insurance_query_idType = null;
    target.insurance_query_idNo = null;
    target.insurance_result_msg = null;
    target.insurance_list_query_rv = null;
    target.btn_insurance_query = null;

    // Clearing the listeners drops the anonymous listeners, and with them their reference to the
    // fragment.
    btnInsuranceQueryView.setOnClickListener(null);
    btnInsuranceQueryView = null;
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    imgInsuranceClearView.setOnClickListener(null);
    imgInsuranceClearView = null;
    idTypeFlexView.setOnClickListener(null);
    idTypeFlexView = null;
    traindateFlexView.setOnClickListener(null);
    traindateFlexView = null;
  }
}
