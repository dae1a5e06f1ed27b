/*
 * Handler base whose subclasses get photo recognition results on the handler's looper thread;
 * recPhotoAsync posts code 1 with the result String or code 2 with the Bitmap.
 */
package dalravex.qrcode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public abstract class PhotoCallBack extends Handler {

    //解析图片的回调方法
    public abstract void onPhotoRecSuccess(String result);

    /**
     *解析图片失败回调方法
     * @param bitmap 传过来的bitmap本身
     */

    public abstract void onPhotoRecFailed(Bitmap bitmap);

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other codes are ignored.
        switch (msg.what){
            case 1:
                this.onPhotoRecSuccess((String)msg.obj);
                break;
            case 2:
                this.onPhotoRecFailed((Bitmap)msg.obj);
                break;
            default:
                break;
        }
    }
}
