/*
 * Looks up the two text views of a seat-count cell inside its item view and stores them on the
 * cell's holder. A missing id or a wrong view type fails at once. unbind clears both fields again.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class QueryLeftTicketActivity$AdapterRv$BodyViewHolder_ViewBinding implements Unbinder {
  private QueryLeftTicketActivity.AdapterRv.BodyViewHolder target;

  public QueryLeftTicketActivity$AdapterRv$BodyViewHolder_ViewBinding(
      QueryLeftTicketActivity.AdapterRv.BodyViewHolder target, View source) {
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1_recycler_3, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2_recycler_3, "field 'tv2'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryLeftTicketActivity.AdapterRv.BodyViewHolder target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
  }
}
