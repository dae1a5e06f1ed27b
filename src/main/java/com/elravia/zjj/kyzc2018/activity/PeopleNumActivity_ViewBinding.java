/*
 * Connects PeopleNumActivity's fields to its layout views and forwards clicks on five views to the
 * activity's onClick(View). Two of the clickable views, tv_station and et_traindate, are also
 * stored in activity fields. The other three, with ids iv_t0, iv_date and iv_station, only receive
 * listeners. The constructor keeps every clickable view so unbind() can detach those listeners,
 * and unbind() may run only once.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class PeopleNumActivity_ViewBinding implements Unbinder {
  private PeopleNumActivity target;

  private View stationView;

  private View traindateView;

  private View backView;

  private View dateView;

  private View stationIconView;

  /**
   * Looks views up from the decor view, so the activity's content view has to be set before this
   * constructor runs.
   */
  public PeopleNumActivity_ViewBinding(PeopleNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PeopleNumActivity_ViewBinding(final PeopleNumActivity target, View source) {
    this.target = target;

    View view;
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
    // Found untyped first so the same view can be both cast into the tv_station field and kept in
    // stationView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_station, "field 'tv_station' and method 'onClick'");
    target.tv_station = Utils.castView(view, R.id.tv_station, "field 'tv_station'", TextView.class);
    stationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_upNum = Utils.findRequiredViewAsType(source, R.id.tv_upNum, "field 'tv_upNum'", TextView.class);
    target.tv_downNum = Utils.findRequiredViewAsType(source, R.id.tv_downNum, "field 'tv_downNum'", TextView.class);
    target.tv_exchangeNum = Utils.findRequiredViewAsType(source, R.id.tv_exchangeNum, "field 'tv_exchangeNum'", TextView.class);
    target.et_trainCode = Utils.findRequiredViewAsType(source, R.id.et_trainCode, "field 'et_trainCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_traindate, "field 'et_traindate' and method 'onClick'");
    target.et_traindate = Utils.castView(view, R.id.et_traindate, "field 'et_traindate'", EditText.class);
    traindateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.changetrain_result_msg = Utils.findRequiredViewAsType(source, R.id.changetrain_result_msg, "field 'changetrain_result_msg'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_dingyuan = Utils.findRequiredViewAsType(source, R.id.tv_dingyuan, "field 'tv_dingyuan'", TextView.class);
    target.tv_chenei = Utils.findRequiredViewAsType(source, R.id.tv_chenei, "field 'tv_chenei'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // ll_result is fetched without a cast, so the activity field receives a plain View; a missing
    // id still throws IllegalStateException.
    target.ll_result = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.nameRecycler = Utils.findRequiredViewAsType(source, R.id.name_recycler, "field 'nameRecycler'", RecyclerView.class);
    // The description names only the method because no field receives this view; the string is
    // used only in the exception message when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    // backView, dateView and stationIconView exist only so unbind() can remove these listeners.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_date, "method 'onClick'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_station, "method 'onClick'");
    stationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated unbind() throw at the
    // check rather than clear everything again.
    PeopleNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.tv_station = null;
    target.tv_upNum = null;
    target.tv_downNum = null;
    target.tv_exchangeNum = null;
    target.et_trainCode = null;
    target.et_traindate = null;
    target.changetrain_result_msg = null;
    target.tv_detail = null;
    target.tv_dingyuan = null;
    target.tv_chenei = null;
    target.listView = null;
    target.ll_result = null;
    target.nameRecycler = null;

    // Listeners are cleared because each anonymous listener holds the activity captured in the
    // constructor; left attached, the views would keep the activity reachable.
    stationView.setOnClickListener(null);
    stationView = null;
    traindateView.setOnClickListener(null);
    traindateView = null;
    backView.setOnClickListener(null);
    backView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    stationIconView.setOnClickListener(null);
    stationIconView = null;
  }
}
