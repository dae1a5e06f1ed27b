package com.elravia.zjj.kyzc2018.event;

/**
 * 日期选择的结果：年，两位的月、日
 */
public class DateEvent {

    private String year;
    private String month;
    private String day;

    public DateEvent(String year, String month, String day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }
}
