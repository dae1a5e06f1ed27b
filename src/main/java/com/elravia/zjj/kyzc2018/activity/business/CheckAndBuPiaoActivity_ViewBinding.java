package com.elravia.zjj.kyzc2018.activity.business;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravia.zjj.kyzc2018.R;

/**
 * Binds the views tv_t0, tv_person, station_filter, coach_filter, seat_filter, stl, listview,
 * ll_student_filter into CheckAndBuPiaoActivity and routes clicks on iv_t0, ll_recorder,
 * station_filter, coach_filter, seat_filter, tv_update to onClick.
 */
public class CheckAndBuPiaoActivity_ViewBinding implements Unbinder {
  private CheckAndBuPiaoActivity target;

  private View ivT0View;
  private View llRecorderView;
  private View stationFilterView;
  private View coachFilterView;
  private View seatFilterView;
  private View tvUpdateView;

  @UiThread
  public CheckAndBuPiaoActivity_ViewBinding(CheckAndBuPiaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckAndBuPiaoActivity_ViewBinding(final CheckAndBuPiaoActivity target, View source) {
    this.target = target;

    View view;
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    view = Utils.findRequiredView(source, R.id.station_filter, "field 'tvStationFilter' and method 'onClick'");
    target.tvStationFilter = Utils.castView(view, R.id.station_filter, "field 'tvStationFilter'", TextView.class);
    stationFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coach_filter, "field 'tvCoachFilter' and method 'onClick'");
    target.tvCoachFilter = Utils.castView(view, R.id.coach_filter, "field 'tvCoachFilter'", TextView.class);
    coachFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seat_filter, "field 'tvSeatFilter' and method 'onClick'");
    target.tvSeatFilter = Utils.castView(view, R.id.seat_filter, "field 'tvSeatFilter'", TextView.class);
    seatFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'stl'", com.flyco.tablayout.SegmentTabLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.llStudentFilter = Utils.findRequiredViewAsType(source, R.id.ll_student_filter, "field 'llStudentFilter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recorder, "method 'onClick'");
    llRecorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckAndBuPiaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvT0 = null;
    target.tv_person = null;
    target.tvStationFilter = null;
    target.tvCoachFilter = null;
    target.tvSeatFilter = null;
    target.stl = null;
    target.listview = null;
    target.llStudentFilter = null;

    ivT0View.setOnClickListener(null);
    ivT0View = null;
    llRecorderView.setOnClickListener(null);
    llRecorderView = null;
    stationFilterView.setOnClickListener(null);
    stationFilterView = null;
    coachFilterView.setOnClickListener(null);
    coachFilterView = null;
    seatFilterView.setOnClickListener(null);
    seatFilterView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
  }
}
