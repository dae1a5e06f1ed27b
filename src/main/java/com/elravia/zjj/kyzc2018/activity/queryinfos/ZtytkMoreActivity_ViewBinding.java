/*
 * Binds ZtytkMoreActivity's title text, expandable list and message text from the given root view.
 * It also routes clicks on the iv_t0 view to the activity's onClick through a debouncing listener.
 * The binding keeps the target and that view so unbind can null the fields and drop the listener,
 * and unbind may run only once.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ZtytkMoreActivity_ViewBinding implements Unbinder {
  private ZtytkMoreActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View iv_t0View;

  public ZtytkMoreActivity_ViewBinding(ZtytkMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZtytkMoreActivity_ViewBinding(final ZtytkMoreActivity target, View source) {
    this.target = target;

    View view;
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
    target.ztytk_exlist_more = Utils.findRequiredViewAsType(source, R.id.ztytk_exlist_more, "field 'ztytk_exlist_more'", ExpandableListView.class);
    target.ztytk_more_msg = Utils.findRequiredViewAsType(source, R.id.ztytk_more_msg, "field 'ztytk_more_msg'", TextView.class);
    // Looked up without a type cast because only its click is needed; a missing view throws here
    // with a message naming onClick.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    iv_t0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ZtytkMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.ztytk_exlist_more = null;
    target.ztytk_more_msg = null;

    iv_t0View.setOnClickListener(null);
    iv_t0View = null;
  }
}
