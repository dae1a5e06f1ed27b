/*
 * Converts between epoch milliseconds, Date objects and compact strings such as yyyyMMdd dates and
 * HHmm times. The getCurrentTime* and *FromMilliseconds helpers share the static formatters
 * declared at the top, while the other methods build a fresh SimpleDateFormat per call. Each
 * method handles its own parse failures and answers with its own fallback: the input string, an
 * empty string, zero, the current time or -1. Several methods join an eight-character date with a
 * four-character time and append 00 seconds to form a yyyyMMddHHmmss value.
 */
package com.elravia.zjj.kyzc2018.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    /**
     * sdfN is the formatter behind getCurrentTimeN, and sdf1 to sdf3 also back the matching
     * FromMilliseconds methods; all use the device's default locale and time zone.
     */
    static private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
    static private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
    static private SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static private SimpleDateFormat sdf4 = new SimpleDateFormat("MMddHHmm");
    static private SimpleDateFormat sdf5 = new SimpleDateFormat("yyyyMMddHHmmss");
    static private SimpleDateFormat sdf6 = new SimpleDateFormat("yyyyMMddHH");
    static private SimpleDateFormat sdf7 = new SimpleDateFormat("HHmm");

    /**
     * getCurrentTime2 to getCurrentTime7 work the same way with their own formatter;
     * getCurrentTime7, for example, gives only hour and minute, such as 0930.
     */
    public static String getCurrentTime1() {
        return sdf1.format(new Date());
    }

    public static String getCurrentTime2() {
        return sdf2.format(new Date());
    }

    public static String getCurrentTime3() {
        return sdf3.format(new Date());
    }

    public static String getCurrentTime4() {
        return sdf4.format(new Date());
    }

    public static String getCurrentTime5() {
        return sdf5.format(new Date());
    }

    public static String getCurrentTime6() {
        return sdf6.format(new Date());
    }

    public static String getCurrentTime7() {
        return sdf7.format(new Date());
    }

    public static String getTicketTime(String time) {
        // Only a non-empty four-character string is split, so 0930 becomes 09:30; null, empty or
        // any other length comes back as given, and the characters are not checked to be digits.
        if (!TextUtils.isEmpty(time) && time.length() == 4) {
            return time.substring(0, 2) + ":" + time.substring(2, 4);
        } else {
            return time;

        }

    }

    public static String getMDDate(String date) {
        Date date1;
        String format = null;
        try {
            // Any exception, from a parse error or a null date, reaches the catch, which returns
            // the input unchanged.
            date1 = stringToDate(date, "yyyyMMdd");
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
            format = formatter.format(date1);
        } catch (Exception e) {
            Log.e("TicketBean", "initView: 时间转换异常");
            format = date;
        }
        return format;
    }

    public static String getymdDate(String date) {
        Date date1;
        String format = null;
        try {
            date1 = stringToDate(date, "yyyyMMdd");
            // Unlike getMDDate, the year is kept and the month has no leading zero, while the day
            // keeps two digits.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月dd日");
            format = formatter.format(date1);
        } catch (Exception e) {
            Log.e("TicketBean", "initView: 时间转换异常");
            format = date;
        }
        return format;
    }

    public static Date stringToDate(String dateStr, String formatStr) throws ParseException {
        // The formatter is lenient by default, so out-of-range fields roll over instead of
        // failing; a ParseException goes to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.parse(dateStr);
    }

    public static String getCurrentTime1FromMilliseconds(long msecond) {
        Date date = new Date(msecond);
        return sdf1.format(date);
    }

    public static String getCurrentTime2FromMilliseconds(long msecond) {
        Date date = new Date(msecond);
        return sdf2.format(date);
    }

    public static String getCurrentTime3FromMilliseconds(long msecond) {
        Date date = new Date(msecond);
        return sdf3.format(date);
    }


    /**
     * 格式化时间
     *
     * @param duration 毫秒数
     */
    public static String formatTime(long duration) {
        // Each unit is found by subtracting all larger units before dividing, e.g. 90061000 ms
        // gives day 1, hour 1, min 1 and second 1, so the day branch below returns 01 天01 小时01 分钟.
        long day = duration / (24 * 60 * 60 * 1000);
        long hour = (duration - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long min = (duration - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
        long sencond = (duration - day * (24 * 60 * 60 * 1000)
                - hour * (60 * 60 * 1000) - min * (60 * 1000)) / 1000;
        long millisencond = (duration - day * (24 * 60 * 60 * 1000) - hour
                * (60 * 60 * 1000) - min * (60 * 1000) - sencond
                * 1000);
        String s1 = "";
        String s2 = "";
        String s3 = "";
        String s4 = "";
        String m = "";

        // A single leading zero is added below 10, so every part shows at least two digits.
        if (day < 10) {
            s1 = "0" + day;
        } else {
            s1 = "" + day;
        }

        if (hour < 10) {
            s2 = "0" + hour;
        } else {
            s2 = "" + hour;
        }

        if (min < 10) {
            s3 = "0" + min;
        } else {
            s3 = "" + min;
        }

        if (sencond < 10) {
            s4 = "0" + sencond;
        } else {
            s4 = "" + sencond;
        }

        if (millisencond < 10) {
            m = "0" + millisencond;
        } else {
            m = "" + millisencond;
        }

        if (millisencond < 100) {
            m = "0" + m;
        } else {
            m = "" + m;
        }

        // The largest non-zero unit picks the branch, and smaller units outside it are dropped,
        // not rounded: 75000 ms gives 01 分钟15 秒, and anything under a minute shows seconds only.
        if (day > 0) {
            return s1 + " 天" + s2 + " 小时" + s3 + " 分钟";
        } else if (hour > 0) {
            return s2 + " 小时" + s3 + " 分钟";
        } else if (min > 0) {
            return s3 + " 分钟" + s4 + " 秒";
        } else {
            return s4 + " 秒";
        }
    }

    public static long getTimeFromStoptime(String date, String time) {
        // Returns 0 when time is not four characters, when the joined string is not 14 characters
        // (so date must have eight) or when parsing fails; time must not be null, because its
        // length is read first.
        long timelong = 0;
        if (time.length() == 4) {
            String year_month_day_todate = date + time + "00";
            if (year_month_day_todate.length() == 14) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date2;
                try {
                    date2 = sdf.parse(year_month_day_todate);
                    timelong = date2.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return timelong;
    }

    /**
     * Same parse as getTimeFromStoptime, but a bad date or time leaves the current time as the
     * base instead of 0, and a non-empty expireddate is then added as a whole number of days.
     */
    public static long getTimeFromStoptime2(String date, String time, String expireddate) {
        //默认时间
        long timelong = System.currentTimeMillis();
        if (time.length() == 4) {
            String year_month_day_todate = date + time + "00";
            if (year_month_day_todate.length() == 14) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date2;
                try {
                    date2 = sdf.parse(year_month_day_todate);
                    timelong = date2.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        if (expireddate == null || expireddate.equals("")) {

        } else {
            // Non-numeric text makes Integer.valueOf throw NumberFormatException, which is not
            // caught here; a negative count moves the result back.
            int days = Integer.valueOf(expireddate);
            // The 1000L literal makes the product long, so 2 days adds 172800000 ms.
            timelong += days * 1000L * 60 * 60 * 24;
        }

        return timelong;
    }

    /**
     * The addmin minutes are added only when parsing succeeds, while the day offset applies to the
     * current-time fallback as well.
     */
    public static long getTimeFromStoptime3(String date, String time, String expireddate, int addmin) {
        //默认时间
        long timelong = System.currentTimeMillis();
        if (time.length() == 4) {
            String year_month_day_todate = date + time + "00";
            if (year_month_day_todate.length() == 14) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date2;
                try {
                    date2 = sdf.parse(year_month_day_todate);
                    if (addmin != 0) {
                        timelong = date2.getTime() + (addmin * 60 * 1000);
                    } else {
                        timelong = date2.getTime();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        if (expireddate == null || expireddate.equals("")) {

        } else {
            int days = Integer.valueOf(expireddate);
            timelong += (days) * 1000L * 60 * 60 * 24;
        }

        return timelong;
    }

    /**
     * 获取下载时间，格式为yyyy-MM-dd HH:mm
     */
    public static String getDownloadTime(String date, String time, String expireddate) {

        //默认时间
        long timelong = System.currentTimeMillis();
        // Computes the same instant as getTimeFromStoptime2, including its fallback and day
        // offset, then prints it to the minute, so the padded seconds never show.
        if (time.length() == 4) {
            String year_month_day_todate = date + time + "00";
            if (year_month_day_todate.length() == 14) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date2;
                try {
                    date2 = sdf.parse(year_month_day_todate);
                    timelong = date2.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        if (expireddate == null || expireddate.equals("")) {

        } else {
            int days = Integer.valueOf(expireddate);
            timelong += days * 1000L * 60 * 60 * 24;
        }

        Date date1 = new Date(timelong);
        SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf4.format(date1);
    }

    /**
     * 得到某一时刻的时间增减的字符串
     *
     * @param time 格式：yyyyMMddHHmm
     * @param min  增减的分钟数
     */
    public static String adjustTime(String time, int min) {
        // Day, month and year roll over through the epoch value, so a time ending 2330 plus 45
        // gives one ending 0015 on the next day; a parse failure returns an empty string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date date;
        String returnStr = "";
        try {
            date = sdf.parse(time);
            long timelong = date.getTime() + (min * 60 * 1000);
            Date date1 = new Date(timelong);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmm");
            String time_return = sdf1.format(date1);
            returnStr = time_return;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnStr;
    }

    public static String addDays(String time, String days) {
        // An unparseable time silently becomes today. Calendar.add carries across month and year
        // ends, and a non-numeric days value throws NumberFormatException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, Integer.valueOf(days));
        return sdf.format(calendar.getTime());
    }

    public static String formatStringDate(String time) {
        // A failed parse returns an empty string, not the input.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String format = "";
        try {
            Date parse = sdf.parse(time);
            format = sdf2.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    public static String formatStringDateAndTime(String time) {
        // The input needs a space between the date and an HH:mm time; only the date part gains
        // dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String format = "";
        try {
            Date parse = sdf.parse(time);
            format = sdf2.format(parse);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 计算距离某一时刻还有多少毫秒
     *
     * @param date 日期，格式：yyyyMMdd
     * @param time 时间，格式：HHmm
     */
    public static Long judgeHowLongBeforeArrive(String date, String time) {
        // The result is positive for a future moment and negative once it has passed. If parsing
        // fails, the target becomes now, giving zero or a few milliseconds below it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date date1;
        try {
            date1 = sdf.parse(date + time);
        } catch (ParseException e) {
            date1 = new Date();
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        return calendar.getTimeInMillis()
                - Calendar.getInstance().getTimeInMillis();
    }


    /**
     * 判断开始时间和结束时间是否都在现在时间前后5分钟内，是则返回距结束时间的毫秒数，否则返回-1
     *
     * @param sdf     时间格式，例如：SimpleDateFormat("yyyyMMdd")
     * @param start   开始时间
     * @param expired 结束时间
     */
    public static long judgeValidity3(SimpleDateFormat sdf, String start, String expired) {
        // Both start and end must lie within 300000 ms of now, so the returned gap to the end
        // ranges from -300000 to 300000. Empty input or a parse failure gives -1.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(expired)) {
            return -1;
        }
        Log.i("TimeUtil", "judgeValidity: " + start + "   " + expired);
        try {
            Date startDate = sdf.parse(start);
            Date expiredDate = sdf.parse(expired);
            Date nowDate = new Date();
            if (Math.abs(nowDate.getTime() - startDate.getTime()) > 5 * 60 * 1000) {
                return -1;
            } else if (Math.abs(expiredDate.getTime() - nowDate.getTime()) > 5 * 60 * 1000) {
                return -1;
            } else {
                return expiredDate.getTime() - nowDate.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 判断一串时间是否在现在时间内
     *
     * @param sdf     时间格式，例如：SimpleDateFormat("yyyyMMdd")
     * @param start   开始时间
     * @param expired 结束时间
     */
    public static long judgeValidity(SimpleDateFormat sdf, String start, String expired) {
        // Now is accepted when start <= now <= expired. With a yyyyMMdd format the end parses to
        // midnight, so the end day itself is outside once that midnight has passed.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(expired)) {
            return -1;
        }
        Log.i("TimeUtil", "judgeValidity: " + start + "   " + expired);
        try {
            Date startDate = sdf.parse(start);
            Date expiredDate = sdf.parse(expired);
            Date nowDate = new Date();
            if (startDate.getTime() > nowDate.getTime() || nowDate.getTime() > expiredDate.getTime()) {
                return -1;
            } else {
                return expiredDate.getTime() - nowDate.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 计算当前时间与某一时刻的时间间隔
     */
    public static long juageHowLongToNow(long oldTime) {
        // A future oldTime yields a negative value.
        return System.currentTimeMillis() - oldTime;
    }
}
