/*
 * Connects the location-detail activity's title and list fields to its layout and forwards clicks
 * on the back icon and the query button to onClick. It keeps both clickable views so unbind can
 * detach their listeners.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class LocationDetailActivity_ViewBinding implements Unbinder {
  private LocationDetailActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View backClickView;

  private View queryClickView;

  public LocationDetailActivity_ViewBinding(LocationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationDetailActivity_ViewBinding(final LocationDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvtitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // The back icon gets a click handler but no field, so the activity cannot reach this view
    // directly.
    view = Utils.findRequiredView(source, R.id.iv_t0, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onClick'");
    queryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LocationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.listView = null;

    // Detaching the listeners ends their reference to the activity; the views are then dropped
    // too.
    backClickView.setOnClickListener(null);
    backClickView = null;
    queryClickView.setOnClickListener(null);
    queryClickView = null;
  }
}
