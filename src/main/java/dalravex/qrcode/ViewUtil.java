package dalravex.qrcode;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

/**
 * Resource lookup by name in the host app's R class, and small geometry helpers.
 */
class ViewUtil {
    private static final String TAG = ViewUtil.class.getSimpleName();

    /**
     * Reads the field {@code name} of {@code packageName.R.type}; 0 when the class or field is
     * missing.
     */
    static int getResourseIdByName(String packageName, String type, String name) {
        try {
            Class<?> r = Class.forName(packageName + ".R$" + type);
            return r.getField(name).getInt(null);
        } catch (Exception e) {
            Log.e(TAG, "resource not found: " + packageName + ".R." + type + "." + name);
            return 0;
        }
    }

    /**
     * A width x height rect centred on the point; odd sizes lose their last pixel.
     */
    static Rect rectGivenCenter(Point center, int width, int height) {
        int left = center.x - width / 2;
        int top = center.y - height / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
