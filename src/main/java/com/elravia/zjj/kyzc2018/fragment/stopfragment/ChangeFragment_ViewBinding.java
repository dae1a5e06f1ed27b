/*
 * Binds ChangeFragment's tableFixHeaders and tv_tips fields to the views with ids table_change and
 * tips inside the given root; Utils throws if either view is missing or has the wrong type. unbind
 * nulls both fields and forgets the target, so calling it twice throws IllegalStateException.
 */
package com.elravia.zjj.kyzc2018.fragment.stopfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class ChangeFragment_ViewBinding implements Unbinder {
  private ChangeFragment target;

  public ChangeFragment_ViewBinding(ChangeFragment target, View source) {
    this.target = target;

    target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.table_change, "field 'tableFixHeaders'", TableFixHeaders.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableFixHeaders = null;
    target.tv_tips = null;
  }
}
