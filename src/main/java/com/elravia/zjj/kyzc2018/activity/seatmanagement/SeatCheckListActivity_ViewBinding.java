/*
 * Connects SeatCheckListActivity to its layout by finding each required view by id and storing it
 * in the matching activity field. It also routes every click on those views to the activity's
 * onCLick. References to the clickable views are kept in fields so that unbind can detach their
 * listeners. unbind clears the activity fields and listeners and may be called only once.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class SeatCheckListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind call throw.
   */
  private SeatCheckListActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener; the save_data
   * view has no activity field of its own.
   */
  private View view2131299444;

  private View view2131300617;

  private View view2131300152;

  private View view2131300229;

  private View view2131300203;

  private View view2131298314;

  private View view2131300189;

  public SeatCheckListActivity_ViewBinding(SeatCheckListActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SeatCheckListActivity_ViewBinding(final SeatCheckListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change breaks the binding at once.
    target.mTableFixHeaders = Utils.findRequiredViewAsType(source, R.id.table_classifyseat, "field 'mTableFixHeaders'", TableFixHeaders.class);
    target.tv_t0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tv_t0'", TextView.class);
    // Views that are both stored and clickable are fetched once, cast into the activity field and
    // kept locally for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_coach, "field 'tv_coach' and method 'onCLick'");
    target.tv_coach = Utils.castView(view, R.id.tv_coach, "field 'tv_coach'", TextView.class);
    view2131300203 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens one dialog or
    // runs one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startStation, "field 'tv_startStation' and method 'onCLick'");
    target.tv_startStation = Utils.castView(view, R.id.tv_startStation, "field 'tv_startStation'", TextView.class);
    view2131300617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrivestation, "field 'tv_arrivestation' and method 'onCLick'");
    target.tv_arrivestation = Utils.castView(view, R.id.tv_arrivestation, "field 'tv_arrivestation'", TextView.class);
    view2131300152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_currentStation, "field 'tv_currentStation' and method 'onCLick'");
    target.tv_currentStation = Utils.castView(view, R.id.tv_currentStation, "field 'tv_currentStation'", TextView.class);
    view2131300229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // tv_number only shows the result count, so it is bound without a click listener.
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_checkType, "field 'tv_checkType' and method 'onCLick'");
    target.tv_checkType = Utils.castView(view, R.id.tv_checkType, "field 'tv_checkType'", TextView.class);
    view2131300189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'iv_back' and method 'onCLick'");
    target.iv_back = Utils.castView(view, R.id.iv_t0, "field 'iv_back'", ImageView.class);
    view2131298314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // save_data is found only to attach the click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.save_data, "method 'onCLick'");
    view2131299444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SeatCheckListActivity target = this.target;
    // A second call fails fast here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the destroyed layout.
    target.mTableFixHeaders = null;
    target.tv_t0 = null;
    target.tv_coach = null;
    target.tv_startStation = null;
    target.tv_arrivestation = null;
    target.tv_currentStation = null;
    target.tv_number = null;
    target.tv_checkType = null;
    target.iv_back = null;

    // Listeners are detached in the same set of views that the constructor wired, so every
    // listener set up there is removed.
    view2131300203.setOnClickListener(null);
    view2131300203 = null;
    view2131300617.setOnClickListener(null);
    view2131300617 = null;
    view2131300152.setOnClickListener(null);
    view2131300152 = null;
    view2131300229.setOnClickListener(null);
    view2131300229 = null;
    view2131300189.setOnClickListener(null);
    view2131300189 = null;
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    view2131299444.setOnClickListener(null);
    view2131299444 = null;
  }
}
