package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.widget.EditText;

import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 普速库内看车作业: a watch started for a conventional train, its work reported, ended, and found in the history. */
@RunWith(RobolectricTestRunner.class)
public class KuNeiZuoYeBaseMainActivityTest {

    /** Types into a field of the screen (an edit field: the user types into nothing else). */
    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 开始库内看车作业 pressed and the form filled: a watch from 05:30, cut off at 06:30, on 7道, led by 张明. */
    private static KuNeiZuoYeActivity begin(KuNeiZuoYeBaseMainActivity main) throws Exception {
        Crew.press(main, "开始库内看车作业");
        KuNeiZuoYeActivity start = (KuNeiZuoYeActivity) Host.openNext();
        fill(start, R.id.stime_tv, "05:30");
        Crew.tap(start.findViewById(R.id.etime_tv));
        Crew.pickTime(6, 30); // the cut-off, which also gives the entry time
        fill(start, R.id.gudao_et, "7道");
        fill(start, R.id.time_et, "05:50");
        fill(start, R.id.bianzu_et, "18");
        fill(start, R.id.chezhang_et, "张明");
        fill(start, R.id.num_et, "13800001001");
        return start;
    }

    @Test
    public void aWatchOfAConventionalTrainIsStartedReportedEndedAndListed() throws Exception {
        PreferenceUtils.getInstance().setUserPhone("13800001001"); // the crew's phone, as the shell's login keeps it
        SharePrefBaseData prefs = ProductionCrew.signIn("kg001", "Z19");
        Crew.press(Host.open(DingzhiActivity.class), "库内看车");
        KuNeiZuoYeBaseMainActivity main = (KuNeiZuoYeBaseMainActivity) Host.openNext();
        KuNeiZuoYeActivity start = begin(main);
        assertEquals("06:30", Crew.text(start, R.id.endtime_et));
        Crew.press(start, "开始作业");
        ProductionCrew.press("确定");
        Host.idle(1500);
        KuNeiZuoYeInfoActivity report = (KuNeiZuoYeInfoActivity) Host.openNext();
        assertEquals("1", prefs.getKuNeiZuoYeType());

        // the cleaning in the yard, reported with its times
        Crew.tap(report.findViewById(R.id.stime_tv1));
        Crew.pickTime(5, 40);
        Crew.tap(report.findViewById(R.id.etime_tv1));
        Crew.pickTime(6, 0);
        Crew.press(report, "上报");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("成功提交库内作业信息,即将关闭本界面。。。"));

        main = Host.open(KuNeiZuoYeBaseMainActivity.class);
        Crew.press(main, "开始库内看车作业");
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("已开始库内看车作业"));
        Crew.press(main, "结束库内看车作业");
        KuNeiZuoYeEndActivity end = (KuNeiZuoYeEndActivity) Host.openNext();
        Crew.tap(end.findViewById(R.id.stime_tv));
        Crew.pickTime(18, 0);
        Crew.tap(end.findViewById(R.id.etime_tv));
        Crew.pickTime(18, 40);
        fill(end, R.id.endtime_et, "18:50"); // the out time, typed
        Crew.tap(end.findViewById(R.id.time_tv));
        Crew.pickTime(19, 0);
        assertEquals("18:50", Crew.text(end, R.id.endtime_et)); // kept when another time is picked
        Crew.press(end, "结束作业");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("成功结束库内作业信息"));
        assertEquals("3", prefs.getKuNeiZuoYeType());

        Crew.press(main, "库内看车信息查询");
        KuNeiZuoYeHistoryActivity history = (KuNeiZuoYeHistoryActivity) Host.openNext();
        assertTrue(Host.texts(history.getWindow().getDecorView()).contains("暂无数据"));
        Crew.press(history, "查询");
        Host.idle(1500);
        String rows = ProductionCrew.rows(history.findViewById(R.id.lv));
        assertEquals("[[编号:Z19, " + ProductionCrew.today() + ", 张明, 13800001001]]", rows);
        assertFalse(Host.texts(history.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void theHistoryListsOnlyTheWatchesOfTheGroupChosen() throws Exception {
        PreferenceUtils.getInstance().setUserPhone("13800001001");
        ProductionCrew.signIn("kg001", "Z19"); // 高铁一队, 一组
        Crew.press(Host.open(DingzhiActivity.class), "库内看车");
        KuNeiZuoYeBaseMainActivity main = (KuNeiZuoYeBaseMainActivity) Host.openNext();
        KuNeiZuoYeActivity start = begin(main);
        Crew.press(start, "开始作业");
        ProductionCrew.press("确定");
        Host.idle(1500);
        Host.openNext(); // the report of the watch begun

        Crew.press(main, "库内看车信息查询");
        KuNeiZuoYeHistoryActivity history = (KuNeiZuoYeHistoryActivity) Host.openNext();
        Crew.tap(history.findViewById(R.id.group_tv));
        Host.idle(1500);
        Crew.choose("二组");
        Crew.press(history, "查询");
        Host.idle(1500);
        assertEquals("[]", ProductionCrew.rows(history.findViewById(R.id.lv)));

        Crew.tap(history.findViewById(R.id.group_tv));
        Crew.choose("一组");
        Crew.press(history, "查询");
        Host.idle(1500);
        assertEquals("[[编号:Z19, " + ProductionCrew.today() + ", 张明, 13800001001]]", ProductionCrew.rows(history.findViewById(R.id.lv)));
    }
}
