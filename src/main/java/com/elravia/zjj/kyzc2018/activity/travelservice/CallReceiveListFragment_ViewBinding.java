/*
 * Binds CallReceiveListFragment's table and two filter labels inside the inflated fragment view,
 * and routes clicks on the coach, status and seat-number views to onBkClick. The click listeners
 * debounce repeated taps. Each clicked view is kept in a field so unbind can detach its listener.
 * unbind nulls the fragment fields, removes all three listeners and throws if the bindings were
 * already cleared.
 */
package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;

public class CallReceiveListFragment_ViewBinding implements Unbinder {
  private CallReceiveListFragment target;

  private View view2131300205;

  private View view2131300638;

  private View view2131300569;

  public CallReceiveListFragment_ViewBinding(final CallReceiveListFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the id is missing from the layout or the view has
    // the wrong type.
    target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.tfh_callReceive, "field 'tableFixHeaders'", TableFixHeaders.class);
    view = Utils.findRequiredView(source, R.id.tv_coachNo, "field 'tvCoachNo' and method 'onBkClick'");
    target.tvCoachNo = Utils.castView(view, R.id.tv_coachNo, "field 'tvCoachNo'", TextView.class);
    view2131300205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBkClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'onBkClick'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view2131300638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBkClick(p0);
      }
    });
    // The seat-number view gets a click listener but no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_seatNo, "method 'onBkClick'");
    view2131300569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBkClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CallReceiveListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call find it null and throw.
    this.target = null;

    target.tableFixHeaders = null;
    target.tvCoachNo = null;
    target.tvStatus = null;

    view2131300205.setOnClickListener(null);
    view2131300205 = null;
    view2131300638.setOnClickListener(null);
    view2131300638 = null;
    view2131300569.setOnClickListener(null);
    view2131300569 = null;
  }
}
