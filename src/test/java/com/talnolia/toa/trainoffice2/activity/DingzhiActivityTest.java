package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.view.View;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 生产作业: the hub offers a Beijing train chief the non-Hangzhou items; depot work of a G train is the HSR one; the settings page opens his own record. */
@RunWith(RobolectricTestRunner.class)
public class DingzhiActivityTest {

    @Test
    public void aBeijingTrainChiefSeesTheGeneralItemsAndTheHsrDepotWork() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DingzhiActivity hub = OnDuty.press(main, "定制", DingzhiActivity.class);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.rl_chedi).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.rl_rebei).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.chengwu_ly_lvfu).getVisibility());
        String seen = OnDuty.seen(hub);
        assertTrue(seen, seen.contains("张明") && seen.contains("工作号：kg001"));

        Host.clickText(hub.getWindow().getDecorView(), "库内看车");
        assertTrue(Host.openNext() instanceof GaoTieKuNeiWorkActivity);

        // the settings page: the crew member's own record
        Host.clickText(hub.getWindow().getDecorView(), "设置");
        Host.clickText(hub.getWindow().getDecorView(), "个人信息");
        assertTrue(Host.openNext() instanceof PersonInfActivity);
    }

    @Test
    public void theTrainStateMonitorShowsTheTypedTrainsRunToday() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DingzhiActivity hub = OnDuty.press(main, "定制", DingzhiActivity.class);
        Host.tapText(hub.getWindow().getDecorView(), "列车状态监控");
        Activity monitor = Host.openNext();
        Crew.labelled(monitor.findViewById(R.id.txt_team), "车队", "请选择车队");
        ((android.widget.EditText) monitor.findViewById(R.id.edt_train)).setText("z19");
        Host.tapText(monitor.getWindow().getDecorView(), "查询");
        Host.idle(1500);
        String rows = ProductionCrew.shown(monitor.findViewById(R.id.list_status));
        assertTrue(rows, rows.contains("Z19（北京西-西安）") && rows.contains("正点") && rows.contains("20:00") && rows.contains("始发"));
    }

    @Test
    public void theQuestionListOpensWithItsOtherQuestionsPageOnTodaysRange() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DingzhiActivity hub = OnDuty.press(() -> main.zzFun(null), DingzhiActivity.class);

        Host.tapText(hub.getWindow().getDecorView(), "问题列表");
        Activity questions = Host.openNext();
        assertTrue(questions instanceof QuestionSelectActivity);
        Host.tapText(questions.getWindow().getDecorView(), "其他");
        Host.frames(questions.getWindow().getDecorView());

        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        View otherPage = (View) questions.findViewById(R.id.list_view_qita).getParent();
        assertTrue(Host.seen(otherPage, today + "  至  " + today));
    }
}
