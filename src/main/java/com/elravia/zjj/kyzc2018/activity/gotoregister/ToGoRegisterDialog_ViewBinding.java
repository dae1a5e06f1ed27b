/*
 * Connects ToGoRegisterDialog's annotated view fields to the views in its layout, and releases
 * them again. ButterKnife.bind on the dialog creates this binder, which looks up each view id
 * under the dialog window's decor view and assigns it with its expected type. unbind then clears
 * every field and the target.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class ToGoRegisterDialog_ViewBinding implements Unbinder {
  private ToGoRegisterDialog target;

  public ToGoRegisterDialog_ViewBinding(ToGoRegisterDialog target) {
    // Uses the window's decor view as the search root, so setContentView must already have run, as
    // it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public ToGoRegisterDialog_ViewBinding(ToGoRegisterDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is missing
    // from the layout or the view has a different type.
    target.spOrigin = Utils.findRequiredViewAsType(source, R.id.sp_origin, "field 'spOrigin'", AppCompatSpinner.class);
    target.spDestination = Utils.findRequiredViewAsType(source, R.id.sp_destination, "field 'spDestination'", AppCompatSpinner.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.btnFocus = Utils.findRequiredViewAsType(source, R.id.btn_focus, "field 'btnFocus'", Button.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", Button.class);
    target.btnTicket = Utils.findRequiredViewAsType(source, R.id.btn_ticket, "field 'btnTicket'", Button.class);
    target.tv_gm = Utils.findRequiredViewAsType(source, R.id.tv_gm, "field 'tv_gm'", TextView.class);
    target.gm_title = Utils.findRequiredViewAsType(source, R.id.gm_title, "field 'gm_title'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.note_title = Utils.findRequiredViewAsType(source, R.id.note_title, "field 'note_title'", TextView.class);
    target.tv_note_info = Utils.findRequiredViewAsType(source, R.id.tv_note_info, "field 'tv_note_info'", TextView.class);
    target.tv_seat_manager = Utils.findRequiredViewAsType(source, R.id.tv_seat_manager, "field 'tv_seat_manager'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idno = Utils.findRequiredViewAsType(source, R.id.et_idno, "field 'et_idno'", EditText.class);
  }

  @Override
  public void unbind() {
    ToGoRegisterDialog target = this.target;
    // Calling unbind a second time throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spOrigin = null;
    target.spDestination = null;
    target.btnRegister = null;
    target.btnFocus = null;
    target.btnChange = null;
    target.btnTicket = null;
    target.tv_gm = null;
    target.gm_title = null;
    target.tv_note = null;
    target.note_title = null;
    target.tv_note_info = null;
    target.tv_seat_manager = null;
    target.et_name = null;
    target.et_idno = null;
  }
}
