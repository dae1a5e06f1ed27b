/*
 * Connects a ZCTicketAdapter.ViewHolder to its layout. The constructor looks up R.id.tv_name in
 * the source view as a TextView and stores it in tvName, and unbind clears that field and the held
 * target, throwing on a second call.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ZCTicketAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZCTicketAdapter.ViewHolder target;

  public ZCTicketAdapter$ViewHolder_ViewBinding(ZCTicketAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ZCTicketAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
