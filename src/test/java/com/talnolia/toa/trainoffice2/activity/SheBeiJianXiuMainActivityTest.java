package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.talnolia.toa.trainoffice2.db.DBFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设备检修: the trip's train set is found by its number, the repair report opens with its cars and takes a fault category from the sorted list. */
@RunWith(RobolectricTestRunner.class)
public class SheBeiJianXiuMainActivityTest {

    @Test
    public void theTrainSetIsFoundAndTheReportOpensWithItsCars() throws Exception {
        // the train-set field opens the search panel in place of the form
        SheBeiJianXiuStartActivity start = trainSetSearch();
        assertTrue(Crew.find(start.getWindow().getDecorView(), "下一步") == null);
        ((EditText) start.findViewById(R.id.she_bei_jian_xiu_start_cdh)).setText("2001");
        Crew.press(start, "检索");
        OnDuty.replied();
        ListView sets = start.findViewById(R.id.SheBeiJianXiuList);
        assertEquals(1, sets.getCount());
        sets.performItemClick(null, 0, 0);
        OnDuty.confirm();
        assertEquals("CR400AF-2001", ((TextView) start.findViewById(R.id.she_bei_jian_xiu_start_chedi)).getText().toString());
        assertEquals("北京动车段", ((TextView) start.findViewById(R.id.she_bei_jian_xiu_start_dept)).getText().toString());

        Crew.press(start, "下一步");
        OnDuty.replied();
        SheBeiJianXiuPostActivity post = (SheBeiJianXiuPostActivity) Host.openNext();
        assertEquals(8, new DBFunction(Host.app()).getSheBeiJianXiuCheLiangHaoEntityList("CR400AF-2001",
                start.dateNow).size());
        Crew.labelled(post.findViewById(R.id.she_bei_jian_xiu_post_msg), "详细信息", "请输入内容");

        // the fault category, picked from the whole sorted list: the list and its search field
        // fill the screen, the letters run beside them
        Crew.press(post, "常用分类");
        OnDuty.replied();
        Intent request = shadowOf(Host.app()).peekNextStartedActivity();
        SorLlistMainActivity categories = (SorLlistMainActivity) Host.openNext();
        View screen = categories.getWindow().getDecorView();
        View search = categories.findViewById(R.id.filter_edit);
        Rect shown = new Rect();
        assertTrue(search.getGlobalVisibleRect(shown) && shown.height() == search.getHeight());
        assertTrue(Host.texts(screen).toString(), Host.seen(screen, "车门") && Host.seen(screen, "阅读灯"));
        Crew.press(categories, "空调");
        shadowOf(post).receiveResult(request, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        assertEquals("空调", ((TextView) post.findViewById(R.id.she_bei_jian_xiu_post_gnfl01)).getText().toString());
    }

    @Test
    public void backFromTheReportNextOpensItAgain() throws Exception {
        SheBeiJianXiuStartActivity start = trainSetSearch();
        ((EditText) start.findViewById(R.id.she_bei_jian_xiu_start_cdh)).setText("2001");
        Crew.press(start, "检索");
        OnDuty.replied();
        ((ListView) start.findViewById(R.id.SheBeiJianXiuList)).performItemClick(null, 0, 0);
        OnDuty.confirm();
        Crew.press(start, "下一步");
        OnDuty.replied();
        SheBeiJianXiuPostActivity post = (SheBeiJianXiuPostActivity) Host.openNext();
        Crew.press(post, "取消");
        assertTrue(post.isFinishing());

        // the train set's cars are on the phone now, so 下一步 opens the report straight away
        Crew.press(start, "下一步");
        assertTrue(Host.openNext() instanceof SheBeiJianXiuPostActivity);
    }

    /** Opens 设备检修's 动车设备报修 and touches its train-set field. */
    private static SheBeiJianXiuStartActivity trainSetSearch() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        SheBeiJianXiuMainActivity repair = OnDuty.press(main, "设备检修", SheBeiJianXiuMainActivity.class);
        Crew.press(repair, "动车设备报修");
        SheBeiJianXiuStartActivity start = (SheBeiJianXiuStartActivity) Host.openNext();
        Host.tap(start.findViewById(R.id.she_bei_jian_xiu_start_chedi));
        return start;
    }
}
