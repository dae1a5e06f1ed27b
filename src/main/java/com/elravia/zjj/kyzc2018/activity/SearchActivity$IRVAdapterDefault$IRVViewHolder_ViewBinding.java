/*
 * Wires the IRVAdapterDefault holder to its item view: only the text view is bound, stored in the
 * holder's tv field and given a debounced click listener that calls the holder's onClick. This
 * holder has the same simple name as IRVAdapter's but no image field, so unbind has only one view
 * to detach.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SearchActivity$IRVAdapterDefault$IRVViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.IRVAdapterDefault.IRVViewHolder target;

  private View view2131300532;

  @UiThread
  public SearchActivity$IRVAdapterDefault$IRVViewHolder_ViewBinding(
      final SearchActivity.IRVAdapterDefault.IRVViewHolder target, View source) {
    this.target = target;

    View view;
    target.tv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_recycler, "field 'tv' and method 'onClick'"), R.id.tv_recycler, "field 'tv'", TextView.class);
    view2131300532 = view;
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
    SearchActivity.IRVAdapterDefault.IRVViewHolder target = this.target;
    // The first unbind nulls target, so a second call on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    view2131300532.setOnClickListener(null);
    view2131300532 = null;
  }
}
