/*
 * Binds UpDataFragment's table_up and tips views into its tableFixHeaders and tv_tips fields, and
 * clears both fields when unbound.
 */
package com.elravia.zjj.kyzc2018.fragment.stopfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class UpDataFragment_ViewBinding implements Unbinder {
  private UpDataFragment target;

  public UpDataFragment_ViewBinding(UpDataFragment target, View source) {
    this.target = target;

    // The lookup throws if R.id.table_up is absent or is not a TableFixHeaders, so layout errors
    // surface as soon as the fragment binds.
    target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.table_up, "field 'tableFixHeaders'", TableFixHeaders.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    UpDataFragment target = this.target;
    // Guards against a double unbind: target is nulled after the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableFixHeaders = null;
    target.tv_tips = null;
  }
}
