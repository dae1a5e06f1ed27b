/*
 * Draws a background image, found by the name "backform" among the drawable resources of the
 * package that FormManager reports, stretched to the stored width and height and centred on the
 * canvas's current origin. draw shifts the canvas only between save and restore, so later drawing
 * keeps its own coordinates.
 */
package dalravex.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Back {
    private static final int BG_ALPHA = 96;
    private static final float CORNER_RADIUS = 5.0f;
    private static final String TAG = Back.class.getSimpleName();

    private float mWidth;
    private float mHeight;

    public Back(float w, float h) {
        mWidth = w;
        mHeight = h;
    }

    public void draw(Canvas c, Context mContext) {
        c.save();
        // Relies on FormManager.setPackageName having been called before drawing, since the lookup
        // takes the package name from there.
        int resourceId = ViewUtil.getResourseIdByName(FormManager.getInstance().getPackageName(),"drawable","backform");
        Bitmap bitmap_bg = BitmapFactory.decodeResource(   //背景图
                mContext.getResources(),resourceId);

        // Moves the origin by half the size so the image is centred. For example, 200 by 100 puts
        // its top-left corner at (-100, -50).
        c.translate(-mWidth / 2, -mHeight / 2);
        drawImage(c,bitmap_bg,0,0,(int) mWidth, (int) mHeight,0,0);
        c.restore();
    }

    public void drawImage(Canvas canvas, Bitmap blt, int x, int y,
                          int imageWidth, int imageHeight, int w, int h) {
        Rect src = new Rect();
        Rect dst = new Rect();
        src.left = w;
        src.top = h;
        src.right = w + imageWidth;
        src.bottom = h + imageHeight;
        dst.left = x;
        dst.top = y;
        dst.right = x + imageWidth;
        dst.bottom = y + imageHeight;
        // With a null source rectangle the whole bitmap is scaled into dst, so imageWidth and
        // imageHeight decide the drawn size whatever the bitmap's own pixel size.
        canvas.drawBitmap(blt, null, dst, null);
    }
}
