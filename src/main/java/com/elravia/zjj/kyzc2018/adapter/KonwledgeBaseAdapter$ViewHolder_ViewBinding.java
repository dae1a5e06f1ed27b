/*
 * Copies the root layout and two text views of a knowledge-base row into the ViewHolder's fields
 * when ButterKnife.bind runs in that holder's constructor, and sets those fields back to null on
 * unbind.
 */
package com.elravia.zjj.kyzc2018.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class KonwledgeBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KonwledgeBaseAdapter.ViewHolder target;

  public KonwledgeBaseAdapter$ViewHolder_ViewBinding(KonwledgeBaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, and the
    // quoted field name is named in that error.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvTid = Utils.findRequiredViewAsType(source, R.id.tv_tid, "field 'tvTid'", TextView.class);
    target.tvBT = Utils.findRequiredViewAsType(source, R.id.tv_bt, "field 'tvBT'", TextView.class);
  }

  @Override
  public void unbind() {
    KonwledgeBaseAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.tvTid = null;
    target.tvBT = null;
  }
}
