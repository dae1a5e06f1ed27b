package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J63 站车互查: a report on a station filed from the home (flag_zchc_funclist for its sections,
 * flag_jubao_save), kept by the server as not yet submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhanCheHuChaAddOrEditorActivityTest {

    private ZhanCheHuChaAddOrEditorActivity report;

    @Before
    public void openANewReportFromTheHome() {
        Crew.loggedIn();
        Crew.stationsCached();
        Crew.press(Crew.home(), "站车互查");
        report = Crew.next(ZhanCheHuChaAddOrEditorActivity.class).get();
        Crew.until(() -> "问题模块字段获取成功。。。".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    @Test
    public void aReportWithSectionStationTimeAndTextIsFiledForTheTrain() {
        assertEquals(Crew.TRAIN, Crew.text(report, R.id.checi_tv));
        Crew.press(report, "问题板块");
        Crew.choose("列车上水");
        Crew.press(report, "问题单位");
        Crew.choose("济南西");
        Crew.press(report, "发生时间");
        Crew.answer("设置");
        ((EditText) report.findViewById(R.id.context_et)).setText("济南西站上水未按计划完成，列车晚开3分钟");
        Crew.press(report, "提交");
        Crew.dialog("提交保存成功。。。", 15000);

        List<JSONObject> filed = Store.shared().list("jubao");
        JSONObject last = filed.get(filed.size() - 1);
        assertEquals("列车上水", last.getString("questionfname"));
        assertEquals("03", last.getString("questionfid"));
        assertEquals("济南西", last.getString("happendaddress"));
        assertEquals("济南西站上水未按计划完成，列车晚开3分钟", last.getString("dresctext"));
        assertEquals(Crew.TRAIN, last.getString("train"));
        assertEquals("1", last.getString("stauts"));
        assertTrue(last.getString("happenddatetime").startsWith(Crew.today()));
    }

    @Test
    public void aReportNeedsItsSectionFirst() {
        int before = Store.shared().list("jubao").size();
        Crew.press(report, "提交");
        Crew.dialog("请选择问题板块", 1000);
        assertEquals(before, Store.shared().list("jubao").size());
    }
}
