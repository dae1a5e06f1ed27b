package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 调令查询: the dispatch orders of the last two days, and one order by its number, which is forwarded. */
@RunWith(RobolectricTestRunner.class)
public class DiaoDuSelectHistoryActivityTest {

    @Test
    public void recentOrdersAreFoundByDateAndOneByItsNumber() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DiaoDuSelectHistoryActivity search = OnDuty.press(main, "调令查询", DiaoDuSelectHistoryActivity.class);
        Host.clickText(search.getWindow().getDecorView(), "查询");
        OnDuty.replied();
        DiaoduHistoryDetailActivity found = (DiaoduHistoryDetailActivity) Host.openNext();
        ListView list = found.findViewById(R.id.msgListView);
        assertEquals(2, list.getCount());
        assertTrue(OnDuty.row(list, 0), OnDuty.row(list, 0).contains("京202004280001"));

        // exact: by number; the dates of the search by date no longer show
        String from = ((TextView) search.findViewById(R.id.diaodu_select_time1)).getText().toString();
        search.findViewById(R.id.diaodu_select_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(Host.texts(search.getWindow().getDecorView()).contains(from));
        ((TextView) search.findViewById(R.id.diaodu_select_reportid)).setText("京202004200002");
        Host.clickText(search.getWindow().getDecorView(), "查询");
        OnDuty.replied();
        ListView one = Host.openNext().findViewById(R.id.msgListView);
        assertEquals(1, one.getCount());
        assertTrue(OnDuty.row(one, 0), OnDuty.row(one, 0).contains("京202004200002"));

        // the signed order is forwarded to the team's groups, the one on duty on its train chosen at first
        DiaoDuActivity order = open(one);
        assertEquals("已签收/未转发", ((TextView) order.findViewById(R.id.diaoling_detail_dltype)).getText().toString());
        Host.clickText(order.getWindow().getDecorView(), "转发");
        DiaoDuZhuanFaActivity forward = (DiaoDuZhuanFaActivity) Host.openNext();
        OnDuty.replied();
        ListView groups = forward.findViewById(R.id.msgListView);
        assertTrue(OnDuty.row(groups, 0), OnDuty.row(groups, 0).contains("一组") && OnDuty.row(groups, 0).contains("张明"));
        Host.clickText(forward.getWindow().getDecorView(), "转发");
        OnDuty.replied();
        assertTrue(OnDuty.seen(forward), OnDuty.seen(forward).contains("调令分发完毕，即将关闭当前界面···"));
        assertEquals("已签收/已转发", ((TextView) open(one).findViewById(R.id.diaoling_detail_dltype)).getText().toString());
    }

    @Test
    public void anOrderSignedReadsSignedWhenSearchedAgainAndListsItsSigner() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DiaoDuSelectHistoryActivity search = OnDuty.press(main, "调令查询", DiaoDuSelectHistoryActivity.class);
        Host.clickText(search.getWindow().getDecorView(), "查询");
        OnDuty.replied();
        ListView list = Host.openNext().findViewById(R.id.msgListView);
        assertTrue(OnDuty.row(list, 0), OnDuty.row(list, 0).contains("京202004280001") && OnDuty.row(list, 0).contains("未签收"));

        DiaoDuActivity order = open(list);
        assertTrue(Host.clickText(order.getWindow().getDecorView(), "签收"));
        OnDuty.replied();
        assertTrue(OnDuty.seen(order), OnDuty.seen(order).contains("操作成功"));

        Host.clickText(search.getWindow().getDecorView(), "查询");
        OnDuty.replied();
        ListView again = Host.openNext().findViewById(R.id.msgListView);
        assertTrue(OnDuty.row(again, 0), OnDuty.row(again, 0).contains("京202004280001") && OnDuty.row(again, 0).contains("已签收"));

        // the signed order's 签收列表 names who signed it
        Host.clickText(open(again).getWindow().getDecorView(), "签收列表");
        DiaoDuSignListActivity signs = (DiaoDuSignListActivity) Host.openNext();
        OnDuty.replied();
        ListView signers = signs.findViewById(R.id.msgListView);
        assertEquals(1, signers.getCount());
        assertTrue(OnDuty.row(signers, 0), OnDuty.row(signers, 0).contains("张明") && OnDuty.row(signers, 0).contains("已签收")
                && OnDuty.row(signers, 0).contains("北京客运段"));
    }

    /** Taps the state of the list's first order, which opens the order. */
    private static DiaoDuActivity open(ListView orders) throws Exception {
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.diaodu_his_type).performClick();
        DiaoDuActivity order = (DiaoDuActivity) Host.openNext();
        OnDuty.replied();
        return order;
    }
}
