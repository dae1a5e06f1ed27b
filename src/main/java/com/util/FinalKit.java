/*
 * Wraps app-wide helpers around one application Context: MessageFormat string building, typed
 * reads and writes to a private SharedPreferences file named after the package, and a process
 * restart. Every helper reaches the Context through getContext, so ZtcUtil.application must be set
 * before any of them is called. Each write opens its own editor and commits it, so a put has been
 * written when it returns.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ZtcUtil;

import java.text.MessageFormat;

public final class FinalKit {

    public static Context getContext() {
        return ZtcUtil.application;
    }

    /**
     * 根据资源ID获取资源文字并解析其中的占位符
     */
    public static String getString(int resId, Object... args) {
        // Placeholders are indexed, so with a resource text "{0} of {1}" and args 3, 5 the result
        // is "3 of 5". MessageFormat treats single quotes as escapes, so an apostrophe in the text
        // must be doubled to appear.
        return new MessageFormat(getContext().getResources().getText(resId)
                .toString()).format(args);
    }

    public static String getString(String pattern, Object... args) {
        return new MessageFormat(pattern).format(args);
    }

    private static SharedPreferences getSharedPreferences() {
        // The file is named after the package name, so every key here lives in one store per app.
        return getContext().getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE);
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.remove(key);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        // commit writes on the calling thread before returning, and its boolean result is not
        // checked.
        editor.commit();
    }

    public static boolean fetchBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static boolean fetchBoolean(String key) {
        return fetchBoolean(key, false);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String fetchString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    public static String fetchString(String key) {
        // The default is null, so a missing key returns null rather than an empty string.
        return fetchString(key, null);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static int fetchInt(String key, int defaultValue) {
        // Reading a key that was stored under another type, such as a string, throws
        // ClassCastException from SharedPreferences.
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static long fetchLong(String key, long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    public static int fetchInt(String key) {
        return fetchInt(key, 0);
    }

    public static void putFloat(String key, float value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static Float fetchFloat(String key, float defaultValue) {
        // The primitive float from SharedPreferences is autoboxed into the Float return value.
        return getSharedPreferences().getFloat(key, defaultValue);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 重启应用：重新打开启动页并结束当前进程
     */
    public static void restartApplication(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity. In
        // that case nothing is started, but the process is still killed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK allows the start from a non-Activity context. CLEAR_TASK with CLEAR_TOP
            // drops the existing activity stack, so the launcher activity starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
