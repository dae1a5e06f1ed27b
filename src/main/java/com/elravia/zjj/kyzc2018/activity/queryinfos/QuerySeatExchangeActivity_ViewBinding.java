/*
 * Binds the seat exchange screen's six views into the activity's fields and sends taps on the back
 * icon and the query button to the activity's onClick. The one-argument constructor searches the
 * window decor view. unbind clears the fields and listeners once and throws if called again.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.elravia.zjj.kyzc2018.R;

public class QuerySeatExchangeActivity_ViewBinding implements Unbinder {
  private QuerySeatExchangeActivity target;

  /**
   * Kept so that unbind can still detach the listener after the activity's own field is cleared.
   */
  private View ivT0ClickView;

  private View btnQueryClickView;

  public QuerySeatExchangeActivity_ViewBinding(QuerySeatExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuerySeatExchangeActivity_ViewBinding(final QuerySeatExchangeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    ivT0ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views are only bound to fields and get no click listener.
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.tv_traindate = Utils.findRequiredViewAsType(source, R.id.tv_traindate, "field 'tv_traindate'", TextView.class);
    target.tv_traincode = Utils.findRequiredViewAsType(source, R.id.tv_traincode, "field 'tv_traincode'", TextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btn_query' and method 'onClick'");
    target.btn_query = Utils.castView(view, R.id.btn_query, "field 'btn_query'", Button.class);
    btnQueryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QuerySeatExchangeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.tv_traindate = null;
    target.tv_traincode = null;
    target.table = null;
    target.btn_query = null;

    // Listeners are detached through the kept references, because the activity's fields are
    // already null by this point.
    ivT0ClickView.setOnClickListener(null);
    ivT0ClickView = null;
    btnQueryClickView.setOnClickListener(null);
    btnQueryClickView = null;
  }
}
