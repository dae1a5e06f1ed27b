/*
 * Builds a yyyyMMddHHmmss-style string from the current time in the fixed GMT+8 zone, using
 * android.text.format.Time, with two-digit padding for every part after the year.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.suying;

import android.text.format.Time;

public class CrewConstant {

    public String imgName() {
        String imgName = "";

        // The zone is fixed, so the name does not follow the device's time zone setting.
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        int year = t.year;
        // Time.month is zero-based, from 0 to 11, hence the +1.
        int month = t.month + 1;

        int day = t.monthDay;
        int toDayhour = t.hour;
        int toDayminute = t.minute;
        int toDaysecond = t.second;
        String monthStr;
        String dayStr;
        String toDayhourStr;
        String toDayminuteStr;
        String toDaysecondStr;
        // Parts below 10 are padded to two digits, so day 4 becomes 04; a four-digit year gives 14
        // characters.
        if (month < 10)
            monthStr = "0" + month;
        else
            monthStr = month + "";

        if (day < 10)
            dayStr = "0" + day;
        else
            dayStr = day + "";


        if (toDayhour < 10)
            toDayhourStr = "0" + toDayhour;
        else
            toDayhourStr = toDayhour + "";

        if (toDayminute < 10)
            toDayminuteStr = "0" + toDayminute;
        else
            toDayminuteStr = toDayminute + "";

        if (toDaysecond < 10)
            toDaysecondStr = "0" + toDaysecond;
        else
            toDaysecondStr = toDaysecond + "";

        imgName = year + monthStr + dayStr + toDayhourStr + toDayminuteStr

                + toDaysecondStr;
        return imgName;
    }
}
