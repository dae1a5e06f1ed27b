/*
 * Wires an IRVViewHolder to its item view: the text view and the image view are both looked up,
 * stored in the holder's tv and iv fields, and given debounced click listeners that call the same
 * onClick, which tells them apart by view id. Each bound view is held in its own field so that
 * unbind can detach both listeners after clearing the holder's fields.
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

public class SearchActivity$IRVAdapter$IRVViewHolder_ViewBinding implements Unbinder {
  private SearchActivity.IRVAdapter.IRVViewHolder target;

  private View view2131300532;

  private View view2131298300;

  @UiThread
  public SearchActivity$IRVAdapter$IRVViewHolder_ViewBinding(
      final SearchActivity.IRVAdapter.IRVViewHolder target, View source) {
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
    // The local variable view is reused here, so the text view must already be saved in
    // view2131300532 before it is reassigned.
    target.iv = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_recycler, "field 'iv' and method 'onClick'"), R.id.iv_recycler, "field 'iv'", ImageView.class);
    view2131298300 = view;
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
    SearchActivity.IRVAdapter.IRVViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv = null;

    view2131300532.setOnClickListener(null);
    view2131300532 = null;
    view2131298300.setOnClickListener(null);
    view2131298300 = null;
  }
}
