/*
 * ButterKnife.bind finds this class by the activity's name plus "_ViewBinding", and the
 * one-argument constructor uses the decor view as root. A click finishes the activity directly
 * rather than going through an activity method. unbind clears the fields and the listener once,
 * and a second call throws IllegalStateException.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

/**
 * Binds ivT0 and tvT0. A click on iv_t0 closes the screen.
 */
public class NotifPersonActivity_ViewBinding implements Unbinder {
  private NotifPersonActivity target;

  private View viewIvT0;

  public NotifPersonActivity_ViewBinding(NotifPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifPersonActivity_ViewBinding(final NotifPersonActivity target, View source) {
    this.target = target;

    target.ivT0 = Utils.findRequiredViewAsType(source, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    // Kept so unbind can remove the listener after the field is cleared.
    viewIvT0 = target.ivT0;
    viewIvT0.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;

    viewIvT0.setOnClickListener(null);
    viewIvT0 = null;
  }
}
