/*
 * Connects SeatExchangeCheckActivity's thirteen view fields to views under a root view, routes
 * clicks from four views to the activity's single onClick, and reverses both on unbind. Lookups
 * run in a fixed order, and each one throws on a missing id or a wrong type, so binding stops at
 * the first bad view. Two of the click sources, the change-train query button and btn_query, are
 * also stored as Button fields; the back icon and the from-telecode flex area only get listeners.
 * The four click views are kept in private fields so that unbind can detach their listeners;
 * unbind runs once and throws if called again.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.elravia.zjj.kyzc2018.R;

public class SeatExchangeCheckActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; null means the binding has already
   * been released.
   */
  private SeatExchangeCheckActivity target;

  private View changeTrainQueryView;

  private View btnQueryView;

  private View ivBackView;

  private View fromTelecodeFlexView;

  @UiThread
  public SeatExchangeCheckActivity_ViewBinding(SeatExchangeCheckActivity target) {
    // Searches the activity's decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatExchangeCheckActivity_ViewBinding(final SeatExchangeCheckActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
    target.changetrain_query_telecode = Utils.findRequiredViewAsType(source, R.id.changetrain_query_telecode, "field 'changetrain_query_telecode'", TextView.class);
    target.startdate_and_traincode = Utils.findRequiredViewAsType(source, R.id.changetrain_query_startdate_and_traincode, "field 'startdate_and_traincode'", TextView.class);
    // Found as a plain View first because it serves as both a field and a click source; castView
    // then checks that it is a Button before the field is set.
    view = Utils.findRequiredView(source, R.id.btn_changetrain_query, "field 'btn_changetrain_query' and method 'onClick'");
    target.btn_changetrain_query = Utils.castView(view, R.id.btn_changetrain_query, "field 'btn_changetrain_query'", Button.class);
    changeTrainQueryView = view;
    // The debouncing listener drops a click that arrives right after another, so quick repeated
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changetrain_result_msg = Utils.findRequiredViewAsType(source, R.id.changetrain_result_msg, "field 'changetrain_result_msg'", TextView.class);
    target.exlist_check = Utils.findRequiredViewAsType(source, R.id.changetrain_exlist_check, "field 'exlist_check'", ExpandableListView.class);
    // Typed lookups also cover layout containers such as FlexboxLayout and ExpandableListView; if
    // the layout's view does not match the declared class, binding throws here.
    target.changetrain_exlist_title_flex = Utils.findRequiredViewAsType(source, R.id.changetrain_exlist_title_flex, "field 'changetrain_exlist_title_flex'", FlexboxLayout.class);
    target.changetrain_exlist_count_num = Utils.findRequiredViewAsType(source, R.id.changetrain_exlist_count_num, "field 'changetrain_exlist_count_num'", TextView.class);
    target.seatexchange_query_area = Utils.findRequiredViewAsType(source, R.id.seatexchange_query_area, "field 'seatexchange_query_area'", LinearLayout.class);
    target.llQuery = Utils.findRequiredViewAsType(source, R.id.ll_query, "field 'llQuery'", LinearLayout.class);
    target.edtCoachno = Utils.findRequiredViewAsType(source, R.id.edt_coachno, "field 'edtCoachno'", EditText.class);
    target.edtSeat = Utils.findRequiredViewAsType(source, R.id.edt_seat, "field 'edtSeat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onClick'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This area has no field in the activity; only its click is bound, and the flex view itself is
    // passed to onClick.
    view = Utils.findRequiredView(source, R.id.changetrain_query_from_telecode_flex, "method 'onClick'");
    fromTelecodeFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatExchangeCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.changetrain_query_telecode = null;
    target.startdate_and_traincode = null;
    target.btn_changetrain_query = null;
    target.changetrain_result_msg = null;
    target.exlist_check = null;
    target.changetrain_exlist_title_flex = null;
    target.changetrain_exlist_count_num = null;
    target.seatexchange_query_area = null;
    target.llQuery = null;
    target.edtCoachno = null;
    target.edtSeat = null;
    target.btnQuery = null;

    // Listeners are detached before the references are dropped, because these fields are the
    // binder's only handles to the four click views.
    changeTrainQueryView.setOnClickListener(null);
    changeTrainQueryView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    fromTelecodeFlexView.setOnClickListener(null);
    fromTelecodeFlexView = null;
  }
}
