package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CalendarView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.event.DateEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * 日期选择：点选一天后返回（结果码 2，extra：year 为 int，month、day 为两位字符串），并发出 DateEvent
 */
public class CustomTileDimensionsActivity extends AppCompatActivity {

    public static final int RESULT_DATE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_tile_dimensions);
        CalendarView calendarView = (CalendarView) findViewById(R.id.calendar_view);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                String mm = String.format(Locale.CHINA, "%02d", month + 1);
                String dd = String.format(Locale.CHINA, "%02d", dayOfMonth);
                Intent data = new Intent();
                data.putExtra("year", year);
                data.putExtra("month", mm);
                data.putExtra("day", dd);
                setResult(RESULT_DATE, data);
                EventBus.getDefault().post(new DateEvent(String.valueOf(year), mm, dd));
                finish();
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
