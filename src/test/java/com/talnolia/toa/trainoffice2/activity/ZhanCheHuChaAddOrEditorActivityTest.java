package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 站车互查: a report on a station filed from the home (flag_zchc_funclist for its sections,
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
    public void theTimeSetInThePickerIsFiled() {
        Crew.press(report, "问题板块");
        Crew.choose("列车上水");
        Crew.press(report, "问题单位");
        Crew.choose("济南西");
        Crew.press(report, "发生时间");
        TimePicker clock = Host.find(Host.dialog().getWindow().getDecorView(), TimePicker.class);
        clock.setHour(6);
        clock.setMinute(5);
        Crew.answer("设置");
        ((EditText) report.findViewById(R.id.context_et)).setText("济南西站上水未按计划完成");
        Crew.press(report, "提交");
        Crew.dialog("提交保存成功。。。", 15000);

        List<JSONObject> filed = Store.shared().list("jubao");
        assertEquals(Crew.today() + " 06:05", filed.get(filed.size() - 1).getString("happenddatetime"));
    }

    @Test
    public void aSubmittedReportIsReviewedFromItsDetails() {
        JSONObject submitted = new JSONObject(true);
        submitted.put("eid", "kg001");
        submitted.put("train", Crew.TRAIN);
        submitted.put("stauts", "2");
        submitted.put("questionfname", "列车上水");
        submitted.put("questionfid", "03");
        submitted.put("happendaddress", "济南西");
        submitted.put("happenddatetime", Crew.today() + " 08:00");
        submitted.put("dresctext", "济南西站上水未按计划完成");
        submitted.put("id", Store.shared().newId());
        submitted.put("jid", submitted.getString("id"));
        Store.shared().save("jubao", submitted);
        int before = Store.shared().list("jubao").size();

        Crew.searchFunction(Crew.home(), "站车互查", "站车互查录入");
        ZhanCheHuChaActivity reports = Crew.next(ZhanCheHuChaActivity.class).get();
        Crew.press(reports, "查询");
        ListView submittedList = reports.findViewById(R.id.weishenhe_lv);
        Crew.until(() -> submittedList.getCount() > 0, 15000);
        Crew.row(submittedList, 0);
        Crew.choose("查看当前条目内容");
        ZhanCheHuChaAddOrEditorActivity details = Crew.next(ZhanCheHuChaAddOrEditorActivity.class).get();
        Crew.press(details, "审核");
        Crew.until(details::isFinishing, 15000);

        assertEquals("审核成功。。。", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Store.shared().list("jubao").size());
        assertEquals("3", Store.shared().list("jubao").get(before - 1).getString("stauts"));
    }

    @Test
    public void aReportNeedsItsSectionFirst() {
        int before = Store.shared().list("jubao").size();
        Crew.press(report, "提交");
        Crew.dialog("请选择问题板块", 1000);
        assertEquals(before, Store.shared().list("jubao").size());
    }
}
