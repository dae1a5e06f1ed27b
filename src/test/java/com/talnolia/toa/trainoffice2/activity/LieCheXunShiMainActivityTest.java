package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.widget.AdapterView;

import com.talnolia.toa.trainoffice2.entity.LieCheXunShiLRXXEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 列车巡视: start a patrol (flag_kyd_xszy), enter a coach's check at its NFC tag (flag_kyd_lcxs),
 * end the patrol, and find it with its entry in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class LieCheXunShiMainActivityTest {

    private LieCheXunShiMainActivity menu;

    @Before
    public void openPatrolMenuFromTheShell() {
        Crew.loggedIn();
        Crew.press(Crew.home(), "列车巡视");
        menu = Crew.next(LieCheXunShiMainActivity.class).get();
    }

    @Test
    public void aStartedPatrolTakesACoachCheckAndAfterItsEndIsListedWithTheCheck() throws Exception {
        start(5);

        Intent tag = Host.nfcTag(new byte[]{0x11, 0x22, 0x33, 0x44});
        Crew.press(menu, "巡视录入");
        ActivityController<LieCheXunShiLRActivity> entry = Crew.next(LieCheXunShiLRActivity.class);
        ActivityController<NfcReaderMainActivity> reader = Crew.next(NfcReaderMainActivity.class);
        reader.newIntent(tag);
        entry.pause().resume();
        assertEquals("11223344", Crew.text(entry.get(), R.id.lcxs_bq));
        Crew.press(entry.get(), "车厢号");
        Crew.choose("5");
        Crew.press(entry.get(), "是否缺水");
        Crew.choose("缺水");
        Crew.press(entry.get(), "提交");
        Crew.answer("确定");
        Crew.dialog("数据保存成功。。。。", 15000);

        Crew.press(menu, "结束巡视");
        LieCheXunShiFinishActivity end = Crew.next(LieCheXunShiFinishActivity.class).get();
        assertEquals("2024-03-05", Crew.text(end, R.id.tjbp_begin_date));
        Crew.press(end, "结束巡视");
        Crew.dialog("数据发送成功，即将关闭当前界面···", 15000);

        Crew.press(menu, "巡视记录查询");
        XunShiJiLuCXActivity records = Crew.next(XunShiJiLuCXActivity.class).get();
        AdapterView<?> patrols = records.findViewById(R.id.checi_plan_list);
        int mine = patrols.getAdapter().getCount() - 1;
        LieCheXunShiLRXXEntity patrol = (LieCheXunShiLRXXEntity) patrols.getAdapter().getItem(mine);
        assertEquals("2024-03-05", patrol.getDate());
        List<String> shown = Host.texts(patrols.getChildAt(mine));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(Crew.TRAIN, "2024-03-05", "07:05", patrol.getEndtime())));
        assertFalse(patrol.getEndtime().isEmpty());
        patrols.performItemClick(patrols.getChildAt(mine), mine, mine);
        XunShiJiLuLBActivity entries = Crew.next(XunShiJiLuLBActivity.class).get();
        AdapterView<?> checks = entries.findViewById(R.id.xunshi_jilu_list);
        assertEquals(1, checks.getCount());
        assertTrue(Host.texts(checks.getChildAt(0)).containsAll(java.util.Arrays.asList("序号", "巡视位置", "5车 车厢连接处", "巡视编号")));
        Crew.row(checks, 0);
        XunShiXiangQingActivity check = Crew.next(XunShiXiangQingActivity.class).get();
        assertEquals("5", Crew.text(check, R.id.lcxs_cx));
        assertEquals("缺水", Crew.text(check, R.id.lcxs_sfqs));
    }

    @Test
    public void entriesAndTheEndNeedAStartedPatrolAndASecondStartIsRefused() {
        Crew.press(menu, "巡视录入");
        Crew.next(LieCheXunShiLRActivity.class);
        assertEquals(NfcReaderMainActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        Crew.dialog("尚未开始巡视，请先操作开始巡视功能···", 1000);
        Crew.answer("确定");
        Crew.press(menu, "结束巡视");
        Crew.next(LieCheXunShiFinishActivity.class);
        Crew.dialog("巡视开始状态未开启，请先操作开始巡视功能···", 1000);
        Crew.answer("确定");

        start(6);
        Crew.press(menu, "开始巡视");
        LieCheXunShiStartActivity again = Crew.next(LieCheXunShiStartActivity.class).get();
        Crew.dialog("巡视开始状态已开启，如需重新开启巡视，请先操作结束巡视功能···", 1000);
        Crew.answer("确定");
        assertTrue(again.isFinishing());
    }

    @Test
    public void aStartThatCouldNotBeSentLeavesThePatrolUnstarted() {
        // the 互联网通道, whose server does not answer
        SharePrefBaseData prefs = new SharePrefBaseData(Host.app());
        prefs.setWebModel("0");
        prefs.setServerUrl("http://" + standin.StandIns.HOST + ":9/TkyServer.asmx");
        Crew.press(menu, "开始巡视");
        LieCheXunShiStartActivity start = Crew.next(LieCheXunShiStartActivity.class).get();
        Crew.press(start, "始发日期");
        Crew.pickDate(2024, 3, 7);
        Crew.press(start, "始发时刻");
        Crew.pickTime(7, 5);
        Crew.press(start, "开始");
        Crew.dialog("未接收到反馈的数据信息", 15000);
        Crew.answer("确定");
        Crew.press(start, "返回");

        Crew.press(menu, "开始巡视");
        LieCheXunShiStartActivity again = Crew.next(LieCheXunShiStartActivity.class).get();
        assertEquals("", Crew.dialogTexts());
        assertEquals(Crew.TRAIN, Crew.text(again, R.id.tjbp_checi));
    }

    /** Starts the patrol of G101 leaving on 2024-03-day at 07:05. */
    private void start(int day) {
        Crew.press(menu, "开始巡视");
        LieCheXunShiStartActivity start = Crew.next(LieCheXunShiStartActivity.class).get();
        assertEquals(Crew.TRAIN, Crew.text(start, R.id.tjbp_checi));
        Crew.press(start, "始发日期");
        Crew.pickDate(2024, 3, day);
        Crew.press(start, "始发时刻");
        Crew.pickTime(7, 5);
        Crew.press(start, "开始");
        Crew.dialog("数据发送成功，即将关闭当前界面···", 15000);
        Crew.answer("确定");
        assertTrue(start.isFinishing());
        assertFalse(menu.isFinishing());
    }
}
