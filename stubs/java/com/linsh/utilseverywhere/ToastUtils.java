package com.linsh.utilseverywhere;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Stand-in for UtilsEverywhere's ToastUtils (com.linsh.utilseverywhere), which no registry
 * serves, with the app's own showNew. Written from the app's callers: show/showLong reuse the
 * toast on screen and change its text, so quick messages do not queue up; showNew drops that
 * toast and shows a new one (the app calls it right after starting another screen). Calls from
 * other threads are posted to the main thread. Without a context the application given to
 * Utils.init() is used.
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    public static void show(String text) {
        show(Utils.getContext(), text);
    }

    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showLong(String text) {
        showLong(Utils.getContext(), text);
    }

    public static void showLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG, false);
    }

    public static void showNew(String text) {
        showToast(Utils.getContext(), text, Toast.LENGTH_SHORT, true);
    }

    private static void showToast(final Context context, final String text, final int duration,
                                  final boolean newToast) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (sToast != null && newToast) {
                    sToast.cancel();
                    sToast = null;
                }
                if (sToast == null) {
                    sToast = Toast.makeText(context.getApplicationContext(), text, duration);
                } else {
                    sToast.setText(text);
                    sToast.setDuration(duration);
                }
                sToast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
