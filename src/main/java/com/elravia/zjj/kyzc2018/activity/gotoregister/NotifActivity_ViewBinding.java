/*
 * Wires NotifActivity's ivT0 and tvT0 from a root view, by default the window's decor view, and
 * sends debounced clicks on iv_t0 to target.onClick. unbind clears both fields and the listener,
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

public class NotifActivity_ViewBinding implements Unbinder {
  private NotifActivity target;

  /**
   * Holds the iv_t0 view so unbind can remove its click listener after the field is cleared.
   */
  private View view2131298314;

  public NotifActivity_ViewBinding(NotifActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotifActivity_ViewBinding(final NotifActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no iv_t0.
    view = Utils.findRequiredView(source, R.id.iv_t0, "field 'ivT0' and method 'onClick'");
    target.ivT0 = Utils.castView(view, R.id.iv_t0, "field 'ivT0'", ImageView.class);
    view2131298314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvT0 = Utils.findRequiredViewAsType(source, R.id.tv_t0, "field 'tvT0'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivT0 = null;
    target.tvT0 = null;

    view2131298314.setOnClickListener(null);
    view2131298314 = null;
  }
}
