package com.linsh.utilseverywhere;

import android.util.Log;

/**
 * Stand-in for UtilsEverywhere's LogUtils (com.linsh.utilseverywhere), which no registry serves:
 * logs at info level, tagged with the simple name of the calling class.
 */
public class LogUtils {

    public static void i(String msg) {
        Log.i(callerTag(), msg);
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // [0] callerTag, [1] i, [2] the caller
        if (stack.length > 2) {
            String className = stack[2].getClassName();
            int dot = className.lastIndexOf('.');
            return dot >= 0 ? className.substring(dot + 1) : className;
        }
        return "LogUtils";
    }
}
