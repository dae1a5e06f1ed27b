/*
 * Binds PassportActivity's table, title, count text and back icon from its layout, and sends back
 * icon clicks to the activity's onClick. unbind clears those fields and the listener, and may run
 * only once.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class PassportActivity_ViewBinding implements Unbinder {
  private PassportActivity target;

  /**
   * Kept so unbind can remove the listener from the same view the iv_t0 field pointed to.
   */
  private View ivT0View;

  public PassportActivity_ViewBinding(PassportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PassportActivity_ViewBinding(final PassportActivity target, View source) {
    this.target = target;

    View view;
    // The table is found under tb_passport and the count under pp_tv_number. A missing id or a
    // wrong class throws when the activity binds.
    target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.tb_passport, "field 'tableFixHeaders'", TableFixHeaders.class);
    target.tv_t0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tv_t0'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.pp_tv_number, "field 'tv_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'iv_t0' and method 'onClick'");
    target.iv_t0 = Utils.castView(view, R.id.iv_t0, "field 'iv_t0'", ImageView.class);
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PassportActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableFixHeaders = null;
    target.tv_t0 = null;
    target.tv_number = null;
    target.iv_t0 = null;

    ivT0View.setOnClickListener(null);
    ivT0View = null;
  }
}
