/*
 * Stand-in for the recorder library's ScreenUtil (not served by any registry); written from the
 * callers in com.zlw.main.recorderlib.view.
 */
package com.zlw.main.recorderlib.utils;

import android.content.Context;

public class ScreenUtil {

    /**
     * dp to pixels at the display's density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
