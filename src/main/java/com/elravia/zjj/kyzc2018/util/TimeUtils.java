/*
 * Reformats yyyyMMdd-style strings by slicing characters and classifies the current moment against
 * a start day and an end day. The slicing helpers do no parsing, so any eight leading characters
 * are accepted.
 */
package com.elravia.zjj.kyzc2018.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 获取格式化的时间，格式为yyyyMMddHHmmss
     */
    public static String getFormatDate2(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date currentTime = new Date();
        return simpleDateFormat.format(currentTime);
    }

    public static String getFormatDate4(String dt){
        // Null input or fewer than 8 characters gives the fixed placeholder 8888-88-88; longer
        // strings use only their first eight characters.
        if (null==dt||dt.length()<8){
            return "8888-88-88";
        }else {
            return dt.substring(0,4)+"-"+dt.substring(4,6)+"-"+dt.substring(6,8);
        }
    }

    public static String getFormatDate0(String dt){
        if (null==dt||dt.length()<8){
            return "8888-88-88";
        }else {
            return dt.substring(0,4)+"年"+dt.substring(4,6)+"月"+dt.substring(6,8)+"日";
        }
    }

    public static int Youxiaoqi(String startDate, String endDate) {
        // Each Date starts from now, gets year, month and day overwritten in local time, and gets
        // its hours and minutes set to zero. The result is -1 before the start day, 0 inside the
        // range and -2 once the end day has begun. Both strings need eight leading digits, or
        // substring or Integer.valueOf throws.
        Date date1=new Date(System.currentTimeMillis());
        date1.setYear(Integer.valueOf(startDate.substring(0,4))-1900);
        date1.setMonth(Integer.valueOf(startDate.substring(4,6))-1);
        date1.setDate(Integer.valueOf(startDate.substring(6,8)));
        date1.setHours(0);
        date1.setMinutes(0);
        date1.setSeconds(0);
        Date date2=new Date(System.currentTimeMillis());
        date2.setYear(Integer.valueOf(endDate.substring(0,4))-1900);
        date2.setMonth(Integer.valueOf(endDate.substring(4,6))-1);
        date2.setDate(Integer.valueOf(endDate.substring(6,8)));
        date2.setHours(0);
        date2.setMinutes(0);
        Long startime=date1.getTime();
        Long endtime=date2.getTime();
        Long nowtime=System.currentTimeMillis();
        if ((nowtime-startime)<0){
            //无效
            return -1;
        }else if ((nowtime-startime)>0&&(nowtime-endtime)<0){
            //有效
            return 0;
        }else if ((nowtime-endtime)>0){
            //过期
            return -2;
        }
        return 0;
    }

}
