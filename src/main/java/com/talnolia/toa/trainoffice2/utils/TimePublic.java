package com.talnolia.toa.trainoffice2.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期时间
 */
public class TimePublic {

    /**
     * 当前日期，yyyy-MM-dd
     */
    public String getDate_Now() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间，HH:mm:ss
     */
    public String getTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间的毫秒数（用作文件名，避免重名）
     */
    public String getDateOfLong() {
        return String.valueOf(System.currentTimeMillis());
    }
}
