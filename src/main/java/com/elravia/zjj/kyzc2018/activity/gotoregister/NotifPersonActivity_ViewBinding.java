package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * Binds ivT0 and tvT0 only. No click listener is attached to iv_t0 here.
 */
public class NotifPersonActivity_ViewBinding implements Unbinder {
  private NotifPersonActivity target;

  public NotifPersonActivity_ViewBinding(NotifPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifPersonActivity_ViewBinding(NotifPersonActivity target, View source) {
    this.target = target;

    // Both views are required, and a layout missing either id throws during bind.
    target.ivT0 = Utils.findRequiredViewAsType(source, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifPersonActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
  }
}
