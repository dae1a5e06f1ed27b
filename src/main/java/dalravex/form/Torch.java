/*
 * Draws a flash toggle icon on a canvas, choosing the on or off drawable by the state set through
 * setOn and stretching it to the size given at construction. The icon is centred on the canvas's
 * current origin, so the translation already applied to the canvas decides where it appears.
 */
package dalravex.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

class Torch {
    private static final String TAG = Torch.class.getSimpleName();

    private static final float CORNER_RADIUS = 5.0f;
    private static final int BG_ALPHA = 96;

    private float mWidth;
    private float mHeight;
    private boolean mOn = false;

    public Torch(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public void setOn(boolean on) {
        Log.d(TAG, "Torch " + (on ? "ON" : "OFF"));
        mOn = on;
    }

    /**
     * Resolves the drawable by name and decodes it on every call. save and restore keep the
     * centring translation from reaching the caller's canvas. With a 40 by 40 size the canvas
     * shifts by -20,-20, so the image spans -20 to 20 around the origin.
     */
    public void draw(Canvas canvas, Context context) {
        canvas.save();

        int imgRes;
        Bitmap bitmap;
        if (mOn) {
            imgRes = ViewUtil.getResourseIdByName(FormManager.getInstance().getPackageName(), "drawable", "flashonform");
        } else {
            imgRes = ViewUtil.getResourseIdByName(FormManager.getInstance().getPackageName(), "drawable", "flashform");
        }
        bitmap = BitmapFactory.decodeResource(context.getResources(), imgRes);
        canvas.translate(-mWidth / 2.0f, -mHeight / 2.0f);
        // Width and height are truncated to int, so a width of 40.7 draws 40 pixels wide.
        drawImage(canvas, bitmap, 0, 0, (int) mWidth, (int) mHeight, 0, 0);

        canvas.restore();
    }

    /**
     * Because drawBitmap receives a null source rect, the whole bitmap is scaled into the
     * destination rect at x,y with the given width and height.
     */
    public void drawImage(Canvas canvas, Bitmap mBit, int x, int y,
            int width, int height, int srcX, int srcY) {
        Rect src = new Rect();
        Rect dst = new Rect();

        src.left = srcX;
        src.top = srcY;
        src.right = srcX + width;
        src.bottom = srcY + height;

        dst.left = x;
        dst.top = y;
        dst.right = x + width;
        dst.bottom = y + height;

        canvas.drawBitmap(mBit, null, dst, null);
    }
}
