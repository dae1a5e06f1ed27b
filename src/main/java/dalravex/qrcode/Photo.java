/*
 * Draws an icon bitmap, sized by the constructor's width and height, centred on the canvas's
 * current origin.
 */
package dalravex.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

class Photo {

    private static final String TAG = Photo.class.getSimpleName();

    private boolean mOn = false;
    private float mWidth;
    private float mHeight;
    private static final int BG_ALPHA = 0x60;
    private static final float CORNER_RADIUS = 5F;

    public Photo(float width, float height) {

        this.mWidth = width;
        this.mHeight = height;

    }

    /**
     * save and restore bracket the translate so the caller's transform is unchanged afterwards;
     * the half-size shift centres the icon, e.g. a 60x60 icon spans (-30,-30) to (30,30). Nothing
     * is drawn if no bitmap is obtained.
     */
    public void draw(Canvas canvas, Context context) {
        canvas.save();
        Bitmap batmap = null;
        if (QRManager.getInstance().isHasPhotoIcon()) {
            batmap = QRManager.getInstance().getPhotoIcon();
        } else {
            int id = ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(),"drawable","qrphoto");
            batmap = BitmapFactory.decodeResource(context.getResources(), id);
        }
        if (batmap != null) {
            canvas.translate(-mWidth / 2, -mHeight / 2);
            drawImage(canvas, batmap, 0, 0, (int) mWidth, (int) mHeight, 0, 0);
        }
        canvas.restore();
    }

    public void drawImage(Canvas canvas, Bitmap image, int destX,
                          int destY, int w, int h, int offX, int offY) {

        Rect mScaledDestRect = new Rect();
        Rect mSrcRect = new Rect();

        mSrcRect.left = offX;
        mSrcRect.top = offY;

        mSrcRect.right = offX + w;
        mSrcRect.bottom = offY + h;

        mScaledDestRect.left = destX;
        mScaledDestRect.top = destY;

        mScaledDestRect.right = destX + w;
        mScaledDestRect.bottom = destY + h;

        // A null source rectangle draws the whole bitmap scaled into the destination box.
        canvas.drawBitmap(image, null, mScaledDestRect, null);
    }

}
