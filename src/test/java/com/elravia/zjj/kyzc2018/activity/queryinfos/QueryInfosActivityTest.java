package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.KnowledgeBaseActivity;
import com.elravia.zjj.kyzc2018.util.GreenDaoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 信息查询 hub lists the single queries and opens the one tapped; 会员信息查询 lists the run's members. */
@RunWith(RobolectricTestRunner.class)
public class QueryInfosActivityTest {

    @Test
    public void theHubListsTheQueriesAndOpensTheOneTapped() throws Exception {
        Host.newProcess();
        Activity hub = Host.open(QueryInfosActivity.class);
        View list = hub.findViewById(R.id.myRecyclerView);

        List<List<String>> rows = Host.rows(list);
        assertEquals(15, rows.size());
        assertTrue(rows.toString(), rows.get(3).contains("余票查询") && rows.get(14).contains("常见问题"));

        Host.clickRow(list, "余票查询");
        assertEquals(LeftTicketCheckActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        Host.clickRow(list, "常见问题");
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(KnowledgeBaseActivity.class.getName(), next.getComponent().getClassName());
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    @Test
    public void theMembersOnTheRunsCoachesAreListed() throws Exception {
        // G9170: a copy of G101 that left 北京南 90 min ago; its members 王小明 (03车) and 赵晓雨 (02车)
        Host.boarded("G9170", Host.running("G101", "G9170", -90, 60), "列车长");
        Host.startTaskLoop();
        assertTrue(Host.idleUntil(() -> GreenDaoManager.getInstance().getSession().getVIPInfoDao().count() > 0, 20000));

        Activity hub = Host.open(QueryInfosActivity.class);
        Host.clickRow(hub.findViewById(R.id.myRecyclerView), "会员信息查询");
        Activity members = Host.openNext();

        assertEquals("已查询出：2人", ((TextView) members.findViewById(R.id.tv_number)).getText().toString());
        String rows = Host.rows(members.findViewById(R.id.lv_vip)).toString();
        assertTrue(rows, rows.contains("03车 01A号") && rows.contains("四星会员") && rows.contains("北京南 - 上海虹桥"));
        assertTrue(rows, rows.contains("02车 01A号") && rows.contains("二星会员") && rows.contains("济南西 - 上海虹桥"));
    }

    @Test
    @Config(qualifiers = "w480dp-h1600dp")
    public void theKeyPersonsShowTheirTicketTypeByName() throws Exception {
        Host.boarded("G9101", Host.g9101(), "列车长");
        Host.keyPersonOnStudentTicket();

        Activity hub = Host.open(QueryInfosActivity.class);
        Host.clickRow(hub.findViewById(R.id.myRecyclerView), "重点人员查询");
        Activity persons = Host.openNext();

        List<String> shown = Host.texts(persons.findViewById(R.id.table_vip));
        assertTrue(shown.toString(), shown.contains("学生票"));
    }
}
