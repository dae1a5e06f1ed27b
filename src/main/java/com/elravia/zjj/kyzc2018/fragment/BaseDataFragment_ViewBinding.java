/*
 * Wires BaseDataFragment's header text views and its RecyclerView to the views found by id in the
 * inflated layout, and clears them again on unbind. The fragment keeps the returned Unbinder and
 * calls unbind from onDestroyView; after that, none of these fields may be used.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class BaseDataFragment_ViewBinding implements Unbinder {
  private BaseDataFragment target;

  @UiThread
  public BaseDataFragment_ViewBinding(BaseDataFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and it names the field
    // in the message.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_serverTime = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tv_serverTime'", TextView.class);
    target.tv_traindate = Utils.findRequiredViewAsType(source, R.id.tv_traindate, "field 'tv_traindate'", TextView.class);
    target.tv_traincode = Utils.findRequiredViewAsType(source, R.id.tv_traincode, "field 'tv_traincode'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_serverTime = null;
    target.tv_traindate = null;
    target.tv_traincode = null;
    target.rv = null;
  }
}
