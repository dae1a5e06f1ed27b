package com.talnolia.toa.trainoffice2.activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 列车巡更: the NFC patrol point read at the train, submitted (flag_kyd_xlcxg) and kept for the query. */
@RunWith(RobolectricTestRunner.class)
public class LieCheXunGengActivityTest {

    private ActivityController<LieCheXunGengActivity> patrol;

    @Before
    public void openPatrolFromTheShell() {
        Crew.loggedIn();
        Crew.press(Crew.home(), "列车巡更");
        patrol = Crew.next(LieCheXunGengActivity.class);
    }

    @Test
    public void theScannedTagWithDateAndTimeIsSubmittedAndListedByTheQuery() throws Exception {
        assertEquals(Crew.TRAIN, Crew.text(patrol.get(), R.id.lcxg_checi));
        // the screen opens the NFC reader at once; the user holds the patrol tag to the phone
        android.content.Intent tag = Host.nfcTag(new byte[]{0x04, 0x1a, (byte) 0xb2, 0x33});
        ActivityController<NfcReaderMainActivity> reader = Crew.next(NfcReaderMainActivity.class);
        reader.newIntent(tag);
        assertTrue(reader.get().isFinishing());
        patrol.pause().resume();
        assertEquals("041ab233", Crew.text(patrol.get(), R.id.lcxg_uuid));

        Crew.press(patrol.get(), "始发日期");
        Crew.pickDate(2024, 3, 5);
        Crew.press(patrol.get(), "始发时刻");
        Crew.pickTime(7, 5);
        assertEquals("2024-03-05", Crew.text(patrol.get(), R.id.lcxg_sdate));
        assertEquals("07:05", Crew.text(patrol.get(), R.id.lcxg_stime));

        Crew.press(patrol.get(), "提交");
        Crew.dialog("数据提交成功", 15000);

        Crew.press(patrol.get(), "查询");
        XunGengQueryActivity query = Crew.next(XunGengQueryActivity.class).get();
        List<String> row = Host.texts(query.findViewById(R.id.xungeng_query_list));
        // 地点: the place the tag marks (stubs/data config.json patrolTags)
        assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList("1", Crew.TRAIN, "2024-03-05", "07:05", "1车 乘务员室", "041ab233")));
    }

    @Test
    public void withoutAScannedTagNothingIsSent() {
        Crew.press(patrol.get(), "始发日期");
        Crew.pickDate(2024, 3, 5);
        Crew.press(patrol.get(), "始发时刻");
        Crew.pickTime(7, 5);

        Crew.press(patrol.get(), "提交");
        Crew.dialog("RFID标签未扫描，请检查...", 1000);
    }
}
