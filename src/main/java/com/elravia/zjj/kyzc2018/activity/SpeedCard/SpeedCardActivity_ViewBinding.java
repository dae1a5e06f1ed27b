/*
 * Connects SpeedCardActivity's view fields to the views in its layout, and sends clicks on five
 * views to the activity's single OnClick handler. The constructor looks up each required view
 * under the given root and stores it in the target's field. For each clickable view it also keeps
 * the view in a private field, so unbind can detach the listener later. unbind must run once after
 * construction: it nulls every field it set on the target, clears each stored listener, and throws
 * if called again.
 */
package com.elravia.zjj.kyzc2018.activity.SpeedCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SpeedCardActivity_ViewBinding implements Unbinder {
  private SpeedCardActivity target;

  /**
   * The five View fields hold only the clickable views, so unbind can remove their listeners. The
   * query-by-st-card button and saomiao have no field on the target, so these fields are the only
   * references to them.
   */
  private View view2131298314;

  private View view2131296715;

  private View view2131298274;

  private View view2131296716;

  private View view2131299440;

  @UiThread
  public SpeedCardActivity_ViewBinding(SpeedCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedCardActivity_ViewBinding(final SpeedCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'back' and method 'OnClick'");
    // castView checks that the found view really is an ImageView before it is assigned to the
    // typed field.
    target.back = Utils.castView(view, R.id.iv_t0, "field 'back'", ImageView.class);
    view2131298314 = view;
    // The debouncing listener drops a repeated click that arrives before the earlier one is
    // handled, so a quick double tap runs OnClick once; the clicked view is passed on so OnClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'title'", TextView.class);
    target.idcardnum = Utils.findRequiredViewAsType(source, R.id.idcardnum, "field 'idcardnum'", EditText.class);
    target.stcarddnum = Utils.findRequiredViewAsType(source, R.id.stcardnum, "field 'stcarddnum'", EditText.class);
    target.cardinfo = Utils.findRequiredViewAsType(source, R.id.cardinfo, "field 'cardinfo'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_queryIdNum, "field 'queryIdNum' and method 'OnClick'");
    target.queryIdNum = Utils.castView(view, R.id.btn_queryIdNum, "field 'queryIdNum'", Button.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.cardtype = Utils.findRequiredViewAsType(source, R.id.cardtype, "field 'cardtype'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.jzsj = Utils.findRequiredViewAsType(source, R.id.jzsj, "field 'jzsj'", TextView.class);
    target.jzjh = Utils.findRequiredViewAsType(source, R.id.jzjh, "field 'jzjh'", TextView.class);
    target.jzjyzt = Utils.findRequiredViewAsType(source, R.id.jzjyzt, "field 'jzjyzt'", TextView.class);
    target.czsj = Utils.findRequiredViewAsType(source, R.id.czsj, "field 'czsj'", TextView.class);
    target.czjh = Utils.findRequiredViewAsType(source, R.id.czjh, "field 'czjh'", TextView.class);
    target.czjyzt = Utils.findRequiredViewAsType(source, R.id.czjyzt, "field 'czjyzt'", TextView.class);
    target.trainno = Utils.findRequiredViewAsType(source, R.id.trainno, "field 'trainno'", TextView.class);
    target.ccrq = Utils.findRequiredViewAsType(source, R.id.ccrq, "field 'ccrq'", TextView.class);
    target.startStation = Utils.findRequiredViewAsType(source, R.id.startStation, "field 'startStation'", TextView.class);
    target.endStation = Utils.findRequiredViewAsType(source, R.id.endStation, "field 'endStation'", TextView.class);
    target.coachNo = Utils.findRequiredViewAsType(source, R.id.coachNo, "field 'coachNo'", TextView.class);
    target.seatNo = Utils.findRequiredViewAsType(source, R.id.seatNo, "field 'seatNo'", TextView.class);
    target.ticketType = Utils.findRequiredViewAsType(source, R.id.ticketType, "field 'ticketType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_blue, "field 'blue' and method 'OnClick'");
    target.blue = Utils.castView(view, R.id.iv_blue, "field 'blue'", ImageView.class);
    view2131298274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Only the listener is wired here, because the activity declares no field for this button;
    // unbind therefore clears just the listener.
    view = Utils.findRequiredView(source, R.id.btn_queryStCardNum, "method 'OnClick'");
    view2131296716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saomiao, "method 'OnClick'");
    view2131299440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedCardActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.idcardnum = null;
    target.stcarddnum = null;
    target.cardinfo = null;
    target.queryIdNum = null;
    target.cardtype = null;
    target.state = null;
    target.jzsj = null;
    target.jzjh = null;
    target.jzjyzt = null;
    target.czsj = null;
    target.czjh = null;
    target.czjyzt = null;
    target.trainno = null;
    target.ccrq = null;
    target.startStation = null;
    target.endStation = null;
    target.coachNo = null;
    target.seatNo = null;
    target.ticketType = null;
    target.blue = null;

    // The anonymous listeners capture the final target parameter, so detaching them stops retained
    // views from keeping the activity reachable after unbind.
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131298274.setOnClickListener(null);
    view2131298274 = null;
    view2131296716.setOnClickListener(null);
    view2131296716 = null;
    view2131299440.setOnClickListener(null);
    view2131299440 = null;
  }
}
