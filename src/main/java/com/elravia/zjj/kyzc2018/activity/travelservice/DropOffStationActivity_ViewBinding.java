/*
 * Binds DropOffStationActivity's title, train number, start, end and current station labels, the
 * current-station row and the drop-off table. Clicks from the current-station row and the
 * appointment, update and back views all go to the activity's single onClick. The one-argument
 * constructor searches the window's decor view, so the activity's content view must be set before
 * binding. Each click view is kept in a field so unbind can remove its listener. unbind also
 * clears all seven bound fields and throws on a second call.
 */
package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class DropOffStationActivity_ViewBinding implements Unbinder {
  private DropOffStationActivity target;

  private View view2131298614;

  private View view2131300412;

  private View view2131300743;

  private View view2131298270;

  /**
   * Used when binding the activity itself; the decor view holds the whole window, including the
   * layout set by setContentView.
   */
  public DropOffStationActivity_ViewBinding(DropOffStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DropOffStationActivity_ViewBinding(final DropOffStationActivity target, View source) {
    this.target = target;

    View view;
    target.tvActionTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionTitle, "field 'tvActionTitle'", TextView.class);
    target.tvTrainNo = Utils.findRequiredViewAsType(source, R.id.tv_trainno, "field 'tvTrainNo'", TextView.class);
    target.tvStartStation = Utils.findRequiredViewAsType(source, R.id.tv_startStation, "field 'tvStartStation'", TextView.class);
    target.tvEndStation = Utils.findRequiredViewAsType(source, R.id.tv_endStation, "field 'tvEndStation'", TextView.class);
    target.tvCurrentStation = Utils.findRequiredViewAsType(source, R.id.tv_currentStation, "field 'tvCurrentStation'", TextView.class);
    // llCurrentStation is both a field and a click source, so it is found once, cast, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.ll_currentStation, "field 'llCurrentStation' and method 'onClick'");
    target.llCurrentStation = Utils.castView(view, R.id.ll_currentStation, "field 'llCurrentStation'", LinearLayout.class);
    view2131298614 = view;
    // DebouncingOnClickListener drops a tap that arrives right after another, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tfDropOff = Utils.findRequiredViewAsType(source, R.id.tf_dropOff, "field 'tfDropOff'", TableFixHeaders.class);
    // These three views only forward clicks, so onClick must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_makeAppointment, "method 'onClick'");
    view2131300412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
    view2131300743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131298270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DropOffStationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call finds it null and throws.
    this.target = null;

    target.tvActionTitle = null;
    target.tvTrainNo = null;
    target.tvStartStation = null;
    target.tvEndStation = null;
    target.tvCurrentStation = null;
    target.llCurrentStation = null;
    target.tfDropOff = null;

    view2131298614.setOnClickListener(null);
    view2131298614 = null;
    view2131300412.setOnClickListener(null);
    view2131300412 = null;
    view2131300743.setOnClickListener(null);
    view2131300743 = null;
    view2131298270.setOnClickListener(null);
    view2131298270 = null;
  }
}
