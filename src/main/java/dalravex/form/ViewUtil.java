package dalravex.form;

import android.util.Log;

/**
 * Looks up the host app's resources by name, so the SDK needs no R class of its own.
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
}
