/*
 * Connects the eight bound fields of QueryInsuranceActivity to views in its window, routes clicks
 * from five views to its onClick, and undoes both in unbind. The one-argument constructor uses the
 * window's decor view as the search root, and the two-argument constructor does the lookups. Each
 * clickable view is kept in its own field so that unbind can remove its listener later. The date
 * row and the ID-type row have no field on the activity and are held only here.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class QueryInsuranceActivity_ViewBinding implements Unbinder {
  private QueryInsuranceActivity target;

  /**
   * The five clickable views are kept only so that unbind can detach their listeners.
   */
  private View view2131298314;

  private View view2131297921;

  private View view2131296714;

  private View view2131298469;

  private View view2131298456;

  public QueryInsuranceActivity_ViewBinding(QueryInsuranceActivity target) {
    // Searching the decor view means the content view must already be set, as onCreate does before
    // it calls ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public QueryInsuranceActivity_ViewBinding(final QueryInsuranceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    view2131298314 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.myRecyclerView, "field 'myRecyclerView'", RecyclerView.class);
    target.btn_traindate = Utils.findRequiredViewAsType(source, R.id.btn_traindate, "field 'btn_traindate'", Button.class);
    target.btn_idtype = Utils.findRequiredViewAsType(source, R.id.btn_idtype, "field 'btn_idtype'", Button.class);
    target.et_idno = Utils.findRequiredViewAsType(source, R.id.et_idno, "field 'et_idno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ibtn_idno, "field 'ibtn_idno' and method 'onClick'");
    target.ibtn_idno = Utils.castView(view, R.id.ibtn_idno, "field 'ibtn_idno'", ImageButton.class);
    view2131297921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'onClick'");
    target.btn_query = Utils.castView(view, R.id.btn_query, "field 'btn_query'", Button.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is wired for the two layout rows; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.layout_traindate, "method 'onClick'");
    view2131298469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_idtype, "method 'onClick'");
    view2131298456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QueryInsuranceActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.myRecyclerView = null;
    target.btn_traindate = null;
    target.btn_idtype = null;
    target.et_idno = null;
    target.ibtn_idno = null;
    target.btn_query = null;

    // Removing the listeners drops their references to the activity, so these views no longer call
    // onClick after unbind.
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    view2131297921.setOnClickListener(null);
    view2131297921 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131298469.setOnClickListener(null);
    view2131298469 = null;
    view2131298456.setOnClickListener(null);
    view2131298456 = null;
  }
}
