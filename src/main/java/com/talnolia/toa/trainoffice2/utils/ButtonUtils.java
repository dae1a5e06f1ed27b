package com.talnolia.toa.trainoffice2.utils;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * 同一个按钮在一秒内再次点击时返回 true
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean fast = lastButtonId == buttonId && lastClickTime > 0 && timeD < DIFF;
        lastClickTime = time;
        lastButtonId = buttonId;
        return fast;
    }
}
