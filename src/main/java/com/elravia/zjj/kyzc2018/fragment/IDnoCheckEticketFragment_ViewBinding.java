/*
 * Binds the fragment's annotated fields to views found in a root view, and connects three
 * clickable views to the fragment's onClick. The constructor looks up each view by id, stores it
 * in the target's field, and sets a debouncing click listener that forwards the clicked view.
 * unbind clears those fields, removes the listeners and drops the target, and may be called only
 * once.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;

public class IDnoCheckEticketFragment_ViewBinding implements Unbinder {
  private IDnoCheckEticketFragment target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners, even the date
   * container, which has no field of its own.
   */
  private View imgEticketClearView;

  private View btnEticketQueryView;

  private View eticketQueryTraindateFlexView;

  @UiThread
  public IDnoCheckEticketFragment_ViewBinding(final IDnoCheckEticketFragment target, View source) {
    this.target = target;

    View view;
    target.btn_eticket_query_more_flex = Utils.findRequiredViewAsType(source, R.id.btn_eticket_query_more_flex, "field 'btn_eticket_query_more_flex'", FlexboxLayout.class);
    target.eticket_query_title = Utils.findRequiredViewAsType(source, R.id.eticket_query_title, "field 'eticket_query_title'", ViewGroup.class);
    target.eticket_result_msg = Utils.findRequiredViewAsType(source, R.id.eticket_result_msg, "field 'eticket_result_msg'", TextView.class);
    // findRequiredView fails if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_eticket_clear, "field 'img_eticket_clear' and method 'onClick'");
    target.img_eticket_clear = Utils.castView(view, R.id.img_eticket_clear, "field 'img_eticket_clear'", ImageView.class);
    imgEticketClearView = view;
    // DebouncingOnClickListener passes the click to doClick, which forwards the view so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.eticket_query_traindate = Utils.findRequiredViewAsType(source, R.id.eticket_query_traindate, "field 'eticket_query_traindate'", TextView.class);
    target.eticket_idNo = Utils.findRequiredViewAsType(source, R.id.eticket_query_idNo, "field 'eticket_idNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_eticket_query, "field 'btn_eticket_query' and method 'onClick'");
    target.btn_eticket_query = Utils.castView(view, R.id.btn_eticket_query, "field 'btn_eticket_query'", Button.class);
    btnEticketQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.eticket_list_query_rv = Utils.findRequiredViewAsType(source, R.id.eticket_list_query_rv, "field 'eticket_list_query_rv'", RecyclerView.class);
    // This view is only used for clicks; it has no field on the target.
    view = Utils.findRequiredView(source, R.id.eticket_query_traindate_flex, "method 'onClick'");
    eticketQueryTraindateFlexView = view;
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
    IDnoCheckEticketFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_eticket_query_more_flex = null;
    target.eticket_query_title = null;
    target.eticket_result_msg = null;
    target.img_eticket_clear = null;
    target.eticket_query_traindate = null;
    target.eticket_idNo = null;
    target.btn_eticket_query = null;
    target.eticket_list_query_rv = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    imgEticketClearView.setOnClickListener(null);
    imgEticketClearView = null;
    btnEticketQueryView.setOnClickListener(null);
    btnEticketQueryView = null;
    eticketQueryTraindateFlexView.setOnClickListener(null);
    eticketQueryTraindateFlexView = null;
  }
}
