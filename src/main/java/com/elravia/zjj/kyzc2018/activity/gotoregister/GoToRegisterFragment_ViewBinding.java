/*
 * Assigns GoToRegisterFragment's table view and five text views from a given root view, with no
 * click handling; unbind clears those six fields and throws if it was already called.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class GoToRegisterFragment_ViewBinding implements Unbinder {
  private GoToRegisterFragment target;

  /**
   * Only this two-argument form exists, so the fragment must pass its own inflated root. Each
   * lookup throws if the id is missing from that root.
   */
  public GoToRegisterFragment_ViewBinding(GoToRegisterFragment target, View source) {
    this.target = target;

    target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.table_vip, "field 'tableFixHeaders'", TableFixHeaders.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_cnrs = Utils.findRequiredViewAsType(source, R.id.tv_cnrs, "field 'tv_cnrs'", TextView.class);
    target.tv_bzsc = Utils.findRequiredViewAsType(source, R.id.tv_bzsc, "field 'tv_bzsc'", TextView.class);
    target.tv_xzxc = Utils.findRequiredViewAsType(source, R.id.tv_xzxc, "field 'tv_xzxc'", TextView.class);
  }

  @Override
  public void unbind() {
    GoToRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above instead of
    // reaching the fragment again.
    this.target = null;

    target.tableFixHeaders = null;
    target.tvType = null;
    target.tv_all = null;
    target.tv_cnrs = null;
    target.tv_bzsc = null;
    target.tv_xzxc = null;
  }
}
