/*
 * Binds the three version labels of an UpdateDataActivity to their views and clears them on
 * unbind. No click handlers are attached, so no view references are kept here.
 */
package com.elravia.zjj.kyzc2018.activity.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class UpdateDataActivity_ViewBinding implements Unbinder {
  private UpdateDataActivity target;

  public UpdateDataActivity_ViewBinding(UpdateDataActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDataActivity_ViewBinding(UpdateDataActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not a TextView.
    target.tv_config_version = Utils.findRequiredViewAsType(source, R.id.tv_config_version, "field 'tv_config_version'", TextView.class);
    target.tv_dept_version = Utils.findRequiredViewAsType(source, R.id.tv_dept_version, "field 'tv_dept_version'", TextView.class);
    target.tv_station_version = Utils.findRequiredViewAsType(source, R.id.tv_station_version, "field 'tv_station_version'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateDataActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_config_version = null;
    target.tv_dept_version = null;
    target.tv_station_version = null;
  }
}
