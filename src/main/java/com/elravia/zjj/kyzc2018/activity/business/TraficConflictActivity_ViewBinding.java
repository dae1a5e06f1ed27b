/*
 * Connects TraficConflictActivity to its layout. The constructor looks up each view by id, stores
 * it into the activity's field, and routes clicks on the close icon, the date button, btn1, btn2
 * and the date icon to the activity's onClick. unbind undoes this: it clears every field and
 * listener and detaches the target, so it can run only once.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class TraficConflictActivity_ViewBinding implements Unbinder {
  private TraficConflictActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the activity
   * fields are nulled.
   */
  private View ivT0View;
  private View btnTraindateView;
  private View btn1View;
  private View btn2View;
  private View ivTraindateView;

  @UiThread
  public TraficConflictActivity_ViewBinding(TraficConflictActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set. onCreate
    // calls setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraficConflictActivity_ViewBinding(final TraficConflictActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, naming the field and method from the description
    // string. A view of the wrong type makes castView throw.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    ivT0View = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_traindate, "field 'btn_traindate' and method 'onClick'");
    target.btn_traindate = Utils.castView(view, R.id.btn_traindate, "field 'btn_traindate'", Button.class);
    btnTraindateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sp_station = Utils.findRequiredViewAsType(source, R.id.sp_station, "field 'sp_station'", Spinner.class);
    // btn1 and btn2 reach the same onClick as the close and date controls.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", Button.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", Button.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.tcRecyclerView, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_traindate, "field 'iv_traindate' and method 'onClick'");
    target.iv_traindate = Utils.castView(view, R.id.iv_traindate, "field 'iv_traindate'", ImageView.class);
    ivTraindateView = view;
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
    TraficConflictActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.btn_traindate = null;
    target.sp_station = null;
    target.btn1 = null;
    target.btn2 = null;
    target.rv = null;
    target.iv_traindate = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // classes.
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    btnTraindateView.setOnClickListener(null);
    btnTraindateView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    ivTraindateView.setOnClickListener(null);
    ivTraindateView = null;
  }
}
