/*
 * Connects LocalPsrFragment's annotated fields to views in an inflated layout and forwards taps on
 * the coach and station labels to its onClick. The constructor does every lookup at once, and
 * unbind undoes them and may run only once per instance.
 */
package com.elravia.zjj.kyzc2018.activity.psrQuery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class LocalPsrFragment_ViewBinding implements Unbinder {
  private LocalPsrFragment target;

  /**
   * Kept so that unbind can remove the click listeners after it has cleared the fragment's fields.
   */
  private View tvCoachView;
  private View tvStationView;

  @UiThread
  public LocalPsrFragment_ViewBinding(final LocalPsrFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes the lookup throw, with the quoted field name in the
    // message.
    target.edCard = Utils.findRequiredViewAsType(source, R.id.ed_card, "field 'edCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coach, "field 'tvCoach' and method 'onClick'");
    target.tvCoach = Utils.castView(view, R.id.tv_coach, "field 'tvCoach'", TextView.class);
    tvCoachView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, then
    // calls onClick with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_station, "field 'tvStation' and method 'onClick'");
    target.tvStation = Utils.castView(view, R.id.tv_station, "field 'tvStation'", TextView.class);
    tvStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.table_vip, "field 'tableFixHeaders'", TableFixHeaders.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPsrFragment target = this.target;
    // this.target is cleared right after this check, so a second call reaches it and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edCard = null;
    target.tvCoach = null;
    target.tvStation = null;
    target.tv_number = null;
    target.tableFixHeaders = null;

    tvCoachView.setOnClickListener(null);
    tvCoachView = null;
    tvStationView.setOnClickListener(null);
    tvStationView = null;
  }
}
