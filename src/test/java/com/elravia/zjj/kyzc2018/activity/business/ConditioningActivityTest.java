package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An air-conditioning fault on a coach section is reported and listed in the records. */
@RunWith(RobolectricTestRunner.class)
public class ConditioningActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    @Test
    public void aFaultOfTwoSeatsBetweenTwoStationsIsReportedAndListed() {
        ConditioningActivity screen = Host.open(ConditioningActivity.class);
        Host.tap(screen.findViewById(R.id.rl_trainno));
        Host.pick(2); // coach 03
        Host.tap(screen.findViewById(R.id.tv_start));
        Host.pick(1); // 济南西
        Host.tap(screen.findViewById(R.id.tv_end));
        ListView ends = Host.dialog().findViewById(R.id.lv);
        assertEquals("only stations after the start", 2, ends.getAdapter().getCount());
        Host.pick(0); // 南京南
        Host.tap(screen.findViewById(R.id.tv_seat));
        GridView seats = shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.gd);
        seats.performItemClick(null, 0, 0);
        seats.performItemClick(null, 1, 1);
        shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_submit).performClick();
        assertEquals("001A001B", ((TextView) screen.findViewById(R.id.tv_seat)).getText().toString());
        Host.tap(screen.findViewById(R.id.btn_query));
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null, 15000);

        assertEquals("上报成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        List<RecordBean> faults = DBUtil.getRecordList("1", "G9101");
        RecordBean fault = faults.get(faults.size() - 1);
        assertEquals("03", fault.getCoach_no());
        assertEquals("济南西", fault.getStation_range_begin());
        assertEquals("南京南", fault.getStation_range_end());

        PassengerPublicListActivity records = Host.open(PassengerPublicListActivity.class,
                new Intent(Host.app(), PassengerPublicListActivity.class).putExtra("type", "conditoning"));
        ListView list = records.findViewById(R.id.listview);
        assertEquals("空调故障记录", ((TextView) records.findViewById(R.id.tv_t0)).getText().toString());
        assertTrue(Host.texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).contains("001A001B"));
    }

    @Test
    public void afterAnotherCoachTheSeatGridOffersThatCoachsSeats() {
        ConditioningActivity screen = Host.open(ConditioningActivity.class);
        Host.tap(screen.findViewById(R.id.tv_seat));
        shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_close).performClick();
        Host.tap(screen.findViewById(R.id.rl_trainno));
        Host.pick(2); // coach 03
        Host.tap(screen.findViewById(R.id.tv_seat));
        GridView seats = shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.gd);
        int last = seats.getAdapter().getCount() - 1;
        seats.performItemClick(null, last, last); // 无座
        shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_submit).performClick();
        assertEquals("无座", ((TextView) screen.findViewById(R.id.tv_seat)).getText().toString());
    }

    @Test
    public void aReportNeedsTheSectionAndTheSeats() {
        ConditioningActivity screen = Host.open(ConditioningActivity.class);
        Host.tap(screen.findViewById(R.id.btn_query));
        assertEquals("请全部输入,备注可选", ShadowToast.getTextOfLatestToast());
        Host.idle(100);
    }
}
