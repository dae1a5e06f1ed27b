/*
 * Connects QueryLeftTicketActivity's annotated fields to the views in its window, and sends clicks
 * on the back image, the date button and the query button to its onClick. Each view is looked up
 * by id and cast to its field's type, so a missing id or a wrong type fails at bind time. unbind
 * sets every field to null and removes the three click listeners, and it may run only once.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class QueryLeftTicketActivity_ViewBinding implements Unbinder {
  private QueryLeftTicketActivity target;

  private View viewIvT0;

  private View viewBtnTraindate;

  private View viewBtnQuery;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public QueryLeftTicketActivity_ViewBinding(QueryLeftTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QueryLeftTicketActivity_ViewBinding(final QueryLeftTicketActivity target,
      View source) {
    this.target = target;

    View view;
    // The clickable views are also kept in fields so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    viewIvT0 = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_traindate, "field 'btn_traindate' and method 'onClick'");
    target.btn_traindate = Utils.castView(view, R.id.btn_traindate, "field 'btn_traindate'", Button.class);
    viewBtnTraindate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sp_from = Utils.findRequiredViewAsType(source, R.id.sp_from, "field 'sp_from'", Spinner.class);
    target.sp_to = Utils.findRequiredViewAsType(source, R.id.sp_to, "field 'sp_to'", Spinner.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.ltRecyclerView, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'onClick'");
    target.btn_query = Utils.castView(view, R.id.btn_query, "field 'btn_query'", Button.class);
    viewBtnQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_rTitle = Utils.findRequiredViewAsType(source, R.id.tv_resultTitle, "field 'tv_rTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryLeftTicketActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.btn_traindate = null;
    target.sp_from = null;
    target.sp_to = null;
    target.rv = null;
    target.btn_query = null;
    target.tv_rTitle = null;

    // Removing the listeners stops them from holding on to the activity after unbind.
    viewIvT0.setOnClickListener(null);
    viewIvT0 = null;
    viewBtnTraindate.setOnClickListener(null);
    viewBtnTraindate = null;
    viewBtnQuery.setOnClickListener(null);
    viewBtnQuery = null;
  }
}
