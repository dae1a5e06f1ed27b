package com.talnolia.toa.trainoffice2.utils;

import android.util.Log;

/**
 * 日志工具：以调用类的类名作为 TAG 输出
 */
public class LogUtil {

    private static String tag(Class<?> cls) {
        return cls == null ? "trainoffice2" : cls.getSimpleName();
    }

    public static void logInfo(Class<?> cls, String msg) {
        Log.i(tag(cls), String.valueOf(msg));
    }

    public static void logDebug(Class<?> cls, String msg) {
        Log.d(tag(cls), String.valueOf(msg));
    }

    public static void logException(Class<?> cls, Throwable e) {
        Log.e(tag(cls), e == null ? "null" : String.valueOf(e.getMessage()), e);
    }
}
