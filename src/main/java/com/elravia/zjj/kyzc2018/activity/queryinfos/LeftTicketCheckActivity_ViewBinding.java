/*
 * Connects LeftTicketCheckActivity to its layout. The constructor looks up each required view by
 * resource id, stores the typed views into the activity's fields, and routes clicks from five
 * views to the activity's onClick. It also keeps its own references to the clicked views so that
 * unbind can detach their listeners later. After unbind the activity's view fields are null again,
 * and a second call throws.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class LeftTicketCheckActivity_ViewBinding implements Unbinder {
  private LeftTicketCheckActivity target;

  /**
   * These are held only so unbind can clear the listeners. ivT0View and the three flex views have
   * no matching field on the activity, so this is the only reference to them here.
   */
  private View btnLeftticketQueryView;
  private View ivT0View;
  private View leftticketQueryTraindateFlexView;
  private View leftticketQueryFromTelecodeFlexView;
  private View leftticketQueryToTelecodeFlexView;

  public LeftTicketCheckActivity_ViewBinding(LeftTicketCheckActivity target) {
    // With only the activity given, lookups start at the window's decor view. The content view
    // must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public LeftTicketCheckActivity_ViewBinding(final LeftTicketCheckActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if no view with this id lies under source, or if the view is not of
    // the given class. The quoted string names the field in that error.
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
    target.startdate_and_traincode = Utils
        .findRequiredViewAsType(source, R.id.leftticket_query_startdate_and_traincode,
            "field 'startdate_and_traincode'", TextView.class);
    target.leftticket_result_msg = Utils
        .findRequiredViewAsType(source, R.id.leftticket_result_msg, "field 'leftticket_result_msg'",
          TextView.class);
    target.leftticket_query_traindate = Utils
        .findRequiredViewAsType(source, R.id.leftticket_query_traindate, "field 'leftticket_query_traindate'",
          TextView.class);
    target.leftticket_query_from_telecode = Utils
        .findRequiredViewAsType(source, R.id.leftticket_query_from_telecode,
            "field 'leftticket_query_from_telecode'",     TextView.class);
    target.leftticket_query_to_telecode = Utils
        .findRequiredViewAsType(source, R.id.leftticket_query_to_telecode,
            "field 'leftticket_query_to_telecode'",   TextView.class);
    target.leftticket_list_query_rv = Utils
        .findRequiredViewAsType(source, R.id.leftticket_list_query_rv,
            "field 'leftticket_list_query_rv'", RecyclerView.class);
    target.leftticket_list_title = Utils
        .findRequiredViewAsType(source, R.id.leftticket_list_title, "field 'leftticket_list_title'",
          TextView.class);
    // The query button is both a field and a click source. It is looked up once and cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_leftticket_query, "field 'btn_leftticket_query' and method 'onClick'");
    target.btn_leftticket_query = Utils.castView(view, R.id.btn_leftticket_query, "field 'btn_leftticket_query'", Button.class);
    btnLeftticketQueryView = view;
    // The debouncing listener lets the first click of a quick burst through and drops the repeats,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_t0 is bound for clicks only. Every listener passes the clicked view to the same onClick,
    // and that view is all that tells the five sources apart.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    ivT0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftticket_query_traindate_flex, "method 'onClick'");
    leftticketQueryTraindateFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftticket_query_from_telecode_flex, "method 'onClick'");
    leftticketQueryFromTelecodeFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftticket_query_to_telecode_flex, "method 'onClick'");
    leftticketQueryToTelecodeFlexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeftTicketCheckActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.startdate_and_traincode = null;
    target.leftticket_result_msg = null;
    target.leftticket_query_traindate = null;
    target.leftticket_query_from_telecode = null;
    target.leftticket_query_to_telecode = null;
    target.leftticket_list_query_rv = null;
    target.leftticket_list_title = null;
    target.btn_leftticket_query = null;

    // Detaching the listeners drops the anonymous listeners' hold on the activity, so the views no
    // longer reach it after unbind.
    btnLeftticketQueryView.setOnClickListener(null);
    btnLeftticketQueryView = null;
    ivT0View.setOnClickListener(null);
    ivT0View = null;
    leftticketQueryTraindateFlexView.setOnClickListener(null);
    leftticketQueryTraindateFlexView = null;
    leftticketQueryFromTelecodeFlexView.setOnClickListener(null);
    leftticketQueryFromTelecodeFlexView = null;
    leftticketQueryToTelecodeFlexView.setOnClickListener(null);
    leftticketQueryToTelecodeFlexView = null;
  }
}
