/*
 * Checks whether an app package is known to the PackageManager, and starts one of its activities
 * by explicit component name.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PackageUtil {
    /** 检测handheld pc端程序是否安装 */
    public static boolean checkPackage(Context c, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also finds apps that were removed with their data kept, so
            // those count as present.
            c.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public static void startIntent(Context context,String packageName,String activityName){
        ComponentName componentName = new ComponentName(packageName,
                activityName);

        Intent intent = new Intent();
        intent.setComponent(componentName);
        // NEW_TASK lets a non-Activity context, such as an application or service context, start
        // the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
