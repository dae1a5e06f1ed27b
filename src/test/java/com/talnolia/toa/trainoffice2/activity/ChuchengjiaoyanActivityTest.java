package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 出乘校验: bureau, dept, team and group picked; the group's runs of the day with their leader. */
@RunWith(RobolectricTestRunner.class)
public class ChuchengjiaoyanActivityTest {

    private static void pick(String item) {
        ListView list = ProductionCrew.list(Host.dialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                ProductionCrew.pick(list, i);
                Host.idle(1500);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** Picks 北京铁路局, 北京客运段, 高铁一队 and 一组 and presses 查询. */
    private static ChuchengjiaoyanActivity searchGroupOne() throws Exception {
        ProductionCrew.signIn("kg001", "G101");
        ChuchengjiaoyanActivity check = Host.open(ChuchengjiaoyanActivity.class);
        Host.tap(check.findViewById(R.id.ccjy_tv_bureau));
        pick("北京铁路局");
        Host.tap(check.findViewById(R.id.ccjy_tv_dept));
        pick("北京客运段");
        Host.tap(check.findViewById(R.id.ccjy_tv_team));
        Host.idle(1500);
        pick("高铁一队");
        Host.tap(check.findViewById(R.id.ccjy_tv_group));
        Host.idle(1500);
        pick("一组");
        Host.clickText(check.getWindow().getDecorView(), "查询");
        Host.idle(1500);
        return check;
    }

    @Test
    public void theGroupsRunsOfTheDayAreListedWithTheirLeader() throws Exception {
        ChuchengjiaoyanActivity check = searchGroupOne();
        String rows = ProductionCrew.rows(check.findViewById(R.id.ccjy_lv));
        assertTrue(rows, rows.contains("G101") && rows.contains("出乘时间：" + ProductionCrew.today() + " 07:00")
                && rows.contains("高铁一队  一组") && rows.contains("列车长：张明") && rows.contains("Z19"));
    }

    @Test
    public void aSecondSearchListsTheRunsOnce() throws Exception {
        ChuchengjiaoyanActivity check = searchGroupOne();
        String rows = ProductionCrew.rows(check.findViewById(R.id.ccjy_lv));
        assertTrue(rows, rows.contains("G101"));

        Host.clickText(check.getWindow().getDecorView(), "查询");
        Host.idle(1500);
        assertEquals(rows, ProductionCrew.rows(check.findViewById(R.id.ccjy_lv)));
    }
}
