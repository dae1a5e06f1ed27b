package com.talnolia.toa.trainoffice2.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 上级检查: a check of the train is reported and its problems are entered from the problem library,
 * with the people picked from the dept's staff; the check is found in its history.
 * On a phone's screen (the form and its list of checkers take more than Robolectric's default 470dp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LeaderTianchengActivityTest {

    private static TextView field(android.app.Activity screen, int id) {
        return (TextView) screen.findViewById(id);
    }

    @Test
    public void aReportedChecksProblemIsPickedFromTheLibrary() throws Exception {
        TianChengWenTiFanKuiActivity problem = problemOfANewCheck();
        assertFalse(ProductionCrew.dialog(), ProductionCrew.dialog().contains("问题库属性字典数据异常"));
        Host.tap(problem.findViewById(R.id.wenti_style_tv));
        Host.pick("服务质量");
        Host.pick("服务标准");
        Host.pick("未使用服务用语");
        assertEquals("服务质量/服务标准/未使用服务用语", field(problem, R.id.wenti_style_tv).getText().toString());
    }

    @Test
    public void aProblemsPeopleArePickedFromTheDeptsStaff() throws Exception {
        TianChengWenTiFanKuiActivity problem = problemOfANewCheck();
        // 检查人员: the picker stands beside its label, hinted 请选择, and takes the user's finger
        Crew.touch(Crew.labelled(field(problem, R.id.name_tv), "检查人员", "请选择"));
        Host.idle(1500);
        ListView people = (ListView) problem.findViewById(R.id.select_renyuan_lv);
        assertEquals("[[张明:kg001], [刘芳:kg002]]", ProductionCrew.rows(people));
        Crew.touch(Crew.rowView(people, 1).findViewById(R.id.switch_view));
        Crew.press(problem, "确定");
        assertEquals("刘芳-kg002", field(problem, R.id.name_tv).getText().toString());
        Crew.labelled(field(problem, R.id.edit_name), "其他人员", "不在名单中的人员姓名");
    }

    @Test
    public void theNextProblemAfterSubmittingAndContinuingIsSentWithoutThePreviousPeople() throws Exception {
        TianChengWenTiFanKuiActivity problem = problemOfANewCheck();
        Crew.touch(field(problem, R.id.name_tv));
        Host.idle(1500);
        Crew.touch(Crew.rowView(problem.findViewById(R.id.select_renyuan_lv), 1).findViewById(R.id.switch_view));
        Crew.press(problem, "确定");
        submitProblem(problem, "提交并继续添加");
        assertEquals("", field(problem, R.id.name_tv).getText().toString());
        submitProblem(problem, "提交并退出");
        List<JSONObject> sent = Store.shared().list("kydsc_lcztcpro");
        assertEquals("刘芳-kg002", sent.get(sent.size() - 2).getString("zrrList"));
        String people = sent.get(sent.size() - 1).getString("zrrList");
        assertTrue(people, people == null || people.isEmpty());
    }

    @Test
    public void aCheckReportedTodayIsInItsHistory() throws Exception {
        LeaderTianchengActivity menu = menu();
        report(menu, "提交并退出");
        Crew.press(menu, "历史记录查询");
        TianChengHistoryActivity history = (TianChengHistoryActivity) Host.openNext();
        // the dates stand in a picker beside 选择日期, and a finger on them asks for the range
        assertTrue(Host.texts((View) history.findViewById(R.id.choose_date).getParent()).contains("选择日期"));
        Crew.touch(history.findViewById(R.id.history_date_tv));
        assertTrue(Crew.dialogTexts(), Crew.dialogTexts().contains("请选择开始时间"));
        Crew.answer("取消");
        Crew.press(history, "查询");
        Host.idle(1500);
        String found = ProductionCrew.rows(history.findViewById(R.id.tiancheng_lv));
        assertTrue(found, found.contains("G101 北京南-济南西 段级添乘检查") && found.contains(ProductionCrew.today()));
        // the row's 添加问题 is drawn as a button and opens the problem form for this check
        View add = Crew.find(history.getWindow().getDecorView(), "添加问题");
        assertTrue(add.getBackground() != null && add.getHeight() > 0);
        Crew.tap(add);
        assertTrue(Host.openNext() instanceof TianChengWenTiFanKuiActivity);
    }

    /** 上级检查 as kg001 finds it on the home's 搜索功能. */
    private static LeaderTianchengActivity menu() throws Exception {
        Crew.searchFunction(ProductionCrew.listHome("kg001", "G101"), "上级检查", "上级检查");
        return (LeaderTianchengActivity) Host.openNext();
    }

    /** 上级检查上报: a 段级 添乘检查 of today's G101 北京南-济南西 by 李华, sent with the choice made after 下一步. */
    private static void report(LeaderTianchengActivity menu, String choice) throws Exception {
        Crew.press(menu, "上级检查上报");
        AddLeaderTianchengActivity check = (AddLeaderTianchengActivity) Host.openNext();
        OnDuty.replied();
        field(check, R.id.txt_train).setText("G101");
        field(check, R.id.txt_fc_date).setText(ProductionCrew.today());
        field(check, R.id.txt_start_station).setText("北京南");
        field(check, R.id.txt_end_station).setText("济南西");
        field(check, R.id.txt_start_time).setText(ProductionCrew.today() + " 07:00");
        field(check, R.id.txt_end_time).setText(ProductionCrew.today() + " 08:32");
        Host.tap(check.findViewById(R.id.txt_level));
        Crew.choose("段级");
        Host.tap(check.findViewById(R.id.txt_nature));
        Crew.choose("添乘检查");
        Crew.press(check, "添加检查人");
        ((EditText) Host.dialog().findViewById(R.id.dialog_name)).setText("李华");
        ProductionCrew.press("确定");
        Crew.press(check, "下一步");
        Host.clickText(Host.dialog().getWindow().getDecorView(), choice);
        OnDuty.replied();
    }

    /** A 服务质量/服务标准/未使用服务用语 problem described and sent with the choice made after 提交. */
    private static void submitProblem(TianChengWenTiFanKuiActivity problem, String choice) {
        Host.tap(problem.findViewById(R.id.wenti_style_tv));
        Host.pick("服务质量");
        Host.pick("服务标准");
        Host.pick("未使用服务用语");
        ((EditText) problem.findViewById(R.id.wenti_inf_et)).setText("未使用服务用语");
        Crew.press(problem, "提交");
        Host.clickText(Host.dialog().getWindow().getDecorView(), choice);
        OnDuty.replied();
    }

    private static TianChengWenTiFanKuiActivity problemOfANewCheck() throws Exception {
        report(menu(), "提交并添加检查问题");
        TianChengWenTiFanKuiActivity problem = (TianChengWenTiFanKuiActivity) Host.awaitNext(15000);
        OnDuty.replied();
        return problem;
    }
}
