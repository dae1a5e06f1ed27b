package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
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

/** A seat-class adjustment between two stations is reported, listed and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class LosePropertyActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    @Test
    public void aSeatAdjustmentIsReportedListedAndCancelled() {
        LosePropertyActivity screen = Host.open(LosePropertyActivity.class);
        Host.tap(screen.findViewById(R.id.tv_start));
        Host.pick(0); // 北京南
        Host.tap(screen.findViewById(R.id.tv_end));
        Host.pick(3); // 上海虹桥
        Host.tap(screen.findViewById(R.id.tv_startseats));
        Host.pick(0);
        String from = ((TextView) screen.findViewById(R.id.tv_startseats)).getText().toString();
        Host.tap(screen.findViewById(R.id.tv_endseats));
        Host.pick(1);
        String to = ((TextView) screen.findViewById(R.id.tv_endseats)).getText().toString();
        Host.tap(screen.findViewById(R.id.btn_query));
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null, 15000);

        assertEquals("上报成功!", ShadowToast.getTextOfLatestToast());
        List<RecordBean> adjustments = DBUtil.getRecordList("0", "G9101");
        RecordBean adjustment = adjustments.get(adjustments.size() - 1);
        assertEquals("北京南", adjustment.getStation_range_begin());
        assertEquals("上海虹桥", adjustment.getStation_range_end());

        PassengerPublicListActivity records = Host.open(PassengerPublicListActivity.class,
                new Intent(Host.app(), PassengerPublicListActivity.class).putExtra("type", "lose"));
        ListView list = records.findViewById(R.id.listview);
        int rows = list.getAdapter().getCount();
        List<String> row = Host.texts(list.getAdapter().getView(rows - 1, null, list));
        assertTrue(row.toString(), row.contains(from) && row.contains(to));
        list.getAdapter().getView(rows - 1, null, list).findViewById(R.id.btnDelete).performClick();
        Host.until(() -> !ShadowToast.getTextOfLatestToast().startsWith("删除"), 15000);
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(rows - 1, DBUtil.getRecordList("0", "G9101").size());
    }

    @Test
    public void aReportNeedsBothStationsAndBothSeatClasses() {
        LosePropertyActivity screen = Host.open(LosePropertyActivity.class);
        Host.tap(screen.findViewById(R.id.tv_start));
        Host.pick(0);
        Host.tap(screen.findViewById(R.id.btn_query));
        assertEquals("请全部输入,备注可选", ShadowToast.getTextOfLatestToast());
        Host.idle(100);
    }
}
