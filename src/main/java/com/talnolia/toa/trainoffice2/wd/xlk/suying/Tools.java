package com.talnolia.toa.trainoffice2.wd.xlk.suying;

/**
 * 乘务休息模块的工具
 */
public class Tools {

    /**
     * 输出调试日志
     */
    public static void Log(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
