package com.talnolia.toa.trainoffice2.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期/时间选择：先选择显示方式（日期、时间、日期加时间），再 show()，选定后回调 timeset
 */
public class DateTimePicker {

    public interface ITimeSetListener {
        void timeset(Calendar calendar);
    }

    private static final int MODE_DATE = 0;
    private static final int MODE_TIME = 1;
    private static final int MODE_DATE_TIME = 2;

    private final Activity activity;
    private final Calendar calendar = Calendar.getInstance();
    private int mode = MODE_DATE;
    private ITimeSetListener listener;

    public DateTimePicker(Activity activity) {
        this.activity = activity;
    }

    public void showDatePickerDialog() {
        mode = MODE_DATE;
    }

    public void showTimePickerDialog() {
        mode = MODE_TIME;
    }

    public void showDateTimePickerDialog() {
        mode = MODE_DATE_TIME;
    }

    public void setTimeSetListener(ITimeSetListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (mode == MODE_TIME) {
            showTime();
        } else {
            new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    if (mode == MODE_DATE_TIME) {
                        showTime();
                    } else {
                        deliver();
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    private void showTime() {
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                deliver();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    private void deliver() {
        if (listener != null) {
            listener.timeset(calendar);
        }
    }
}
