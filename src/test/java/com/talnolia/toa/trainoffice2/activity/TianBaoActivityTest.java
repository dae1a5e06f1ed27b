package com.talnolia.toa.trainoffice2.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 干部履职: a ground check is started from the picked item, team, leader and area, a problem is
 * reported on it (post, severity and type from the server) and the check is ended; its history and
 * the team's 问题汇总 list the check with the problem.
 */
@RunWith(RobolectricTestRunner.class)
public class TianBaoActivityTest {

    private static void pickFirst() {
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
    }

    /** Reports a 一般违标 of type 车厢卫生 (3车厢地面有垃圾) and closes the reply with 取消. */
    private static void reportViolation(LvZhiQuestionActivity question) {
        Host.tap(question.findViewById(R.id.btn_weibiao_yes));
        Host.tap(question.findViewById(R.id.txt_serious));
        Host.pick("一般违标");
        Host.tap(question.findViewById(R.id.txt_type));
        Host.idle(1500);
        Host.pick("车厢卫生");
        ((EditText) question.findViewById(R.id.edit_content)).setText("3车厢地面有垃圾");
        Crew.press(question, "提交问题");
        Host.idle(1500);
        ProductionCrew.press("取消");
    }

    /** 乘务 → 干部履职 on the home. */
    private static TianBaoActivity tianBao(NewMainActivity home) throws Exception {
        Crew.press(home, "乘务");
        Crew.press(home, "干部履职");
        return (TianBaoActivity) Host.openNext();
    }

    /** 开始履职 on the first item, team and area offered; the name filled in is 张明. */
    private static void startCheck(TianBaoActivity tianBao) throws Exception {
        Crew.press(tianBao, "开始履职");
        Host.idle(1500);
        LvZhiStartActivity start = (LvZhiStartActivity) Host.openNext();
        Host.tap(start.findViewById(R.id.txt_xiangdian));
        pickFirst();
        Host.tap(start.findViewById(R.id.txt_team));
        pickFirst();
        Host.tap(start.findViewById(R.id.txt_name));
        Host.idle(1500);
        assertEquals("张明", ((TextView) start.findViewById(R.id.txt_name)).getText().toString());
        Host.tap(start.findViewById(R.id.txt_area));
        pickFirst();
        Host.tap(start.findViewById(R.id.getmodel_btn));
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));
    }

    @Test
    public void aGroundCheckIsStartedAndEnded() throws Exception {
        SharePrefBaseData prefs = ProductionCrew.signIn("kg001", "G101");
        NewMainActivity home = Crew.home();
        TianBaoActivity tianBao = tianBao(home);
        Crew.press(tianBao, "问题填报");
        assertEquals("尚未开始履职", ShadowToast.getTextOfLatestToast());

        startCheck(tianBao);
        assertNotNull(prefs.getStartTianBaoId());

        Crew.press(tianBao, "问题填报");
        LvZhiQuestionActivity question = (LvZhiQuestionActivity) Host.openNext();
        Host.tap(question.findViewById(R.id.txt_position));
        Host.idle(1500);
        Host.pick("列车员");
        reportViolation(question);

        Crew.press(tianBao, "结束履职");
        LvZhiEndActivity end = (LvZhiEndActivity) Host.openNext();
        Crew.press(end, "提交");
        Host.idle(1500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(prefs.getStartTianBaoId()));

        Crew.press(tianBao, "历史记录");
        LvZhiHistoryActivity history = (LvZhiHistoryActivity) Host.openNext();
        Crew.press(history, "查询");
        Host.idle(1500);
        String records = ProductionCrew.shown(history.findViewById(R.id.list_history));
        assertTrue(records, records.contains("受检对象：高铁一队") && records.contains("检查问题：1"));

        Crew.press(home, "问题汇总");
        QuestionSelectActivity summary = (QuestionSelectActivity) Host.openNext();
        Host.tapText((View) summary.findViewById(R.id.list_view_duan).getParent(), "查询");
        Host.idle(1500);
        String problems = ProductionCrew.shown(summary.findViewById(R.id.list_view_duan));
        assertTrue(problems, problems.contains("张明") && problems.contains("1、一般违标    3车厢地面有垃圾"));
        assertTrue(problems, Host.seen(summary.findViewById(R.id.list_view_duan), "编号") && Host.seen(summary.findViewById(R.id.list_view_duan), "开始时间"));
    }

    @Test
    public void theProblemSummaryOfATeamWithNoChecksShowsNoRows() throws Exception {
        ProductionCrew.signIn("kg001", "G101");
        NewMainActivity home = Crew.home();
        startCheck(tianBao(home));

        Crew.press(home, "问题汇总");
        QuestionSelectActivity summary = (QuestionSelectActivity) Host.openNext();
        View list = summary.findViewById(R.id.list_view_duan);
        Host.tapText((View) list.getParent(), "查询");
        Host.idle(1500);
        assertTrue(Host.texts(list).toString(), Host.texts(list).toString().contains("张明"));

        // 普速五队 has had no check
        Host.tap(summary.findViewById(R.id.txt_team));
        Host.idle(1500);
        Host.pick("普速五队");
        Host.tapText((View) list.getParent(), "查询");
        Host.idle(1500);
        Host.frames(summary.getWindow().getDecorView());
        assertTrue(Host.texts(list).toString(), Host.texts(list).isEmpty());
    }

    @Test
    public void aViolationReportedOnACheckIsDatedInItsHistory() throws Exception {
        ProductionCrew.signIn("kg001", "G101");
        TianBaoActivity tianBao = tianBao(Crew.home());
        startCheck(tianBao);

        // a new question with 违标 set to 是 is dated now, as one without a violation is
        Crew.press(tianBao, "问题填报");
        LvZhiQuestionActivity question = (LvZhiQuestionActivity) Host.openNext();
        reportViolation(question);

        Crew.press(tianBao, "历史记录");
        LvZhiHistoryActivity history = (LvZhiHistoryActivity) Host.openNext();
        Crew.press(history, "查询");
        Host.idle(1500);
        Host.tapText(history.findViewById(R.id.list_history), "展开");
        String records = ProductionCrew.shown(history.findViewById(R.id.list_history));
        assertTrue(records, records.contains("1、" + Crew.today()) && records.contains("车厢卫生  3车厢地面有垃圾"));
    }
}
