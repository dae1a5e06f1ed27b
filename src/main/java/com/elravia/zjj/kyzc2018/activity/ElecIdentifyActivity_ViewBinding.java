/*
 * Binds ElecIdentifyActivity's photo, message, title, ID input, name and check-button views to its
 * fields. It sends clicks on the check button, the query button and the iv_t0 view to the
 * activity's onClick(View) through debounced listeners. The constructor looks everything up at
 * once and throws if any id is missing or has the wrong type. unbind() nulls the fields, detaches
 * all three listeners and throws on a repeated call.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ElecIdentifyActivity_ViewBinding implements Unbinder {
  private ElecIdentifyActivity target;

  private View btnToCheckView;

  private View btnQueryView;

  private View ivT0View;

  public ElecIdentifyActivity_ViewBinding(ElecIdentifyActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ElecIdentifyActivity_ViewBinding(final ElecIdentifyActivity target, View source) {
    this.target = target;

    View view;
    target.ivIdPic = Utils.findRequiredViewAsType(source, R.id.iv_idPic, "field 'ivIdPic'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvTitle'", TextView.class);
    // Bound as a TextView to match the activity's field type; any TextView subclass, such as
    // EditText, passes this check.
    target.etIdNo = Utils.findRequiredViewAsType(source, R.id.et_idNo, "field 'etIdNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_toCheck, "field 'btnToCheck' and method 'onClick'");
    target.btnToCheck = Utils.castView(view, R.id.btn_toCheck, "field 'btnToCheck'", Button.class);
    btnToCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The query button and iv_t0 have no activity field; their references are kept here only so
    // that unbind() can clear their listeners.
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onClick'");
    btnQueryView = view;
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
  }

  @Override
  public void unbind() {
    ElecIdentifyActivity target = this.target;
    // Reached when unbind() runs twice, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIdPic = null;
    target.tvMessage = null;
    target.tvTitle = null;
    target.etIdNo = null;
    target.tvName = null;
    target.btnToCheck = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    btnToCheckView.setOnClickListener(null);
    btnToCheckView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
    ivT0View.setOnClickListener(null);
    ivT0View = null;
  }
}
