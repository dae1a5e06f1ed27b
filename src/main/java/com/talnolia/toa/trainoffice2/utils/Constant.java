package com.talnolia.toa.trainoffice2.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * 应用级常量：存储根目录、相册与走行资料的 Intent 参数名
 */
public class Constant {

    /**
     * 走行资料（图片目录）路径的 Intent 参数名
     */
    public static final String zouxingKey = "zouxing_path";

    /**
     * 相册名的 Intent 参数名
     */
    public static final String displayNameKey = "display_name";

    private Context context;

    public Constant(Context context) {
        this.context = context;
    }

    /**
     * 存储根目录：外部存储可用时为外部存储根目录，否则为应用私有目录（均不以 / 结尾）
     */
    public static String getDBAbsolutePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStorageDirectory();
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String path = dir.getAbsolutePath();
        while (path.endsWith("/") && path.length() > 1) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * 指定的界面（类名，空时为本界面）是否在当前任务栈顶
     */
    public boolean isActivityActive(String className) {
        try {
            String name = className;
            if (name == null || name.length() == 0) {
                if (!(context instanceof Activity)) {
                    return false;
                }
                name = context.getClass().getName();
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).topActivity;
                return top != null && name.equals(top.getClassName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
