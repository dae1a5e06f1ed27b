/*
 * Connects SeatSettingActivity to its layout. The constructor looks up each view by id and stores
 * seven of them in the activity's fields. It attaches a debounced click listener to six views, and
 * every listener forwards to the activity's single onClick(View). The clicked views are also kept
 * here so that unbind can remove their listeners later. Construction needs the activity's content
 * view to exist already, and unbind can succeed only once.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SeatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here is how a second unbind call is detected.
   */
  private SeatSettingActivity target;

  /**
   * Each of these six fields holds a view that received a click listener, kept so unbind can
   * detach it. ivT0View and tvReduceView have no matching field on the activity at all.
   */
  private View tvSettingView;
  private View tvSetCoachnoView;
  private View etSetSeatnumView;
  private View etSingleLineNumsView;
  private View ivT0View;
  private View tvReduceView;

  public SeatSettingActivity_ViewBinding(SeatSettingActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SeatSettingActivity_ViewBinding(final SeatSettingActivity target, View source) {
    this.target = target;

    // findRequired* throws if the id is missing or the view has the wrong class, and the quoted
    // text names the field in that error. tv_t0 gets no listener.
    target.tv_t0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tv_t0'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onClick'");
    target.tv_setting = Utils.castView(view, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    tvSettingView = view;
    // The debounced listener collapses rapid repeat taps before they reach the activity. All six
    // views share target.onClick, so that method must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_coachno, "field 'tv_set_coachno' and method 'onClick'");
    target.tv_set_coachno = Utils.castView(view, R.id.tv_set_coachno, "field 'tv_set_coachno'", TextView.class);
    tvSetCoachnoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_sline_num = Utils.findRequiredViewAsType(source, R.id.tv_sline_num, "field 'tv_sline_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_set_seatnum, "field 'et_set_seatnum' and method 'onClick'");
    target.et_set_seatnum = Utils.castView(view, R.id.et_set_seatnum, "field 'et_set_seatnum'", EditText.class);
    etSetSeatnumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_reduce = Utils.findRequiredViewAsType(source, R.id.et_reduce, "field 'et_reduce'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_single_line_nums, "field 'et_single_line_nums' and method 'onClick'");
    target.et_single_line_nums = Utils.castView(view, R.id.et_single_line_nums, "field 'et_single_line_nums'", EditText.class);
    etSingleLineNumsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_t0 and tv_reduce are bound only for their clicks. The activity holds no reference to
    // either view.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduce, "method 'onClick'");
    tvReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeatSettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_t0 = null;
    target.tv_setting = null;
    target.tv_set_coachno = null;
    target.tv_sline_num = null;
    target.et_set_seatnum = null;
    target.et_reduce = null;
    target.et_single_line_nums = null;

    // Detaching each listener drops the anonymous class, which captured the activity as its final
    // target.
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvSetCoachnoView.setOnClickListener(null);
    tvSetCoachnoView = null;
    etSetSeatnumView.setOnClickListener(null);
    etSetSeatnumView = null;
    etSingleLineNumsView.setOnClickListener(null);
    etSingleLineNumsView = null;
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    tvReduceView.setOnClickListener(null);
    tvReduceView = null;
  }
}
