/*
 * Looks up gridView by id in the given root, or in the window's decor view by default, and stores
 * it in Activity3's field. unbind clears that field and throws if it is called a second time.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class Activity3_ViewBinding implements Unbinder {
  private Activity3 target;

  public Activity3_ViewBinding(Activity3 target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activity3_ViewBinding(Activity3 target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    Activity3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
