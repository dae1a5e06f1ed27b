/*
 * Connects the knowledge-base activity's fields to its layout and routes clicks on the back image
 * and the search button to the activity's onClick. Those two views are kept in fields of their own
 * so unbind can detach their listeners as well as null the activity's fields.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class KnowledgeBaseActivity_ViewBinding implements Unbinder {
  private KnowledgeBaseActivity target;

  /**
   * Kept only so unbind can remove the listener installed on it.
   */
  private View imgBackClickView;

  private View btnSearchClickView;

  public KnowledgeBaseActivity_ViewBinding(KnowledgeBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KnowledgeBaseActivity_ViewBinding(final KnowledgeBaseActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; castView then checks the view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.iv_t0, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so a fast double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    // The search button is wired the same way, so onClick tells the two sources apart by view ID.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rvHistoryRecords = Utils.findRequiredViewAsType(source, R.id.rv_history_records, "field 'rvHistoryRecords'", RecyclerView.class);
    target.rvInfos = Utils.findRequiredViewAsType(source, R.id.rv_infos, "field 'rvInfos'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KnowledgeBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.edtSearch = null;
    target.btnSearch = null;
    target.tvTips = null;
    target.rvHistoryRecords = null;
    target.rvInfos = null;

    // Removing the listeners drops their reference to the activity, which would otherwise stay
    // reachable through these views.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    btnSearchClickView.setOnClickListener(null);
    btnSearchClickView = null;
  }
}
