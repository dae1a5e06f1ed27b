/*
 * Connects SeatSettingRegisterDialog to its layout by looking up fourteen views by id and storing
 * them in the dialog's package-visible fields. It attaches no listeners, because the dialog sets
 * its own in initEvent and initView. The one-argument constructor searches the window's decor
 * view, so the content view must be set first. unbind clears every field and can succeed only
 * once.
 */
package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elravia.zjj.kyzc2018.R;

public class SeatSettingRegisterDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null target marks the bindings as already released.
   */
  private SeatSettingRegisterDialog target;

  public SeatSettingRegisterDialog_ViewBinding(SeatSettingRegisterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SeatSettingRegisterDialog_ViewBinding(SeatSettingRegisterDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected class, naming the
    // field in the error.
    target.spOrigin = Utils.findRequiredViewAsType(source, R.id.sp_origin, "field 'spOrigin'", AppCompatSpinner.class);
    target.spDestination = Utils.findRequiredViewAsType(source, R.id.sp_destination, "field 'spDestination'", AppCompatSpinner.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.btnFocus = Utils.findRequiredViewAsType(source, R.id.btn_focus, "field 'btnFocus'", Button.class);
    target.btnTicket = Utils.findRequiredViewAsType(source, R.id.btn_ticket, "field 'btnTicket'", Button.class);
    target.btnChange = Utils.findRequiredViewAsType(source, R.id.btn_change, "field 'btnChange'", Button.class);
    target.tv_gm = Utils.findRequiredViewAsType(source, R.id.tv_gm, "field 'tv_gm'", TextView.class);
    target.gm_title = Utils.findRequiredViewAsType(source, R.id.gm_title, "field 'gm_title'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.note_title = Utils.findRequiredViewAsType(source, R.id.note_title, "field 'note_title'", TextView.class);
    target.tv_note_info = Utils.findRequiredViewAsType(source, R.id.tv_note_info, "field 'tv_note_info'", TextView.class);
    target.tv_seat_manager = Utils.findRequiredViewAsType(source, R.id.tv_seat_manager, "field 'tv_seat_manager'", TextView.class);
    // et_idno and et_name are bound as TextView, so the dialog relies only on TextView methods
    // such as getText.
    target.et_idno = Utils.findRequiredViewAsType(source, R.id.et_idno, "field 'et_idno'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SeatSettingRegisterDialog target = this.target;
    // A second unbind call throws rather than nulling the fields of a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spOrigin = null;
    target.spDestination = null;
    target.btnRegister = null;
    target.btnFocus = null;
    target.btnTicket = null;
    target.btnChange = null;
    target.tv_gm = null;
    target.gm_title = null;
    target.tv_note = null;
    target.note_title = null;
    target.tv_note_info = null;
    target.tv_seat_manager = null;
    target.et_idno = null;
    target.et_name = null;
  }
}
