/*
 * Connects BreakFaithActivity to its layout. The constructor looks up each view by resource id
 * under a root view, casts it, assigns it to the activity's field, and forwards clicks on three of
 * them to the activity's onClick. unbind reverses this by nulling the fields and listeners, and it
 * can run only once.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class BreakFaithActivity_ViewBinding implements Unbinder {
  private BreakFaithActivity target;

  private View imgBackView;
  private View tvSearchTypeView;
  private View btnQueryView;

  public BreakFaithActivity_ViewBinding(BreakFaithActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BreakFaithActivity_ViewBinding(final BreakFaithActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.iv_t0, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType' and method 'onClick'");
    target.tvSearchType = Utils.castView(view, R.id.tv_search_type, "field 'tvSearchType'", TextView.class);
    tvSearchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    target.llStation = Utils.findRequiredViewAsType(source, R.id.ll_station, "field 'llStation'", LinearLayout.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.edtCardNo = Utils.findRequiredViewAsType(source, R.id.edt_cardno, "field 'edtCardNo'", EditText.class);
    target.tvTrainData = Utils.findRequiredViewAsType(source, R.id.edt_data, "field 'tvTrainData'", TextView.class);
    target.tvTrainNo = Utils.findRequiredViewAsType(source, R.id.edt_train_no, "field 'tvTrainNo'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    // The query button gets only a listener, no activity field; the view is kept so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onClick'");
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BreakFaithActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvSearchType = null;
    target.llStartTime = null;
    target.llStation = null;
    target.llCard = null;
    target.llName = null;
    target.edtCardNo = null;
    target.tvTrainData = null;
    target.tvTrainNo = null;
    target.rvList = null;
    target.tvMsg = null;
    target.edtName = null;

    // Listeners are removed so the views stop pointing back to the activity through target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSearchTypeView.setOnClickListener(null);
    tvSearchTypeView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
  }
}
