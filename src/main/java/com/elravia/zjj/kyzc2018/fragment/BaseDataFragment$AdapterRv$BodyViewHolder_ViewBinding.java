/*
 * Connects one list row holder of BaseDataFragment's adapter to its three text views, and later
 * releases them. The constructor finds each view by id in the row and assigns it to a holder
 * field; unbind clears those fields and the stored holder.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class BaseDataFragment$AdapterRv$BodyViewHolder_ViewBinding implements Unbinder {
  private BaseDataFragment.AdapterRv.BodyViewHolder target;

  @UiThread
  public BaseDataFragment$AdapterRv$BodyViewHolder_ViewBinding(BaseDataFragment.AdapterRv.BodyViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv1_rv_1, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv2_rv_1, "field 'status'", TextView.class);
    target.fSize = Utils.findRequiredViewAsType(source, R.id.tv3_rv_1, "field 'fSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDataFragment.AdapterRv.BodyViewHolder target = this.target;
    // A second unbind fails here, because the first call has already nulled the stored holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.status = null;
    target.fSize = null;
  }
}
