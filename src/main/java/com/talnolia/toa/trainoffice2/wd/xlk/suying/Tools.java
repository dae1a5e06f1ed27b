package com.talnolia.toa.trainoffice2.wd.xlk.suying;

import android.content.Context;

import com.talnolia.toa.trainoffice2.utils.CommonUtil;

/**
 * 乘务休息模块的工具
 */
public class Tools {

    /**
     * 当前是否为移动网络连接
     */
    public static boolean isMobileConnected(Context context) {
        return CommonUtil.isMobileConnected(context);
    }

    /**
     * 当前是否为 WIFI 连接
     */
    public static boolean isWIFIConnected(Context context) {
        return CommonUtil.isWIFIConnected(context);
    }

    /**
     * 输出调试日志
     */
    public static void Log(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
