/*
 * Binds the views of a ClassifySeatListActivity to its fields and sends clicks on six of them to
 * the activity's onCLick method, under Butter Knife's Unbinder contract. The constructor finds
 * each view by resource id under source and casts it to the field's type; the required lookups
 * throw if a view is missing or has the wrong type. The six clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind may run only once,
 * after construction.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class ClassifySeatListActivity_ViewBinding implements Unbinder {
  private ClassifySeatListActivity target;

  private View view2131300203;

  private View view2131300617;

  private View view2131300152;

  private View view2131300664;

  private View view2131300229;

  private View view2131298314;

  public ClassifySeatListActivity_ViewBinding(ClassifySeatListActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ClassifySeatListActivity_ViewBinding(final ClassifySeatListActivity target, View source) {
    this.target = target;

    View view;
    target.mTableFixHeaders = Utils.findRequiredViewAsType(source, R.id.table_classifyseat, "field 'mTableFixHeaders'", TableFixHeaders.class);
    target.tv_t0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tv_t0'", TextView.class);
    // Looks up a plain View before casting because the untyped view is also needed to attach the
    // listener and to store for unbind.
    view = Utils.findRequiredView(source, R.id.tv_coach, "field 'tv_coach' and method 'onCLick'");
    target.tv_coach = Utils.castView(view, R.id.tv_coach, "field 'tv_coach'", TextView.class);
    // Keeping this reference lets unbind remove the listener even after the activity's field has
    // been nulled.
    view2131300203 = view;
    // The debouncing listener stops a quick double tap from calling onCLick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same onCLick with the clicked view, so the activity must tell
        // them apart by view id.
        target.onCLick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startStation, "field 'tv_startStation' and method 'onCLick'");
    target.tv_startStation = Utils.castView(view, R.id.tv_startStation, "field 'tv_startStation'", TextView.class);
    view2131300617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCLick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_arrivestation, "field 'tv_arrivestation' and method 'onCLick'");
    target.tv_arrivestation = Utils.castView(view, R.id.tv_arrivestation, "field 'tv_arrivestation'", TextView.class);
    view2131300152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCLick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ticketType, "field 'tv_ticketType' and method 'onCLick'");
    target.tv_ticketType = Utils.castView(view, R.id.tv_ticketType, "field 'tv_ticketType'", TextView.class);
    view2131300664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCLick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_currentStation, "field 'tv_currentStation' and method 'onCLick'");
    target.tv_currentStation = Utils.castView(view, R.id.tv_currentStation, "field 'tv_currentStation'", TextView.class);
    view2131300229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCLick(clickedView);
      }
    });
    // tv_number gets no listener, so it has no stored view to clean up in unbind.
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    // Field iv_back is filled from the view with id iv_t0; the description string names iv_back,
    // so a lookup error reports that field.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'iv_back' and method 'onCLick'");
    target.iv_back = Utils.castView(view, R.id.iv_t0, "field 'iv_back'", ImageView.class);
    view2131298314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCLick(clickedView);
      }
    });
    // The four layout containers are bound for display only and get no click handling.
    target.ly_ticketType = Utils.findRequiredViewAsType(source, R.id.ly_ticketType, "field 'ly_ticketType'", LinearLayout.class);
    target.ly_currentStation = Utils.findRequiredViewAsType(source, R.id.ly_currentStation, "field 'ly_currentStation'", LinearLayout.class);
    target.ly_arriveStation = Utils.findRequiredViewAsType(source, R.id.ly_arriveStation, "field 'ly_arriveStation'", LinearLayout.class);
    target.ly_startStation = Utils.findRequiredViewAsType(source, R.id.ly_startStation, "field 'ly_startStation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassifySeatListActivity target = this.target;
    // A second call throws instead of passing silently, because the stored views below are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbinding.
    target.mTableFixHeaders = null;
    target.tv_t0 = null;
    target.tv_coach = null;
    target.tv_startStation = null;
    target.tv_arrivestation = null;
    target.tv_ticketType = null;
    target.tv_currentStation = null;
    target.tv_number = null;
    target.iv_back = null;
    target.ly_ticketType = null;
    target.ly_currentStation = null;
    target.ly_arriveStation = null;
    target.ly_startStation = null;

    // Each anonymous listener holds the activity, so clearing it breaks that reference from the
    // view tree back to the activity.
    view2131300203.setOnClickListener(null);
    view2131300203 = null;
    view2131300617.setOnClickListener(null);
    view2131300617 = null;
    view2131300152.setOnClickListener(null);
    view2131300152 = null;
    view2131300664.setOnClickListener(null);
    view2131300664 = null;
    view2131300229.setOnClickListener(null);
    view2131300229 = null;
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
  }
}
