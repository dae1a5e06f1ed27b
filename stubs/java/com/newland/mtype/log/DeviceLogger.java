package com.newland.mtype.log;

import android.util.Log;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): the SDK's logger,
 * over android.util.Log.
 */
public class DeviceLogger {

    private final String tag;

    DeviceLogger(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, message);
    }
}
