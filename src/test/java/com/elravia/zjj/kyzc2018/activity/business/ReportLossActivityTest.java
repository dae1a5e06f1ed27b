package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.widget.ListView;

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

/**
 * Jobs 49 and 53: a lost ticket of the run (gs_info) is checked and reported; the report stands
 * in the record list, where it is cancelled again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportLossActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
        Host.businessData();
    }

    @Test
    public void aLostTicketIsReportedAndTheReportIsCancelledFromTheRecordList() {
        ReportLossActivity screen = Host.open(ReportLossActivity.class);
        ListView lost = screen.findViewById(R.id.listview);
        assertEquals(1, lost.getAdapter().getCount());
        assertTrue(Host.texts(lost.getAdapter().getView(0, null, lost)).contains("陈志强"));
        lost.performItemClick(lost.getAdapter().getView(0, null, lost), 0, 0);
        Host.pick(0); // 已核实,正常使用
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        assertEquals("上报成功!", ShadowToast.getTextOfLatestToast());
        List<RecordBean> reports = DBUtil.getRecordList("2", "G9101");
        assertEquals(1, reports.size());
        assertEquals("21", reports.get(0).getRecord_type_code());
        screen.findViewById(R.id.tv_t1).performClick(); // refresh the records of the run
        Host.idle(1500);
        String marked = Host.texts(lost.getAdapter().getView(0, null, lost)).toString();
        assertTrue(marked, marked.contains("操作人： 张明"));

        PassengerPublicListActivity records = Host.open(PassengerPublicListActivity.class,
                new Intent(Host.app(), PassengerPublicListActivity.class).putExtra("type", "report"));
        ListView list = records.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete).performClick();
        Host.until(() -> !ShadowToast.getTextOfLatestToast().startsWith("删除"), 15000);
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DBUtil.getRecordList("2", "G9101").size());
        assertEquals(0, list.getAdapter().getCount());
    }
}
