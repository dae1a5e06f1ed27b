package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.widget.EditText;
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

/** A passenger who lost the ID the ticket was bought with gets a 购票证件丢失 record. */
@RunWith(RobolectricTestRunner.class)
public class CertificateLostActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    private static String dialogText() {
        return Host.texts(Host.dialog().getWindow().getDecorView()).toString();
    }

    @Test
    public void theTicketOfThisRunIsFoundByIdAndTheLossIsRecorded() {
        CertificateLostActivity screen = Host.open(CertificateLostActivity.class);
        ((EditText) screen.findViewById(R.id.et_idNo)).setText("110101198502023456");
        Host.tap(screen.findViewById(R.id.btn_query));
        ListView tickets = screen.findViewById(R.id.listview);
        Host.until(() -> tickets.getAdapter().getCount() > 0, 15000);
        assertEquals(1, tickets.getAdapter().getCount());
        assertTrue(Host.texts(tickets.getAdapter().getView(0, null, tickets)).toString().contains("李华"));

        tickets.performItemClick(tickets.getAdapter().getView(0, null, tickets), 0, 0);
        assertTrue(dialogText().contains("是否开具购票证件丢失客运记录？"));
        Host.press("确定");
        Host.until(() -> dialogText().contains("提交成功"), 15000);

        List<RecordBean> lost = DBUtil.getRecordList("4", "G9101");
        RecordBean record = lost.get(lost.size() - 1);
        assertEquals("03", record.getCoach_no());
        assertEquals("北京南", record.getStation_range_begin());
        assertEquals("南京南", record.getStation_range_end());
        PassengerPublicListActivity records = Host.open(PassengerPublicListActivity.class,
                new Intent(Host.app(), PassengerPublicListActivity.class).putExtra("type", "4"));
        assertEquals(lost.size(), ((ListView) records.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void uploadBeforeATicketIsFoundRecordsNothing() {
        int before = DBUtil.getRecordList("4", "G9101").size();
        CertificateLostActivity screen = Host.open(CertificateLostActivity.class);
        Host.tap(screen.findViewById(R.id.btn_upload));
        assertEquals("请先查询乘车人购票信息", ShadowToast.getTextOfLatestToast());
        assertEquals(before, DBUtil.getRecordList("4", "G9101").size());
    }

    @Test
    public void anIdWithoutATicketOnThisRunIsReported() {
        CertificateLostActivity screen = Host.open(CertificateLostActivity.class);
        ((EditText) screen.findViewById(R.id.et_idNo)).setText("110101190001010000");
        Host.tap(screen.findViewById(R.id.btn_query));
        Host.until(() -> Host.dialog() != null && dialogText().contains("未查到"), 15000);
        assertTrue(dialogText(), dialogText().contains("未查到\"110101190001010000\"的购票信息"));
    }
}
