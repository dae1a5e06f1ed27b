/*
 * Helpers that build a timestamp string and prepare and write local files. A directory or file
 * that already exists is removed first and then recreated, and saveRW writes a whole string to a
 * path as UTF-8. The methods share no state, and progressDialog is left null here.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.suying;

import android.app.ProgressDialog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;

public class BaseGetJsonFromDB {

    public ProgressDialog progressDialog = null;
    public BaseGetJsonFromDB() {


    }

    // 创建当前时间字符串
    public String creatDateTime() {
        String result;
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, from 0 to 11, so 1 is added to get the calendar month.
        int month = ca.get(Calendar.MONTH) + 1;
        int day = ca.get(Calendar.DATE);
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int minute = ca.get(Calendar.MINUTE);
        int second = ca.get(Calendar.SECOND);

        String m = month + "";
        String d = day + "";
        String h = hour + "";
        String mi = minute + "";
        String se = second + "";
        // Each field below 10 gets a leading zero, so month 3 becomes 03 and minute 7 becomes 07;
        // a four-digit year gives 14 characters in yyyyMMddHHmmss order.
        if (month < 10)
            m = "0" + m;
        if (day < 10)
            d = "0" + d;
        if (hour < 10)
            h = "0" + h;
        if (minute < 10)
            mi = "0" + mi;
        if (second < 10)
            se = "0" + se;
        result = year + m + d + h + mi + se;
        return result;
    }


    /**
     * 建立存储文件夹
     *
     */
    public boolean CreatFloder(String Path) {
        File mydir = new File(Path);
        // File.delete removes only an empty directory. A non-empty one stays, and mkdirs then
        // leaves it as it is.
        if (mydir.exists())
            mydir.delete();
        mydir.mkdirs();
        // Returns false whatever mkdirs did.
        return false;
    }

    /**
     * 创建文件
     *
     */
    public static File creatIniFile(String path) throws IOException {

        File result;
        File mydir = new File(path);
        // An existing file is deleted and a new empty one is created. createNewFile throws
        // IOException if the parent directory does not exist.
        if (mydir.exists())
            mydir.delete();
        mydir.createNewFile();
        result = mydir;
        return result;
    }

    /**
     * 写入json
     *
     */
    public static boolean saveRW(String path, String reasult) throws IOException {
        boolean saveRwResult=false;
        try {
            OutputStreamWriter fw;
            // FileOutputStream truncates any existing file at path, so the content is replaced,
            // not appended.
            fw = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
            BufferedWriter bw = new BufferedWriter(fw);
            try {
                bw.write(reasult);
            } finally {
                // Closing the BufferedWriter flushes it and closes the underlying stream, even
                // when write throws.
                bw.close();
            }
            // Set only when both write and close succeed. Any IOException is printed and false is
            // returned.
            saveRwResult=true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saveRwResult;
    }
}
