/*
 * Binds a PopupLinkedTierHolder to its row view. The constructor looks up tv_verson_item, which
 * must exist and be a TextView, stores it in the holder, and forwards its clicks to the holder's
 * onClick through a debouncing listener. ButterKnife.bind in the holder's constructor creates this
 * binding. unbind releases the view and listener and may be called once; a second call throws
 * IllegalStateException.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class PopupLinkedAdapter$PopupLinkedTierHolder_ViewBinding implements Unbinder {
  private PopupLinkedAdapter.PopupLinkedTierHolder target;

  /**
   * Kept separately so unbind can detach the click listener after the holder's field is cleared.
   */
  private View tvVersonItemView;

  public PopupLinkedAdapter$PopupLinkedTierHolder_ViewBinding(
      final PopupLinkedAdapter.PopupLinkedTierHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text when the id is absent, instead of
    // returning null.
    view = Utils.findRequiredView(source, R.id.tv_verson_item, "field 'tv_verson_item' and method 'onClick'");
    target.tv_verson_item = Utils.castView(view, R.id.tv_verson_item, "field 'tv_verson_item'", TextView.class);
    tvVersonItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PopupLinkedAdapter.PopupLinkedTierHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so a repeated unbind reaches the exception
    // above.
    this.target = null;

    target.tv_verson_item = null;

    tvVersonItemView.setOnClickListener(null);
    tvVersonItemView = null;
  }
}
