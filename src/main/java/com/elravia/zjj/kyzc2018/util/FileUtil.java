/*
 * Holds the app's storage directory paths as static strings built from one root, plus helpers for
 * files, directories and the package installer. The root starts on shared external storage.
 * changePathForAndroidQ moves it to the app-specific external files directory and rebuilds every
 * derived path, so callers should run it before reading those fields. Other helpers copy an asset
 * into a directory, read a file into a string, turn a byte count into a readable size, and write
 * the shared Table grid as comma-separated GBK text under dir_zcdata. The rest delete directory
 * trees recursively, in the background for legacy folders, and start installing an APK file.
 */
package com.elravia.zjj.kyzc2018.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.talterex.LogUtil;
import com.linsh.utilseverywhere.FileUtils;
import com.elravia.zjj.kyzc2018.App;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */

public class FileUtil {

    private static final String TAG = "FileUtil";
    /**
     * Starting root. The path fields below are computed from this value only once, when the class
     * initializes.
     */
    public static String appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tdbkyzc";
    /**
     * Final and not derived from appPath, so changePathForAndroidQ leaves it unchanged.
     */
    public static final String FILE_IMEI = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/zc_imei";      //存放imei号的文件

    public static String dir_applog = appPath + "/log";          //日志
    public static String dir_appdatas = appPath + "/data";        //数据
    public static String dir_wltlib = appPath + "/wltlib";
    public static String dir_crash = appPath + "/crash";          //异常日志
    public static String dir_gsninfo = appPath + "/gsninfo";
    public static String dir_tkydata = appPath + "/tkydata";
    public static String dir_zcdata = appPath + "/zcdata";        //zcdata目录
    public static String dir_key = appPath + "/key";            //KEY
    public static String dir_hotfix = appPath + "/hotfix";        //补丁包目录
    public static String dir_hotfixTest = appPath + "/hotfixTest";
    public static String dir_record = appPath + "/Record/";
    public static String succ_data = appPath + "/succ/";
    /**
     * Built from dir_zcdata, not directly from appPath.
     */
    public static String dir_bluetooth = dir_zcdata + "/bluetooth";

    public static void changePathForAndroidQ(Context c) {
        // Each field built from appPath has to be reassigned here, because its initializer already
        // ran with the old root.
        appPath = c.getExternalFilesDir("tdbkyzc").getAbsolutePath();

        succ_data = appPath + "/succ";
        dir_applog = appPath + "/log";          //日志
        dir_appdatas = appPath + "/data";        //数据
        dir_wltlib = appPath + "/wltlib";
        dir_crash = appPath + "/crash";          //异常日志
        dir_gsninfo = appPath + "/gsninfo";
        dir_tkydata = appPath + "/tkydata";
        dir_zcdata = appPath + "/zcdata";        //zcdata目录
        dir_key = appPath + "/key";            //KEY
        dir_hotfix = appPath + "/hotfix";
        dir_hotfixTest = appPath + "/hotfixTest";
        dir_record = appPath + "/Record/";
        dir_bluetooth = dir_zcdata + "/bluetooth";
        LogUtil.i(TAG, "changePathForAndroidQ: appPath=" + appPath);
    }

    /**
     * 复制asset文件到sd卡
     */
    public static void copyAssetFileToFiles(Context context, String filename, String filepath) throws IOException {
        // The asset is read into memory first and then written to filepath/filename after its
        // directory exists. An existing file there is overwritten.
        InputStream is = context.getAssets().open(filename);
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();
        File file = new File(filepath);
        FileUtils.checkDirAndMakeDirs(file);
        File myFile = new File(filepath + "/" + filename);
        myFile.createNewFile();
        FileOutputStream out = new FileOutputStream(myFile);
        try {
            out.write(buffer);
        } finally {
            out.close();
        }
    }

    /**
     * 读取文件内容，作为字符串返回
     */
    public static String getText(Context context, String path, String encoding) {
        // A null encoding defaults to UTF-8.
        if (encoding == null) {
            encoding = "UTF-8";
        }
        File file = new File(path);
        // A missing file, a bad encoding or an I/O error all return an empty string, never null.
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                try {
                    InputStreamReader is = new InputStreamReader(fis, encoding);
                    // The buffer is sized in bytes, which is at least the number of characters.
                    // For example, 6 UTF-8 bytes for two Chinese characters read as len 2.
                    char[] buffer = new char[fis.available()];
                    int len = is.read(buffer);
                    is.close();
                    fis.close();
                    // 只取实际读到的字符，多字节编码时字符数少于字节数
                    return new String(buffer, 0, Math.max(len, 0));
                } finally {
                    fis.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 格式化单位
     */
    public static String formatFileSize(long size) {
        // Divides by powers of 1024 and always shows two decimals. For example, 1536 gives 1.50KB
        // and 3 gives 3.00B. Because of the # pattern, zero formats as .00B.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Shared, static grid that callers fill before calling saveTable. Unset cells are null and are
     * written as the text "null".
     */
    public static String[][] Table = new String[1500][1500];
    private static final int maxRow = 1500;
    private static final int maxColum = 1500;

    /**
     * 保存二维表
     */
    public static void saveTable(String fileName, int row, int colum) {

        FileOutputStream out = null;
        BufferedOutputStream bw = null;
        String str = new String();
        String temp;
        String sp;
        // row and colum are capped at 1500 to stay inside Table.
        for (int i = 0; i < row && i < maxRow; i++) {
            for (int j = 0; j < colum && j < maxColum; j++) {
                temp = new String();
                sp = ",";
                // Commas go between cells and a newline after column colum-1. For example, row 2,
                // colum 2 with cells a, b, c, d gives "a,b\nc,d\n".
                if (j == colum - 1)    //每行末尾添加回车符
                    sp = "\n";
                temp = Table[i][j] + sp;
                str = str + temp;
            }
        }

        // Written to dir_zcdata, creating the directory if needed. An existing file with this name
        // is replaced, not appended to.
        String fN = dir_zcdata + "/" + fileName;
        File dir = new File(dir_zcdata + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            out = new FileOutputStream(fN, false);
            bw = new BufferedOutputStream(out);    //增加写入缓存
            bw.write(str.getBytes("GBK"));
            out.flush();
            bw.flush();
            out.close();
            bw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null)
                    bw.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空之前的文件
     */
    public static void deleteOldFolder() {
        // Deletion runs on a new thread, so this method returns before the folders are gone.
        // Failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // Removes older folders at the external storage root, then the app's internal
                    // and external cache directories.
                    deleteDir(absolutePath + "/zcapi");
                    deleteDir(absolutePath + "/zcdata");
                    deleteDir(absolutePath + "/crashs");
                    deleteDir(absolutePath + "/crash");
                    deleteDir(absolutePath + "/wltlib");
                    deleteDir(absolutePath + "/home/zcapi");
                    deleteDir(absolutePath + "/tdbkyzc/zcapi");
                    deleteDir(App.get().getApplicationContext().getCacheDir().getAbsolutePath());
                    deleteDir(App.get().getApplicationContext().getExternalCacheDir().getAbsolutePath());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Deletes recursively. A file is deleted directly and a missing path returns at once. A
     * directory has its children removed before itself. Exceptions are printed and not passed on.
     */
    public static void deleteDir(String dir) {
        Log.i(TAG, "deleteDir: " + dir);
        try {
            File file = new File(dir);
            if (!file.exists()) {
                return;
            }
            if (file.isFile()) {
                LogUtil.i(TAG, "deleteFile: " + file.delete() + "，" + file.getAbsolutePath());
                return;
            }
            File[] files = file.listFiles();
            // listFiles gives null when the path can't be listed, so it tries deleting the path
            // itself instead.
            if (files == null) {
                LogUtil.i(TAG, "deleteFolder: " + file.delete() + "，" + file.getAbsolutePath());
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteDir(files[i].getAbsolutePath());
            }
            // Deleted last, because File.delete fails on a directory that still has entries.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void installApk(File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Needed because the activity is started from the application context, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(App.get(), "com.elravia.zjj.kyzc2018.fileprovider",
                        file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            App.get().startActivity(intent);

        } else {
            // When the file is null or missing, only a toast is shown and nothing is launched.
            ToastUtils.showToast(App.get(), "安装包不存在");
        }
    }
}
