/*
 * Binds Activity5's ZBarView (id zbarview) into mQRCodeView and the flash image into imgFlash from
 * a root view, by default the window's decor view. unbind clears both fields and throws if called
 * again.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.elravia.zjj.kyzc2018.R;

public class Activity5_ViewBinding implements Unbinder {
  private Activity5 target;

  public Activity5_ViewBinding(Activity5 target) {
    this(target, target.getWindow().getDecorView());
  }

  public Activity5_ViewBinding(Activity5 target, View source) {
    this.target = target;

    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mQRCodeView'", ZBarView.class);
    target.imgFlash = Utils.findRequiredViewAsType(source, R.id.img_flash, "field 'imgFlash'", ImageView.class);
  }

  @Override
  public void unbind() {
    Activity5 target = this.target;
    // The cleared target is the marker that bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeView = null;
    target.imgFlash = null;
  }
}
