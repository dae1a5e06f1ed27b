/*
 * Wires a BodyViewHolder to its item view: the constructor looks up the required text view, stores
 * it in the holder's tv field and forwards debounced clicks on it to the holder's onClick, and
 * unbind undoes both steps.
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

public class SearchActivity$AdapterRv$BodyViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.AdapterRv.BodyViewHolder target;

  private View view2131300537;

  @UiThread
  public SearchActivity$AdapterRv$BodyViewHolder_ViewBinding(final SearchActivity.AdapterRv.BodyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, so a layout without it fails
    // as soon as the holder is bound.
    target.tv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_recycler_6, "field 'tv' and method 'onClick'"), R.id.tv_recycler_6, "field 'tv'", TextView.class);
    view2131300537 = view;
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
    SearchActivity.AdapterRv.BodyViewHolder target = this.target;
    // The first unbind sets target to null, so a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    view2131300537.setOnClickListener(null);
    view2131300537 = null;
  }
}
