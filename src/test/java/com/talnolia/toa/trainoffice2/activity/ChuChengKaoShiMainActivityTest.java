package com.talnolia.toa.trainoffice2.activity;

import android.widget.TextView;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;
import standin.StandIns;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 出乘考试: the home opens the exam only on the direct channels; the station-train channel
 * says it can't, and the app's default channel 11 offers nothing. The exam talks to the exam
 * server at the address the code names (http://127.0.0.1/jnk/), where this class alone has the
 * stand-in listen: the base data gives the posts and teams, an examinee the server does not know
 * is entered by hand, and the answer to the question drawn is sent and judged.
 */
@RunWith(RobolectricTestRunner.class)
public class ChuChengKaoShiMainActivityTest {

    /** Presses 出乘考试 on the home of the list style (the grid has no such tile), on this channel. */
    private static void examOn(String channel) {
        new SharePrefBaseData(Host.app()).setWebModel(channel);
        Crew.press(ProductionCrew.styled(ProductionCrew.home("kg001", "G101"), "列表", "乘务"), "出乘考试");
    }

    /**
     * The field stands on the form beside its label, hinted 请选择; the user's finger on it opens
     * its choices, and the entry showing this text is picked.
     */
    private static void choose(int field, ChuChengKaoShiIDActivity form, String label, String item) {
        TextView picker = Crew.labelled(form.findViewById(field), label, "请选择");
        Crew.touch(picker);
        Crew.choose(item);
        assertEquals(item, picker.getText().toString());
    }

    @Test
    public void theExamOpensOnlyOnTheDirectChannelsAndJudgesTheAnswer() throws Exception {
        StandIns.atNamedAddress(StandIns.EXAM_PORT);
        examOn("11");
        assertNull(shadowOf(Host.app()).getNextStartedActivity());

        examOn("3");
        assertEquals("站车交互通道，暂时无法使用该功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());

        examOn("0");
        ChuChengKaoShiMainActivity exam = (ChuChengKaoShiMainActivity) Host.openNext();
        Host.clickText(exam.getWindow().getDecorView(), "获取基础数据");
        Crew.dialog("数据加载完毕，是否进入考试界面···", 15000);
        Crew.answer("进入");
        ChuChengKaoShiIDActivity form = (ChuChengKaoShiIDActivity) Host.openNext();
        Crew.labelled(form.findViewById(R.id.user_idcard), "证件号", "请输入").setText("11010119800101111X");
        Host.clickText(form.getWindow().getDecorView(), "查询");
        Crew.dialog("信息查找失败", 15000);
        Crew.answer("确定");
        Crew.labelled(form.findViewById(R.id.user_name), "姓名", "请输入").setText("张明");
        choose(R.id.user_sex, form, "性别", "男");
        choose(R.id.user_zhiwu, form, "职务", "列车长");
        // the exam dept's teams, each once
        Crew.touch(Crew.labelled(form.findViewById(R.id.user_team), "车队", "请选择"));
        android.widget.ListView teams = ((android.app.AlertDialog) Host.dialog()).getListView();
        java.util.List<Object> offered = new java.util.ArrayList<>();
        for (int i = 0; i < teams.getCount(); i++) {
            offered.add(teams.getItemAtPosition(i));
        }
        assertEquals(offered.toString(), 1, java.util.Collections.frequency(offered, "高铁一队"));
        Crew.choose("高铁一队");
        assertEquals("高铁一队", ((TextView) form.findViewById(R.id.user_team)).getText().toString());
        assertEquals("一组", ((TextView) form.findViewById(R.id.user_group)).getText().toString());
        choose(R.id.user_group, form, "班组", "一组");
        Host.clickText(form.getWindow().getDecorView(), "提交");

        ChuChengKaoShiDetailActivity question = (ChuChengKaoShiDetailActivity) Host.openNext();
        Crew.until(() -> ((TextView) question.findViewById(R.id.kaoshi_content)).getText().length() > 0, 15000);
        // the stand-in's questions (crewwork.json exam) are answered by A
        Host.tap(question.findViewById(R.id.selectA));
        Host.clickText(question.getWindow().getDecorView(), "提交");
        Crew.dialog("回答正确···", 15000);
        assertEquals(1, Store.shared().list("jnk_exam").size());
    }
}
