/*
 * Binds the five TextView fields of a BreakFaithAdapter.ViewHolder to the views with matching ids
 * under a row's root view, and nulls them again on unbind. Each lookup requires the view to exist
 * and be a TextView, and a binding can be unbound only once.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class BreakFaithAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards, which marks the binding as cleared.
   */
  private BreakFaithAdapter.ViewHolder target;

  @UiThread
  public BreakFaithAdapter$ViewHolder_ViewBinding(BreakFaithAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names appear only in the error raised when a required view is missing or
    // has the wrong type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvMsgDetail = Utils.findRequiredViewAsType(source, R.id.tv_msg_detail, "field 'tvMsgDetail'", TextView.class);
    target.tvExpansion = Utils.findRequiredViewAsType(source, R.id.tv_expansion, "field 'tvExpansion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BreakFaithAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tvName = null;
    target.tvCardId = null;
    target.tvMsg = null;
    target.tvMsgDetail = null;
    target.tvExpansion = null;
  }
}
