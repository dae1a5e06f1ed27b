/*
 * Date formatting and arithmetic helpers built on SimpleDateFormat and millisecond constants.
 * Every method builds a new formatter per call. The schedule helper shifts a parsed date by whole
 * days minus three minutes.
 */
package com.rallelin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {
    // 时间单位
    public static final int DAY = 1000 * 60 * 60 * 24;
    /**
     * Millisecond size of each unit; DAY is 86,400,000, which still fits in an int.
     */
    public static final int HOURS = 1000 * 60 * 60;
    public static final int MINUTES = 1000 * 60;
    public static final int SECONDS = 1000;


    /**
     * 获取当前时间
     * @return
     */
    public static String getNowDateString(String dateFormat) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }
    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getNowDateString() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String getNowDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 自定义日期格式
     * @param dateFormat 日期格式
     * @param date Date
     * @return
     */
    public static String getStringByDate(String dateFormat ,Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }
    public static Date getDownloadDate(String date, String time, int day) {
        long timestamp = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            // Concatenates the two parts and parses them as yyyyMMddHHmm, so date must be yyyyMMdd
            // and time HHmm. On a parse failure timestamp stays 0 and the epoch date comes back.
            timestamp = sdf.parse(date + time).getTime() + getDay_diff(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date(timestamp);
    }
    public static String getStringDateByInt(int time) {
        // Input is Unix seconds; multiplying by 1000L widens to long before the product can
        // overflow an int.
        long timestamp = time * 1000L;
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }

    public static String getUseTime(Date satrt,Date end){
        // Each unit comes from the remainder of the next larger one. A diff of 3,723,004 ms gives
        // 0 days, 1 hour, 2 minutes, 3 seconds and 4 ms, so the result is 1时2分3秒4毫秒. Zero parts
        // are skipped, so an equal start and end yield an empty string.
        long diff = end.getTime() - satrt.getTime();
        // 计算差多少天
        int day = (int) (diff / DAY);
        // 计算差多少小时
        int hour = (int) (diff % DAY / HOURS);
        // 计算差多少分钟
        int minute = (int) (diff % HOURS / MINUTES);
        // 计算差多少秒
        int second = (int) (diff % MINUTES / SECONDS);
        // 计算差多少毫秒
        int millisecond = (int) (diff % SECONDS);
        String result = "";
        if (day != 0) {
            result += day + "天 ";
        }
        if (hour != 0) {
            result += hour + "时";
        }
        if (minute != 0) {
            result += minute + "分";
        }
        if (second != 0) {
            result += second + "秒";
        }
        if (millisecond != 0) {
            result += millisecond + "毫秒";
        }
        return result;
    }
    public static int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }
    /**
     * Uses long arithmetic: day 1 gives 86,400,000 − 180,000 = 86,220,000 ms, and day 0 gives
     * −180,000, three minutes before the parsed time.
     */
    public static long getDay_diff(int day) {
        // 提早3分钟
        return day * 24L * 3600 * 1000 - 3 * 60 * 1000;
    }
}
