/*
 * Binds the views of a SpecialTicketActivity layout to the activity's fields and sends clicks on
 * four of them to its onClick. The constructor looks up each view by id under the given root and
 * casts it where the field has a narrower type. It also keeps each clickable view in its own field
 * so that unbind can detach that view's listener later. unbind nulls the activity's view fields
 * and these listeners, and a second call throws instead of running again.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SpecialTicketActivity_ViewBinding implements Unbinder {
  private SpecialTicketActivity target;

  private View view2131298314;

  private View view2131300203;

  private View view2131300633;

  private View view2131300727;

  public SpecialTicketActivity_ViewBinding(SpecialTicketActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must have set its content
    // view before this runs, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SpecialTicketActivity_ViewBinding(final SpecialTicketActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this view, and findRequiredView puts it
    // in the error it raises when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    // The view is kept here because unbind nulls the activity's field and would otherwise have no
    // way to reach this view to clear its listener.
    view2131298314 = view;
    // A DebouncingOnClickListener ignores further clicks until the current one has been
    // dispatched, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvT0 gets no listener, so it is found and cast in one step and no extra reference is kept.
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view2131300727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCheckRate = Utils.findRequiredViewAsType(source, R.id.tv_check_rate, "field 'tvCheckRate'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecialTicketActivity target = this.target;
    // target is nulled just below, so any later call to unbind stops at this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
    target.tvCoach = null;
    target.tvStation = null;
    target.tvType = null;
    target.tvCheckRate = null;

    // The listeners are removed from the saved views, which stay in the layout after the
    // activity's fields are cleared.
    view2131298314.setOnClickListener(null);
    view2131298314 = null;
    view2131300203.setOnClickListener(null);
    view2131300203 = null;
    view2131300633.setOnClickListener(null);
    view2131300633 = null;
    view2131300727.setOnClickListener(null);
    view2131300727 = null;
  }
}
