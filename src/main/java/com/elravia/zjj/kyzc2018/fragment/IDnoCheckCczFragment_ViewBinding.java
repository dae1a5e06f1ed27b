/*
 * Connects IDnoCheckCczFragment's eight fields to views found by id in the layout. Clicks on three
 * views, the clear icon, the query button and the ID type area, go to the fragment's onClick
 * through debouncing listeners, and onClick branches on the view id. A lookup fails when an id is
 * missing or the view has the wrong type. unbind reverses this exactly once: it clears the fields,
 * detaches the three listeners, and throws if called again.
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

public class IDnoCheckCczFragment_ViewBinding implements Unbinder {
  private IDnoCheckCczFragment target;

  /**
   * Each of these view fields keeps one clickable view so unbind can remove its listener; they
   * stay set until unbind.
   */
  private View view2131297993;

  private View view2131296646;

  private View view2131296871;

  @UiThread
  public IDnoCheckCczFragment_ViewBinding(final IDnoCheckCczFragment target, View source) {
    this.target = target;

    View view;
    target.btn_ccz_query_more_flex = Utils.findRequiredViewAsType(source, R.id.btn_ccz_query_more_flex, "field 'btn_ccz_query_more_flex'", FlexboxLayout.class);
    target.ccz_query_title = Utils.findRequiredViewAsType(source, R.id.ccz_query_title, "field 'ccz_query_title'", ViewGroup.class);
    target.ccz_result_msg = Utils.findRequiredViewAsType(source, R.id.ccz_result_msg, "field 'ccz_result_msg'", TextView.class);
    target.mSelectTv = Utils.findRequiredViewAsType(source, R.id.ccz_query_idType, "field 'mSelectTv'", TextView.class);
    // Found once as a plain View so the listener can be attached, then cast for the typed field.
    view = Utils.findRequiredView(source, R.id.img_ccz_clear, "field 'img_ccz_clear' and method 'onClick'");
    target.img_ccz_clear = Utils.castView(view, R.id.img_ccz_clear, "field 'img_ccz_clear'", ImageView.class);
    view2131297993 = view;
    // Passes taps to the same onClick the other clickable views use.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ccz_query_idNo = Utils.findRequiredViewAsType(source, R.id.ccz_query_idNo, "field 'ccz_query_idNo'", EditText.class);
    target.ccz_list_query_rv = Utils.findRequiredViewAsType(source, R.id.ccz_list_query_rv, "field 'ccz_list_query_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ccz_query, "field 'btn_ccz_query' and method 'onClick'");
    target.btn_ccz_query = Utils.castView(view, R.id.btn_ccz_query, "field 'btn_ccz_query'", Button.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ID type area gets only a click listener; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ccz_query_idType_flex, "method 'onClick'");
    view2131296871 = view;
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
    IDnoCheckCczFragment target = this.target;
    // target becomes null on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_ccz_query_more_flex = null;
    target.ccz_query_title = null;
    target.ccz_result_msg = null;
    target.mSelectTv = null;
    target.img_ccz_clear = null;
    target.ccz_query_idNo = null;
    target.ccz_list_query_rv = null;
    target.btn_ccz_query = null;

    // Removing the listeners stops these views from calling back into the released fragment.
    view2131297993.setOnClickListener(null);
    view2131297993 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
  }
}
