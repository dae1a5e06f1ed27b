/*
 * Sends the log calls for one class to Android logging, tagged with the class's simple name and
 * prefixed with the level. Info and debug go through LogUtil, while warn and error go through
 * android.util.Log. creatLogger hands out a separate java.util.logging logger, cached per class.
 */
package com.rallelin.logger;

import android.util.Log;

import com.talterex.LogUtil;

import java.util.logging.Logger;

public class LogAs extends ILogUtils {

    private Class<?> clazz;

    public LogAs(Class<?> clazz) {
        this.clazz = clazz;
    }

    @Override
    public Object creatLogger() {
        // Checks the shared map first, so repeated calls for the same class return the cached
        // Logger. A Logger is created, under the class's full name, only when none is stored yet.
        Object logger = logs.get(clazz);
        if (logger == null) {
            logger = Logger.getLogger(clazz.getName());
            logs.put(clazz, logger);
        }
        return logger;
    }

    @Override
    public void info(String msg) {
        // For a class com.rallelin.VersionInfo and msg "x", this logs tag "VersionInfo" with text
        // "info: x".
        LogUtil.i(clazz.getSimpleName(), "info: " + msg);
    }

    @Override
    public void info(String msg, Throwable tr) {
    }

    @Override
    public void warn(String msg) {
        Log.w(clazz.getSimpleName(), "warn: " + msg);
    }

    @Override
    public void warn(String msg, Throwable tr) {
    }

    @Override
    public void debug(String msg) {
        LogUtil.d(clazz.getSimpleName(), "debug: " + msg);
    }

    @Override
    public void debug(String msg, Throwable tr) {
    }

    /**
     * 错误
     */
    public void error(String msg) {
        Log.e(clazz.getSimpleName(), "error: " + msg);
    }

    @Override
    public void error(String msg, Throwable tr) {
    }

}
