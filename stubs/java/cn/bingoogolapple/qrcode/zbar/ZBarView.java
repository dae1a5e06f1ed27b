/*
 * Stand-in for BGAQRCode's cn.bingoogolapple.qrcode.zbar.ZBarView (served by no registry): the
 * scan view of the zbar flavour. The native ZBar decoder is not part of the stand-in, so this is
 * the plain camera view of QRCodeView.
 */
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
