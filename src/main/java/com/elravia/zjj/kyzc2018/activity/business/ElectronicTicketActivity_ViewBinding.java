/*
 * Connects ElectronicTicketActivity to its layout. The constructor finds each required view by id
 * and casts it into the activity's field. For the three clickable views it also attaches a
 * debouncing listener that forwards to the activity's onClick. unbind reverses this by clearing
 * the fields and detaching those listeners, and it may be called only once.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ElectronicTicketActivity_ViewBinding implements Unbinder {
  private ElectronicTicketActivity target;

  /**
   * Kept so unbind can remove the click listener from the back icon; the coach and station views
   * are held the same way below.
   */
  private View view2131298314;

  private View view2131300203;

  private View view2131300633;

  @UiThread
  public ElectronicTicketActivity_ViewBinding(ElectronicTicketActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicTicketActivity_ViewBinding(final ElectronicTicketActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, naming both the field
    // and the click method that need it.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    view2131298314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
    target.edCard = Utils.findRequiredViewAsType(source, R.id.ed_card, "field 'edCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coach, "field 'tvCoach' and method 'onClick'");
    target.tvCoach = Utils.castView(view, R.id.tv_coach, "field 'tvCoach'", TextView.class);
    view2131300203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_station, "field 'tvStation' and method 'onClick'");
    target.tvStation = Utils.castView(view, R.id.tv_station, "field 'tvStation'", TextView.class);
    view2131300633 = view;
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
    ElectronicTicketActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.edCard = null;
    target.tvCoach = null;
    target.tvStation = null;

    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    view2131300203.setOnClickListener(null);
    view2131300203 = null;
    view2131300633.setOnClickListener(null);
    view2131300633 = null;
  }
}
