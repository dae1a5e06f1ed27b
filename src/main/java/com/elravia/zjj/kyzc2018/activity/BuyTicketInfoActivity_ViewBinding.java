/*
 * Connects BuyTicketInfoActivity's view fields to layout views by id, and sends clicks on idtype,
 * ccrq, iv_t0, query and saomiao to target.OnClick. It keeps the clickable views so unbind can
 * detach their listeners and null the activity's fields.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class BuyTicketInfoActivity_ViewBinding implements Unbinder {
  private BuyTicketInfoActivity target;

  private View viewIdtype;

  private View viewCcrq;

  private View viewIvT0;

  private View viewQuery;

  private View viewSaomiao;

  public BuyTicketInfoActivity_ViewBinding(BuyTicketInfoActivity target) {
    // With only the activity given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BuyTicketInfoActivity_ViewBinding(final BuyTicketInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is absent, and uses the description string in the error
    // message.
    target.titile = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'titile'", TextView.class);
    // idtype is both a field and a click source, so the same found view is cast, stored and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.idtype, "field 'idtype' and method 'OnClick'");
    target.idtype = Utils.castView(view, R.id.idtype, "field 'idtype'", TextView.class);
    viewIdtype = view;
    // DebouncingOnClickListener drops repeat clicks in quick succession, so a fast double tap runs
    // OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ccrq, "field 'ccrq' and method 'OnClick'");
    target.ccrq = Utils.castView(view, R.id.ccrq, "field 'ccrq'", TextView.class);
    viewCcrq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.idnum = Utils.findRequiredViewAsType(source, R.id.idnum, "field 'idnum'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // iv_t0, query and saomiao only take clicks and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'OnClick'");
    viewIvT0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.query, "method 'OnClick'");
    viewQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saomiao, "method 'OnClick'");
    viewSaomiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuyTicketInfoActivity target = this.target;
    // Unbinding is single-use: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titile = null;
    target.idtype = null;
    target.ccrq = null;
    target.idnum = null;
    target.rv = null;

    // Detaching the listeners drops the views' references back to the activity.
    viewIdtype.setOnClickListener(null);
    viewIdtype = null;
    viewCcrq.setOnClickListener(null);
    viewCcrq = null;
    viewIvT0.setOnClickListener(null);
    viewIvT0 = null;
    viewQuery.setOnClickListener(null);
    viewQuery = null;
    viewSaomiao.setOnClickListener(null);
    viewSaomiao = null;
  }
}
