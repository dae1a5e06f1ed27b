/*
 * Wires a HisViewHolder to its item view: the constructor fills the holder's iv and tv fields from
 * source, and only tv gets a debounced click listener that calls the holder's onClick. unbind
 * nulls both fields and detaches that listener, and it throws if called twice.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SearchActivity$HisAdapter$HisViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.HisAdapter.HisViewHolder target;

  private View view2131300535;

  @UiThread
  public SearchActivity$HisAdapter$HisViewHolder_ViewBinding(final SearchActivity.HisAdapter.HisViewHolder target,
      View source) {
    this.target = target;

    View view;
    // iv is only looked up and cast, and gets no click listener.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_recycler_4, "field 'iv'", ImageView.class);
    target.tv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_recycler_4, "field 'tv' and method 'onClick'"), R.id.tv_recycler_4, "field 'tv'", TextView.class);
    // The clicked view is kept in this field so that unbind can remove its listener later.
    view2131300535 = view;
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
    SearchActivity.HisAdapter.HisViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;

    view2131300535.setOnClickListener(null);
    view2131300535 = null;
  }
}
