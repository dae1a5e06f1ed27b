/*
 * Binds QueryChangeTrainActivity to its layout. The constructor finds fifteen required views and
 * stores them into the activity's fields; nine of them are also click sources routed to the
 * activity's single onClick. The nine clickable views are kept here as well, so unbind can strip
 * their listeners after nulling every field. Construct this after the content view is set; a
 * second unbind throws.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class QueryChangeTrainActivity_ViewBinding implements Unbinder {
  private QueryChangeTrainActivity target;

  /**
   * There is one entry per click source. They duplicate the activity fields so the listeners can
   * still be removed after unbind has nulled those fields.
   */
  private View iv1T3View;
  private View iv2T3View;
  private View btnQueryView;
  private View btnTraindateView;
  private View ivTraindateView;
  private View btnArriveView;
  private View ivArriveView;
  private View btnRangeView;
  private View ivRangeView;

  public QueryChangeTrainActivity_ViewBinding(QueryChangeTrainActivity target) {
    // Lookups then search the whole window from its decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public QueryChangeTrainActivity_ViewBinding(final QueryChangeTrainActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is found once with findRequiredView and then
    // cast for the field. That way the listener lands on the very view the activity holds.
    view = Utils.findRequiredView(source, R.id.iv1_t3, "field 'iv1T3' and method 'onClick'");
    target.iv1T3 = Utils.castView(view, R.id.iv1_t3, "field 'iv1T3'", ImageView.class);
    iv1T3View = view;
    // The debounce flag is shared by all such listeners. A tap on one of these nine views also
    // blocks taps on the others until the reset posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvT3 sits between the two header icons but only displays text, so it takes the typed lookup
    // with no listener.
    target.tvT3 = Utils.findRequiredViewAsType(source, R.id.tv_t3, "field 'tvT3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv2_t3, "field 'iv2T3' and method 'onClick'");
    target.iv2T3 = Utils.castView(view, R.id.iv2_t3, "field 'iv2T3'", ImageView.class);
    iv2T3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The results list is an ExpandableListView found under exlv. If the layout used another list
    // class there, this lookup would throw.
    target.lv = Utils.findRequiredViewAsType(source, R.id.exlv, "field 'lv'", ExpandableListView.class);
    // The train date, arrival and range filters each come as a button and icon pair, and both are
    // wired to the same onClick.
    view = Utils.findRequiredView(source, R.id.btn_traindate, "field 'btn_traindate' and method 'onClick'");
    target.btn_traindate = Utils.castView(view, R.id.btn_traindate, "field 'btn_traindate'", Button.class);
    btnTraindateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_traindate, "field 'iv_traindate' and method 'onClick'");
    target.iv_traindate = Utils.castView(view, R.id.iv_traindate, "field 'iv_traindate'", ImageView.class);
    ivTraindateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_arrive, "field 'btn_arrive' and method 'onClick'");
    target.btn_arrive = Utils.castView(view, R.id.btn_arrive, "field 'btn_arrive'", Button.class);
    btnArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrive, "field 'iv_arrive' and method 'onClick'");
    target.iv_arrive = Utils.castView(view, R.id.iv_arrive, "field 'iv_arrive'", ImageView.class);
    ivArriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_range, "field 'btn_range' and method 'onClick'");
    target.btn_range = Utils.castView(view, R.id.btn_range, "field 'btn_range'", Button.class);
    btnRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_range, "field 'iv_range' and method 'onClick'");
    target.iv_range = Utils.castView(view, R.id.iv_range, "field 'iv_range'", ImageView.class);
    ivRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three layout containers are fields only. They get no listeners, so they have no entry
    // among the views unbind detaches.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.layoutRv = Utils.findRequiredViewAsType(source, R.id.layout_rv, "field 'layoutRv'", LinearLayout.class);
    target.layoutInstruction = Utils.findRequiredViewAsType(source, R.id.layout_instruction, "field 'layoutInstruction'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QueryChangeTrainActivity target = this.target;
    // Clearing target before the field resets means a repeated call fails here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1T3 = null;
    target.tvT3 = null;
    target.iv2T3 = null;
    target.btnQuery = null;
    target.lv = null;
    target.btn_traindate = null;
    target.iv_traindate = null;
    target.tv_sum = null;
    target.btn_arrive = null;
    target.iv_arrive = null;
    target.btn_range = null;
    target.iv_range = null;
    target.layoutContent = null;
    target.layoutRv = null;
    target.layoutInstruction = null;

    // Listeners are removed through the saved views, because the matching activity fields were set
    // to null just above.
    iv1T3View.setOnClickListener(null);
    iv1T3View = null;
    iv2T3View.setOnClickListener(null);
    iv2T3View = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
    btnTraindateView.setOnClickListener(null);
    btnTraindateView = null;
    ivTraindateView.setOnClickListener(null);
    ivTraindateView = null;
    btnArriveView.setOnClickListener(null);
    btnArriveView = null;
    ivArriveView.setOnClickListener(null);
    ivArriveView = null;
    btnRangeView.setOnClickListener(null);
    btnRangeView = null;
    ivRangeView.setOnClickListener(null);
    ivRangeView = null;
  }
}
