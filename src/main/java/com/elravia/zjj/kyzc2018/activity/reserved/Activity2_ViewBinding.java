/*
 * Binds Activity2's et_cd edit text and tv_qrcode text view by id into the activity's fields, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as the root.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class Activity2_ViewBinding implements Unbinder {
  private Activity2 target;

  public Activity2_ViewBinding(Activity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activity2_ViewBinding(Activity2 target, View source) {
    this.target = target;

    target.et_cd = Utils.findRequiredViewAsType(source, R.id.et_cd, "field 'et_cd'", EditText.class);
    target.tv_qrcode = Utils.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'tv_qrcode'", TextView.class);
  }

  @Override
  public void unbind() {
    Activity2 target = this.target;
    // Nulling target on the first unbind makes any later call fail fast instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_cd = null;
    target.tv_qrcode = null;
  }
}
