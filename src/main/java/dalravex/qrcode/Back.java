package dalravex.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws the back button icon ("qrback") centred on the canvas's current origin.
 */
class Back {

    private float mWidth;
    private float mHeight;

    public Back(float width, float height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    public void draw(Canvas canvas, Context context) {
        canvas.save();
        int id = ViewUtil.getResourseIdByName(QRManager.getInstance().getPackageName(), "drawable", "qrback");
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        if (bitmap != null) {
            canvas.translate(-mWidth / 2, -mHeight / 2);
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, (int) mWidth, (int) mHeight), null);
        }
        canvas.restore();
    }
}
