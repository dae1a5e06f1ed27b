/*
 * Connects a BodyViewHolder to its row view. For each of the four text views and the image, it
 * finds the view by id and casts it into the matching holder field. It also keeps its own
 * reference to the view and attaches a debouncing listener that forwards clicks to the holder's
 * onClick. Those references exist so unbind can detach the five listeners; unbind also nulls the
 * holder fields and may run only once.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class AdapterStopRvMain$BodyViewHolder_ViewBinding implements Unbinder {
  private AdapterStopRvMain.BodyViewHolder target;

  private View viewTvRecycler2;

  private View viewTvRecycler3;

  private View viewTvRecycler4;

  private View viewTvRecycler5;

  private View viewIvRecycler2;

  @UiThread
  public AdapterStopRvMain$BodyViewHolder_ViewBinding(AdapterStopRvMain.BodyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string goes into
    // that error message; castView likewise fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_recycler_2, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.tv_recycler_2, "field 'tv'", TextView.class);
    viewTvRecycler2 = view;
    // All five listeners call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recycler_3, "field 'tv3' and method 'onClick'");
    target.tv3 = Utils.castView(view, R.id.tv_recycler_3, "field 'tv3'", TextView.class);
    viewTvRecycler3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recycler_4, "field 'tv4' and method 'onClick'");
    target.tv4 = Utils.castView(view, R.id.tv_recycler_4, "field 'tv4'", TextView.class);
    viewTvRecycler4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recycler_5, "field 'tv_recycler_5' and method 'onClick'");
    target.tv_recycler_5 = Utils.castView(view, R.id.tv_recycler_5, "field 'tv_recycler_5'", TextView.class);
    viewTvRecycler5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recycler_2, "field 'iv' and method 'onClick'");
    target.iv = Utils.castView(view, R.id.iv_recycler_2, "field 'iv'", ImageView.class);
    viewIvRecycler2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterStopRvMain.BodyViewHolder target = this.target;
    // A cleared target marks the binding as spent, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv_recycler_5 = null;
    target.iv = null;

    // Each listener is removed before its reference is dropped, because once nulled the view could
    // no longer be reached to detach it.
    viewTvRecycler2.setOnClickListener(null);
    viewTvRecycler2 = null;
    viewTvRecycler3.setOnClickListener(null);
    viewTvRecycler3 = null;
    viewTvRecycler4.setOnClickListener(null);
    viewTvRecycler4 = null;
    viewTvRecycler5.setOnClickListener(null);
    viewTvRecycler5 = null;
    viewIvRecycler2.setOnClickListener(null);
    viewIvRecycler2 = null;
  }
}
