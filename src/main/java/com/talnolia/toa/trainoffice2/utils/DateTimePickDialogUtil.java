package com.talnolia.toa.trainoffice2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择框：同一个对话框里选日期和时间，确定后把 yyyy-MM-dd HH:mm 写入文本框
 */
public class DateTimePickDialogUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final Activity activity;
    private final String initDateTime;

    /**
     * @param initDateTime 初始日期时间（yyyy-MM-dd HH:mm），为空或无法解析时为当前时间
     */
    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public AlertDialog dateTimePicKDialog(final TextView inputText) {
        final Calendar calendar = Calendar.getInstance();
        try {
            if (initDateTime != null && initDateTime.length() > 0) {
                calendar.setTime(new SimpleDateFormat(PATTERN, Locale.CHINA).parse(initDateTime));
            }
        } catch (Exception e) {
            // 从当前时间开始
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(initDateTime)
                .setView(layout)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = Calendar.getInstance();
                        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        inputText.setText(new SimpleDateFormat(PATTERN, Locale.CHINA).format(c.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return dialog;
    }
}
