/*
 * Binds NotifyActivity's views for ButterKnife. It looks up the required image and text views by
 * id and stores them in the activity's ivT0 and tvT0 fields. Clicks on the image go to the
 * activity's onClick through a debouncing listener. unbind reverses this and may run only once.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class NotifyActivity_ViewBinding implements Unbinder {
  private NotifyActivity target;

  private View ivT0View;

  @UiThread
  public NotifyActivity_ViewBinding(NotifyActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before
    // binding or the required-view lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyActivity_ViewBinding(final NotifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    ivT0View = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;

    ivT0View.setOnClickListener(null);
    ivT0View = null;
  }
}
