/*
 * Binds DownFragment's table_down and tips views into its tableFixHeaders and tv_tips fields, and
 * clears both fields again on unbind.
 */
package com.elravia.zjj.kyzc2018.fragment.stopfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class DownFragment_ViewBinding implements Unbinder {
  private DownFragment target;

  public DownFragment_ViewBinding(DownFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing from the layout or has the wrong type,
    // so a mismatch fails at bind time.
    target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.table_down, "field 'tableFixHeaders'", TableFixHeaders.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    DownFragment target = this.target;
    // Unbinding twice throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableFixHeaders = null;
    target.tv_tips = null;
  }
}
