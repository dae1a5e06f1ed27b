/*
 * Records event counts locally. Each onEvent call starts a new thread that passes the event ID to
 * DBUtil.addClickCount and prints any exception, so the caller neither waits on nor sees the
 * database write.
 */
package com.elravia.zjj.kyzc2018.util;

/**
 * 统计代替方法
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    public static void onEvent(final String eventID) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DBUtil.addClickCount(eventID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
