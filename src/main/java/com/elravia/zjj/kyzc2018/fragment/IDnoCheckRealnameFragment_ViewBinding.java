/*
 * Binds the fragment's views by id and sends their clicks to the fragment. The constructor fills
 * each view field with Utils.findRequiredViewAsType, or with findRequiredView plus castView. It
 * gives the clear button, the query button and the date row a DebouncingOnClickListener that calls
 * target.onClick. unbind reverses this: it nulls the fields and removes the three listeners, and
 * fails if it is called twice.
 */
package com.elravia.zjj.kyzc2018.fragment;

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

public class IDnoCheckRealnameFragment_ViewBinding implements Unbinder {
  private IDnoCheckRealnameFragment target;

  /**
   * Kept apart from the fragment's fields because the date row has no field, and because unbind
   * needs these views to remove their listeners after the fragment's fields are nulled.
   */
  private View imgRealnameClearView;
  private View btnRealnameQueryView;
  private View realnameQueryTraindateFlexView;

  public IDnoCheckRealnameFragment_ViewBinding(final IDnoCheckRealnameFragment target, View source) {
    this.target = target;

    target.query_traincode = Utils.findRequiredViewAsType(source, R.id.realname_query_traincode, "field 'query_traincode'", TextView.class);
    target.btn_realname_query_more_flex = Utils.findRequiredViewAsType(source, R.id.btn_realname_query_more_flex, "field 'btn_realname_query_more_flex'", FlexboxLayout.class);
    target.realname_query_title = Utils.findRequiredViewAsType(source, R.id.realname_query_title, "field 'realname_query_title'", ViewGroup.class);
    target.realname_result_msg = Utils.findRequiredViewAsType(source, R.id.realname_result_msg, "field 'realname_result_msg'", TextView.class);
    // The view is looked up once and used both for the field and for the click listener, so both
    // share one instance.
    View view = Utils.findRequiredView(source, R.id.img_realname_clear, "field 'img_realname_clear' and method 'onClick'");
    target.img_realname_clear = Utils.castView(view, R.id.img_realname_clear, "field 'img_realname_clear'", ImageView.class);
    imgRealnameClearView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts at most one
    // query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.realname_query_traindate = Utils.findRequiredViewAsType(source, R.id.realname_query_traindate, "field 'realname_query_traindate'", TextView.class);
    target.realname_idNo = Utils.findRequiredViewAsType(source, R.id.realname_query_idNo, "field 'realname_idNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_realname_query, "field 'btn_realname_query' and method 'onClick'");
    target.btn_realname_query = Utils.castView(view, R.id.btn_realname_query, "field 'btn_realname_query'", Button.class);
    btnRealnameQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.realname_list_query_rv = Utils.findRequiredViewAsType(source, R.id.realname_list_query_rv, "field 'realname_list_query_rv'", RecyclerView.class);
    // The date row gets only a listener, with no field in the fragment, so onClick must find it by
    // its id.
    view = Utils.findRequiredView(source, R.id.realname_query_traindate_flex, "method 'onClick'");
    realnameQueryTraindateFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IDnoCheckRealnameFragment target = this.target;
    // A second unbind throws here, before any field is touched, so fields are never nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.query_traincode = null;
    target.btn_realname_query_more_flex = null;
    target.realname_query_title = null;
    target.realname_result_msg = null;
    target.img_realname_clear = null;
    target.realname_query_traindate = null;
    target.realname_idNo = null;
    target.btn_realname_query = null;
    target.realname_list_query_rv = null;

    // Removing the listeners stops any later click from reaching the fragment after its view
    // fields are null.
    imgRealnameClearView.setOnClickListener(null);
    imgRealnameClearView = null;
    btnRealnameQueryView.setOnClickListener(null);
    btnRealnameQueryView = null;
    realnameQueryTraindateFlexView.setOnClickListener(null);
    realnameQueryTraindateFlexView = null;
  }
}
