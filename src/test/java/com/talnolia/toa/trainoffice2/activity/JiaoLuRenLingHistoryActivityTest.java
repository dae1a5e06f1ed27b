package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 交路认领: the team's runs of the day, and a run claimed once from its message. */
@RunWith(RobolectricTestRunner.class)
public class JiaoLuRenLingHistoryActivityTest {

    @Test
    public void theTeamsRunsOfTheDayAreListedAndARunIsClaimedOnlyOnce() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "交路认领");
        JiaoLuRenLingHistoryActivity history = (JiaoLuRenLingHistoryActivity) Host.openNext();
        Crew.press(history, "查询");
        Host.idle(1500);
        String rows = ProductionCrew.rows(history.findViewById(R.id.list_jiaolu));
        assertTrue(rows, rows.contains("车次交路：G101") && rows.contains("出乘地点：北京南") && rows.contains("车次交路：D5"));

        Intent fromMessage = new Intent(Host.app(), JiaoLuRenLingActivity.class)
                .putExtra("from", 1).putExtra("msgid", "G101-" + ProductionCrew.today().replace("-", ""))
                .putExtra("mainMsgid", "M1").putExtra("type", "交路认领").putExtra("status", "0");
        JiaoLuRenLingActivity run = Host.open(JiaoLuRenLingActivity.class, fromMessage);
        Host.idle(1500);
        assertEquals("CRH380AL-2541", ((TextView) run.findViewById(R.id.txt_chedi)).getText().toString());
        Host.tap(run.findViewById(R.id.btn_sign));
        Host.idle(1500);
        assertEquals("认领交路成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已签收", run.btn_main_zc.getText().toString());
        Crew.press(run, "调令");
        assertTrue(Host.openNext() instanceof JiaoluDiaolingListActivity);

        JiaoLuRenLingActivity again = Host.open(JiaoLuRenLingActivity.class, fromMessage);
        Host.idle(1500);
        Host.tap(again.findViewById(R.id.btn_sign));
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("该交路已被周杰认领"));
    }

    @Test
    public void aRunListsTheDispatchOrdersOfItsTrain() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "交路认领");
        JiaoLuRenLingHistoryActivity history = (JiaoLuRenLingHistoryActivity) Host.openNext();
        Crew.press(history, "查询");
        Host.idle(1500);
        ProductionCrew.pick(history.findViewById(R.id.list_jiaolu), 0);
        JiaoLuRenLingActivity run = (JiaoLuRenLingActivity) Host.openNext();
        assertEquals("G101", ((TextView) run.findViewById(R.id.txt_train)).getText().toString());
        Crew.press(run, "调令");
        JiaoluDiaolingListActivity orders = (JiaoluDiaolingListActivity) Host.openNext();
        String rows = ProductionCrew.rows(orders.findViewById(R.id.list_jl_dl));
        assertTrue(rows, rows.contains("G101次列车加挂1辆二等座车。") && rows.contains("客运调度命令") && rows.contains("未签收"));
    }

    @Test
    public void aRunWithoutOrdersListsNoneOfTheRunOpenedBefore() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "交路认领");
        JiaoLuRenLingHistoryActivity history = (JiaoLuRenLingHistoryActivity) Host.openNext();
        Crew.press(history, "查询");
        Host.idle(1500);
        Host.clickRow(history.findViewById(R.id.list_jiaolu), "车次交路：G101");
        Host.openNext();
        Host.clickRow(history.findViewById(R.id.list_jiaolu), "车次交路：D5");
        JiaoLuRenLingActivity run = (JiaoLuRenLingActivity) Host.openNext();
        assertEquals("D5", ((TextView) run.findViewById(R.id.txt_train)).getText().toString());
        Crew.press(run, "调令");
        JiaoluDiaolingListActivity orders = (JiaoluDiaolingListActivity) Host.openNext();
        assertEquals("[]", ProductionCrew.rows(orders.findViewById(R.id.list_jl_dl)));
    }
}
