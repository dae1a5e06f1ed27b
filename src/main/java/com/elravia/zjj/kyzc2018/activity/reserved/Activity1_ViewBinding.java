/*
 * Binds Activity1's five TextView fields (train date, train code, scanned code, coupling role and
 * coach order) from the given root view, and unbind nulls them again. The one-argument constructor
 * searches the activity's window decor view, and unbind throws if the bindings were already
 * cleared.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class Activity1_ViewBinding implements Unbinder {
  private Activity1 target;

  public Activity1_ViewBinding(Activity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activity1_ViewBinding(Activity1 target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view is not a TextView, so Activity1
    // gets no null fields from a completed binding.
    target.tv_TrainDate = Utils.findRequiredViewAsType(source, R.id.tv_TrainDate, "field 'tv_TrainDate'", TextView.class);
    target.tv_TrainCode = Utils.findRequiredViewAsType(source, R.id.tv_TrainCode, "field 'tv_TrainCode'", TextView.class);
    target.tv_chedi = Utils.findRequiredViewAsType(source, R.id.tv_chedi, "field 'tv_chedi'", TextView.class);
    target.tv_chognlian = Utils.findRequiredViewAsType(source, R.id.tv_chognlian, "field 'tv_chognlian'", TextView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
  }

  @Override
  public void unbind() {
    Activity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_TrainDate = null;
    target.tv_TrainCode = null;
    target.tv_chedi = null;
    target.tv_chognlian = null;
    target.tv_order = null;
  }
}
