package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * e卡通·地方卡 rides (ZC univers_loc 36) by boarding station (page 1) or by ID number
 * (page 2); the OCR helper of page 2 needs the camera and is not run.
 */
@RunWith(RobolectricTestRunner.class)
public class ECardQueryActivityTest {

    private static View page(int index) {
        AppCompatActivity screen = Host.open(ECardQueryActivity.class);
        Host.idle(200);
        // the tab of the page
        Host.tapText(screen.findViewById(R.id.stl_tab), ECardQueryActivity.QUERY_TYPE[index]);
        Fragment page = screen.getSupportFragmentManager().getFragments().get(index);
        return page.getView();
    }

    private static List<List<String>> query(View page) {
        TextView msg = page.findViewById(R.id.tv_msg);
        msg.setText("");
        page.findViewById(R.id.btn_query).performClick();
        Host.idleUntil(() -> Host.dialog() == null, 15000);
        return Host.rows(page.findViewById(R.id.rv_list));
    }

    @Test
    public void ridesBoardingAtTheChosenStationAreListed() throws Exception {
        Host.loginCrew("G101");
        View page = page(0);
        page.findViewById(R.id.ll_station).performClick();
        Host.pick("济南西");

        List<List<String>> rows = query(page);

        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).containsAll(java.util.Arrays.asList("赵晓雨", "G101", "济南西", "02车", "01A号", "e卡通", "3701022000****4567")));
    }

    @Test
    public void ridesOfAnIdNumberAreListedAndNoneShowsTheMessage() throws Exception {
        Host.loginCrew("G101");
        View page = page(1);
        // the ID page asks for the number, not for a boarding station
        assertTrue(page.findViewById(R.id.tv_card_no).isShown() && !page.findViewById(R.id.tv_station_info).isShown());
        // typed into the ID number field
        ((EditText) page.findViewById(R.id.tv_card_no)).setText("370102200003034567");
        assertEquals(1, query(page).size());

        ((EditText) page.findViewById(R.id.tv_card_no)).setText("110101199001011234");
        query(page);

        assertEquals(View.GONE, page.findViewById(R.id.rv_list).getVisibility());
        assertEquals("未查询到相关数据", ((TextView) page.findViewById(R.id.tv_msg)).getText().toString());
    }

    /** The month a page of the platform's calendar shows, as year * 12 + month (0-11). */
    private static int monthOf(View monthView) throws ReflectiveOperationException {
        java.lang.reflect.Field year = monthView.getClass().getDeclaredField("mYear");
        java.lang.reflect.Field month = monthView.getClass().getDeclaredField("mMonth");
        year.setAccessible(true);
        month.setAccessible(true);
        return year.getInt(monthView) * 12 + month.getInt(monthView);
    }

    @Test
    public void ridesOfAnIdNumberAreListedForThePickedDay() throws Exception {
        Host.loginCrew("G101");
        View page = page(1);
        ((EditText) page.findViewById(R.id.tv_card_no)).setText("370102200003034567");
        // another day of this month, tapped in the calendar the date field opens
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        Host.tap(page.findViewById(R.id.edt_data));
        Intent request = shadowOf(Host.app()).peekNextStartedActivity();
        Activity calendar = Host.openNext();
        Host.idle(100);
        // the calendar on this month, as the phone opens it, and the day in it tapped
        CalendarView calendarView = calendar.findViewById(R.id.calendar_view);
        calendarView.setDate(day.getTimeInMillis());
        Host.idle(100);
        for (View month : Host.views(calendarView, View.class)) {
            if ("SimpleMonthView".equals(month.getClass().getSimpleName()) && day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH) == monthOf(month)) {
                month.getAccessibilityNodeProvider().performAction(day.get(Calendar.DAY_OF_MONTH), AccessibilityNodeInfo.ACTION_CLICK, null);
                break;
            }
        }
        shadowOf((Activity) page.getContext()).receiveResult(request, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());

        List<List<String>> rows = query(page);

        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains(new SimpleDateFormat("yyyy年M月d日").format(day.getTime())));
    }

    @Test
    public void withoutAStationTheQueryAsksForOne() throws Exception {
        Host.loginCrew("G101");
        View page = page(0);

        page.findViewById(R.id.btn_query).performClick();

        assertEquals("请选择上车站", ((TextView) page.findViewById(R.id.tv_msg)).getText().toString());
    }
}
