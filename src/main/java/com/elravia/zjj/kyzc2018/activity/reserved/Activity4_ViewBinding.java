/*
 * Binds Activity4's seven views by id from a root view into its fields: the et_cd input and six
 * text views. unbind nulls them all. The one-argument constructor uses the window's decor view as
 * the root. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class Activity4_ViewBinding implements Unbinder {
  private Activity4 target;

  public Activity4_ViewBinding(Activity4 target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activity4_ViewBinding(Activity4 target, View source) {
    this.target = target;

    target.et_cd = Utils.findRequiredViewAsType(source, R.id.et_cd, "field 'et_cd'", EditText.class);
    target.tv_br = Utils.findRequiredViewAsType(source, R.id.tv_br, "field 'tv_br'", TextView.class);
    target.tv_dept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tv_dept'", TextView.class);
    target.tv_qrcode = Utils.findRequiredViewAsType(source, R.id.tv_qrcode, "field 'tv_qrcode'", TextView.class);
    target.tv_coach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tv_coach'", TextView.class);
    target.tv_seat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tv_seat'", TextView.class);
    target.tv_seat_type = Utils.findRequiredViewAsType(source, R.id.tv_seat_type, "field 'tv_seat_type'", TextView.class);
  }

  @Override
  public void unbind() {
    Activity4 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_cd = null;
    target.tv_br = null;
    target.tv_dept = null;
    target.tv_qrcode = null;
    target.tv_coach = null;
    target.tv_seat = null;
    target.tv_seat_type = null;
  }
}
