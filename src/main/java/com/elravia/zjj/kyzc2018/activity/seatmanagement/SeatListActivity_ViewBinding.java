/*
 * Binds a SeatListActivity to its layout. It assigns the iv_t0 image, the tv_t0 text, a
 * SmartTable, seven spinners and two text views to the activity's fields, and sends clicks on
 * iv_t0 to the activity's onClick. Only iv_t0 gets a listener, so it alone is kept in a private
 * field for unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. unbind may run once and nulls each field it assigned.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.elravia.zjj.kyzc2018.R;

public class SeatListActivity_ViewBinding implements Unbinder {
  private SeatListActivity target;

  private View ivT0View;

  @UiThread
  public SeatListActivity_ViewBinding(SeatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatListActivity_ViewBinding(final SeatListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    // castView reuses the view already found for the click binding and throws if that view is not
    // an ImageView.
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    // SmartTable comes from an external table library. As with the spinners below, a missing or
    // wrongly typed view throws at bind time.
    target.table = Utils.findRequiredViewAsType(source, R.id.tableTB, "field 'table'", SmartTable.class);
    target.sp1 = Utils.findRequiredViewAsType(source, R.id.sp1, "field 'sp1'", Spinner.class);
    target.sp2 = Utils.findRequiredViewAsType(source, R.id.sp2, "field 'sp2'", Spinner.class);
    target.sp3 = Utils.findRequiredViewAsType(source, R.id.sp3, "field 'sp3'", Spinner.class);
    target.sp4 = Utils.findRequiredViewAsType(source, R.id.sp4, "field 'sp4'", Spinner.class);
    target.sp5 = Utils.findRequiredViewAsType(source, R.id.sp5, "field 'sp5'", Spinner.class);
    target.sp6 = Utils.findRequiredViewAsType(source, R.id.sp6, "field 'sp6'", Spinner.class);
    target.sp7 = Utils.findRequiredViewAsType(source, R.id.sp7, "field 'sp7'", Spinner.class);
    target.tv_currentReal = Utils.findRequiredViewAsType(source, R.id.currentReal, "field 'tv_currentReal'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'tv_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatListActivity target = this.target;
    // A repeat call on a released binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.table = null;
    target.sp1 = null;
    target.sp2 = null;
    target.sp3 = null;
    target.sp4 = null;
    target.sp5 = null;
    target.sp6 = null;
    target.sp7 = null;
    target.tv_currentReal = null;
    target.tv_amount = null;

    ivT0View.setOnClickListener(null);
    ivT0View = null;
  }
}
