package com.elravia.zjj.kyzc2018.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * Binds SearchActivity's @BindView fields and @OnClick handlers (what ButterKnife's processor writes).
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewBtnCancel;
  private View viewIbtnDelete;
  private View viewBtnDeleteHis;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_delete, "field 'ibtn_delete' and method 'onClick'");
    target.ibtn_delete = Utils.castView(view, R.id.ibtn_delete, "field 'ibtn_delete'", ImageButton.class);
    viewIbtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.historyblock = Utils.findRequiredViewAsType(source, R.id.historyblock, "field 'historyblock'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_deleteHis, "field 'btn_deleteHis' and method 'onClick'");
    target.btn_deleteHis = Utils.castView(view, R.id.btn_deleteHis, "field 'btn_deleteHis'", Button.class);
    viewBtnDeleteHis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvHis = Utils.findRequiredViewAsType(source, R.id.rv_his, "field 'rvHis'", RecyclerView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_cancel = null;
    target.ibtn_delete = null;
    target.et_search = null;
    target.historyblock = null;
    target.btn_deleteHis = null;
    target.rvHis = null;
    target.lv = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewIbtnDelete.setOnClickListener(null);
    viewIbtnDelete = null;
    viewBtnDeleteHis.setOnClickListener(null);
    viewBtnDeleteHis = null;
  }
}
