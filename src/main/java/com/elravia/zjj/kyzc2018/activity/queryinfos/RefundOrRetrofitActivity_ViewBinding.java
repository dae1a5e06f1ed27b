/*
 * Connects RefundOrRetrofitActivity's fields and click handling to the views under a root view,
 * and undoes that on unbind. The constructor looks up five views by id and stores them in the
 * activity's fields. On three views it attaches a debounced listener that forwards to the
 * activity's onClick, and it keeps those three views in its own fields so unbind can detach them.
 * unbind may run only once: it clears target first, then nulls the fields and listeners, and a
 * second call throws.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class RefundOrRetrofitActivity_ViewBinding implements Unbinder {
  private RefundOrRetrofitActivity target;

  private View tvFromStationView;

  private View btnQueryView;

  private View ivBackView;

  @UiThread
  public RefundOrRetrofitActivity_ViewBinding(RefundOrRetrofitActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundOrRetrofitActivity_ViewBinding(final RefundOrRetrofitActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails here at bind time rather than later.
    target.tvStartTrainDate = Utils.findRequiredViewAsType(source, R.id.tv_startDate, "field 'tvStartTrainDate'", TextView.class);
    target.tvStartTrainCode = Utils.findRequiredViewAsType(source, R.id.tv_startTrainCode, "field 'tvStartTrainCode'", TextView.class);
    // tv_fromStation is both a field and a click source, so it is found once, then cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_fromStation, "field 'tvFromStation' and method 'onClick'");
    target.tvFromStation = Utils.castView(view, R.id.tv_fromStation, "field 'tvFromStation'", TextView.class);
    tvFromStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvTitle'", TextView.class);
    target.etPreTime = Utils.findRequiredViewAsType(source, R.id.tv_preTime, "field 'etPreTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onClick'");
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivBackView = view;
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
    RefundOrRetrofitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTrainDate = null;
    target.tvStartTrainCode = null;
    target.tvFromStation = null;
    target.tvTitle = null;
    target.etPreTime = null;

    // Detaching the listeners drops their hold on the activity, which each anonymous listener
    // reaches through target.
    tvFromStationView.setOnClickListener(null);
    tvFromStationView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
