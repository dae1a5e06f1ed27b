/*
 * Generated ButterKnife binding for NotifyPersonActivity. It assigns the required header image and
 * title views to ivT0 and tvT0, with no click handling. unbind sets both fields to null and fails
 * if called twice.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class NotifyPersonActivity_ViewBinding implements Unbinder {
  private NotifyPersonActivity target;

  @UiThread
  public NotifyPersonActivity_ViewBinding(NotifyPersonActivity target) {
    // The one-argument form searches the window decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyPersonActivity_ViewBinding(NotifyPersonActivity target, View source) {
    this.target = target;

    target.ivT0 = Utils.findRequiredViewAsType(source, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;
  }
}
