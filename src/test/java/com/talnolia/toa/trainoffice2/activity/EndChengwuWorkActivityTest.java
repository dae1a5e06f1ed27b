package com.talnolia.toa.trainoffice2.activity;

import com.alibaba.fastjson.JSONObject;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 乘务作业: ending the crew's work session (flag_kydsc_submit_zd). The session is the one the
 * home's work view stores when the server starts it (StartWorkState = its MsgID); that view is no
 * page of the home's pager, so the test stores the session as it does and opens the end screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EndChengwuWorkActivityTest {

    @Test
    public void endingTheStartedSessionSubmitsTheArrivalAndForgetsTheSession() {
        SharePrefBaseData prefs = Crew.loggedIn();
        prefs.setStartWorkState("CW-1");
        prefs.setStartWorkType("1");

        EndChengwuWorkActivity end = Host.open(EndChengwuWorkActivity.class);
        assertEquals("高铁一队", Crew.text(end, R.id.txt_team));
        assertEquals(Crew.TRAIN, Crew.text(end, R.id.txt_train));
        assertEquals(Crew.today(), Crew.text(end, R.id.txt_date));
        Crew.press(end, "退乘");
        Crew.dialog("退乘成功", 15000);

        assertEquals("", prefs.getStartWorkState());
        List<JSONObject> sent = Store.shared().list("kydsc_zd");
        JSONObject last = sent.get(sent.size() - 1);
        assertEquals("CW-1", last.getString("MsgID"));
        assertEquals(Crew.TRAIN, last.getString("zdtrain"));
        assertEquals(Crew.today(), last.getString("zdtime"));
    }

    @Test
    public void withoutAStartedSessionTheScreenOnlyClosesAndSendsNothing() {
        Crew.loggedIn().setStartWorkState(null);
        int before = Store.shared().list("kydsc_zd").size();

        EndChengwuWorkActivity end = Host.open(EndChengwuWorkActivity.class);
        Crew.dialog("结束乘务作业成功", 1000);
        Crew.answer("确定");
        assertTrue(end.isFinishing());
        assertEquals(before, Store.shared().list("kydsc_zd").size());
    }
}
