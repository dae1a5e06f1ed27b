/*
 * Static helpers that check whether a service with a given class name is among the running
 * services ActivityManager reports, and stop it only when it is found.
 */
package com.talnolia.toa.trainoffice2.zc.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ServiceMgr {

    /**
     * Only the first 50 reported services are searched, so a match past that point counts as not
     * running.
     */
    private static final int MAX_LIST_SRV = 50;

    /**
     * 检测服务是否正常运行
     * @param mContext context
     * @param className 服务名称
     * @return boolean
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        // Stays false if any exception is thrown, for example a null context or className.
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(MAX_LIST_SRV);
            for (int i = 0; i < serviceList.size(); i++) {
                // Compared with ComponentName.getClassName, so className must be the fully
                // qualified class name.
                if (className.equals(serviceList.get(i).service.getClassName())) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    /**
     * 停止主机安卓服务
     * @param className 服务名称
     */
    public static void stopService(Context mContext, String className, Class clas) {
        try {
            // className is used only for the check and clas only for the stop Intent, so both must
            // name the same service.
            if (isServiceRunning(mContext, className)) {
                mContext.stopService(new Intent(mContext, clas));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
