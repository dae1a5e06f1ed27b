package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 上级检查: a check of the train is reported and its problems are entered from the problem library.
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
        Crew.press(ProductionCrew.listHome("kg001", "G101"), "搜索功能");
        SelectFunctionActivity search = (SelectFunctionActivity) Host.openNext();
        ((EditText) search.findViewById(R.id.et_search)).setText("上级检查");
        Host.idle(100);
        Crew.tap(Crew.find(Crew.rowView(search.findViewById(R.id.list_function_search), 0), "上级检查"));
        LeaderTianchengActivity menu = (LeaderTianchengActivity) Host.openNext();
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
        Host.clickText(Host.dialog().getWindow().getDecorView(), "提交并添加检查问题");
        OnDuty.replied();

        TianChengWenTiFanKuiActivity problem = (TianChengWenTiFanKuiActivity) Host.awaitNext(15000);
        OnDuty.replied();
        assertFalse(ProductionCrew.dialog(), ProductionCrew.dialog().contains("问题库属性字典数据异常"));
        Host.tap(problem.findViewById(R.id.wenti_style_tv));
        Host.pick("服务质量");
        Host.pick("服务标准");
        Host.pick("未使用服务用语");
        assertEquals("服务质量/服务标准/未使用服务用语", field(problem, R.id.wenti_style_tv).getText().toString());

        // 检查人员: the picker stands beside its label, hinted 请选择, and takes the user's finger:
        // the form gives way to the list of checkers (or to the answer that the list is not to be had)
        TextView checkers = field(problem, R.id.name_tv);
        assertTrue(checkers.isShown() && checkers.getWidth() > 0 && checkers.getHeight() > 0);
        assertEquals("请选择", String.valueOf(checkers.getHint()));
        assertTrue(Host.texts((android.view.View) checkers.getParent()).contains("检查人员"));
        Crew.touch(checkers);
        Crew.until(() -> problem.findViewById(R.id.ll_2).isShown() || Host.dialog() != null, 15000);
        assertTrue(problem.findViewById(R.id.ll_2).isShown() || Host.dialog() != null);
    }
}
