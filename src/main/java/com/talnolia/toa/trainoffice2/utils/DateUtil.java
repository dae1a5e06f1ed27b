package com.talnolia.toa.trainoffice2.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类：格式化、解析、比较，以及选择日期/时间的对话框
 */
public class DateUtil {

    /**
     * 选择日期后的回调，date 为 yyyy-MM-dd
     */
    public interface DateClick {
        void dateClick(DatePicker datePicker, String date);
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getToday() {
        return format("yyyy-MM-dd").format(new Date());
    }

    /**
     * 当前时分，HH:mm
     */
    public static String TodayM() {
        return format("HH:mm").format(new Date());
    }

    /**
     * 当前年月，yyyy-MM
     */
    public static String TodayYM() {
        return format("yyyy-MM").format(new Date());
    }

    /**
     * 当前时间：1 为 yyyy-MM-dd HH:mm:ss，2 为 yyyy-MM-dd HH:mm，其他为 yyyy-MM-dd
     */
    public static String getNowTime(int type) {
        String pattern;
        if (type == 1) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        } else if (type == 2) {
            pattern = "yyyy-MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return format(pattern).format(new Date());
    }

    /**
     * 日期转字符串，yyyy-MM-dd
     */
    public static String getStringDate(Date date) {
        return format("yyyy-MM-dd").format(date);
    }

    /**
     * 日期转字符串，HH:mm:ss
     */
    public static String getStringDate3(Date date) {
        return format("HH:mm:ss").format(date);
    }

    /**
     * 日期转字符串，HH:mm
     */
    public static String getStringDate4(Date date) {
        return format("HH:mm").format(date);
    }

    /**
     * 按指定格式把日期转为字符串
     */
    public static String dateToString(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转日期，解析失败返回 null
     */
    public static Date StringToDate2(String str) {
        try {
            return format("yyyy-MM-dd HH:mm:ss").parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 服务器返回的时刻转日期：yyyy-MM-dd HH:mm:ss、yyyy/MM/dd HH:mm:ss 或 yyyy-MM-dd HH:mm，
     * 都解析不了时返回 null
     */
    public static Date StringToDate3(String str) {
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat sdf = format(pattern);
                sdf.setLenient(false);
                return sdf.parse(str);
            } catch (Exception e) {
                // 换下一个格式
            }
        }
        return null;
    }

    /**
     * 把 fromPattern 格式的字符串转为 toPattern 格式，解析失败时原样返回
     */
    public static String stringToString(String str, String fromPattern, String toPattern) {
        try {
            return format(toPattern).format(format(fromPattern).parse(str));
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * 日期加上天数（可为负），按同一格式返回，解析失败时原样返回
     */
    public static String AddNumberDate(String date, String pattern, int days) {
        try {
            SimpleDateFormat sdf = format(pattern);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * yyyy-MM-dd（可带时间）转为 yyMMdd，用作编组编号前缀；无法解析时去掉分隔符后返回
     */
    public static String SetDateTime6(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            return format("yyMMdd").format(format("yyyy-MM-dd").parse(date));
        } catch (Exception e) {
            return date.replace("-", "");
        }
    }

    /**
     * 比较两个日期字符串（yyyy-MM-dd，可带时间），第一个晚于第二个时返回 true
     */
    public static boolean compareDateofString(String first, String second) {
        Date d1 = parseDay(first);
        Date d2 = parseDay(second);
        if (d1 == null || d2 == null) {
            return false;
        }
        return d1.getTime() > d2.getTime();
    }

    private static Date parseDay(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat sdf = format(pattern);
                sdf.setLenient(false);
                return sdf.parse(str.trim());
            } catch (Exception e) {
                // 换下一个格式
            }
        }
        return null;
    }

    /**
     * 弹出日期选择框，初始为 date（yyyy-MM-dd，为空或无法解析时为今天），选定后回调 yyyy-MM-dd
     */
    public static void showDate(Context context, String date, final DateClick dateClick) {
        Calendar calendar = Calendar.getInstance();
        Date init = parseDay(date);
        if (init != null) {
            calendar.setTime(init);
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (dateClick != null) {
                    dateClick.dateClick(view, dayString(year, month, dayOfMonth));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 选择日期并写入 textView（yyyy-MM-dd）
     */
    public static void chooseDateAndSetText(Context context, final TextView textView) {
        showDate(context, textView.getText().toString(), new DateClick() {
            @Override
            public void dateClick(DatePicker datePicker, String date) {
                textView.setText(date);
            }
        });
    }

    /**
     * 选择时间并写入 textView（HH:mm）
     */
    public static void chooseTimeAndSetText(Context context, final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date init = format("HH:mm").parse(textView.getText().toString().trim());
            Calendar c = Calendar.getInstance();
            c.setTime(init);
            calendar.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
        } catch (Exception e) {
            // 没有时间时从当前时间开始
        }
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                textView.setText(String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * 时间按钮：选择时间写入 textView（HH:mm）
     */
    public static void getTimeBtn(TextView textView, Context context) {
        chooseTimeAndSetText(context, textView);
    }

    /**
     * 日期按钮：选择日期写入 textView（yyyy-MM-dd）
     */
    public static void getDateBtn(TextView textView, Context context) {
        chooseDateAndSetText(context, textView);
    }

    private static String dayString(int year, int month, int dayOfMonth) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
    }
}
