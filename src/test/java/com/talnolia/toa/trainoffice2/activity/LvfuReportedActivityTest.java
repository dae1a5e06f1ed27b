package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 餐车/旅服: the dining-car chief picks her team (旅服一队, of the staff store), group, start date
 * and train, and orders materials from a warehouse; the run's record and the stock show it. 供餐 gives
 * the group's staff their crew types (成分).
 */
@RunWith(RobolectricTestRunner.class)
public class LvfuReportedActivityTest {

    private static Intent run(Class<?> screen) {
        return new Intent(Host.app(), screen).putExtra("teamId", "T21").putExtra("teamName", "旅服一队")
                .putExtra("groupId", "G21").putExtra("groupName", "餐饮公司").putExtra("startTime", ProductionCrew.today())
                .putExtra("trainCode", "Z19");
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The search screen just opened, with 旅服一队, 餐饮公司 and today picked. */
    private static ServeMealsSearchActivity todaysRunOfTheGroup() throws Exception {
        ServeMealsSearchActivity search = (ServeMealsSearchActivity) Host.openNext();
        Host.idle(1500);
        Crew.press(search, "选择车队");
        Host.pick("旅服一队");
        Crew.press(search, "选择班组");
        Host.idle(1500);
        Host.pick("餐饮公司");
        Crew.press(search, "始发时间");
        Calendar today = Calendar.getInstance();
        Crew.pickDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        return search;
    }

    @Test
    public void anOrderIsRecordedForTheRunAndTakenFromTheStock() throws Exception {
        ProductionCrew.signIn("kg301", "Z19");
        Crew.press(Host.open(DingzhiActivity.class), "履服上报");
        LvfuReportedActivity lvfu = (LvfuReportedActivity) Host.openNext();
        assertEquals(View.GONE, lvfu.findViewById(R.id.lvfu_ly_sign).getVisibility());
        assertEquals(View.VISIBLE, lvfu.findViewById(R.id.lvfu_ly_orderMaterial).getVisibility());
        Crew.press(lvfu, "订料");
        ServeMealsSearchActivity search = todaysRunOfTheGroup();
        Crew.press(search, "始发车次");
        Host.idle(1500);
        Host.pick("Z19");
        assertEquals("Z19", Crew.labelled(search.findViewById(R.id.sms_tv_startTrain), "始发车次", "请选择").getText().toString());
        Crew.press(search, "下一步");
        LvfuOrderMaterialActivity order = (LvfuOrderMaterialActivity) Host.openNext();
        Host.idle(1500);
        Host.tap(order.findViewById(R.id.om_layout_cangku));
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        Host.idle(1500);
        ListView materials = (ListView) order.findViewById(R.id.om_lv);
        ((EditText) row(materials, 0).findViewById(R.id.item_om_et_num)).setText("5");
        Host.tap(order.findViewById(R.id.om_tv_ensure));
        ProductionCrew.press("确定");
        Host.idle(1500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        LvfuMaterialRecordActivity record = Host.open(LvfuMaterialRecordActivity.class, run(LvfuMaterialRecordActivity.class));
        Host.idle(1500);
        assertEquals("总价：150.00￥", ((TextView) record.findViewById(R.id.mr_tv_total)).getText().toString());
        String rows = ProductionCrew.rows(record.findViewById(R.id.mr_lv));
        assertTrue(rows, rows.contains("订料人：王丽") && rows.contains("【餐料】"));

        LvfuOrderMaterialActivity again = Host.open(LvfuOrderMaterialActivity.class, run(LvfuOrderMaterialActivity.class));
        Host.idle(1500);
        Host.tap(again.findViewById(R.id.om_layout_cangku));
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        Host.idle(1500);
        String stock = ProductionCrew.rows(again.findViewById(R.id.om_lv));
        assertTrue(stock, stock.contains("库内数量：115"));
    }

    @Test
    public void theMealReportListsTheStaffOfTheGroupEachGivenACrewType() throws Exception {
        ProductionCrew.signIn("kg301", "Z19");
        Crew.press(Host.open(DingzhiActivity.class), "履服上报");
        LvfuReportedActivity lvfu = (LvfuReportedActivity) Host.openNext();
        Crew.press(lvfu, "供餐");
        ServeMealsSearchActivity search = todaysRunOfTheGroup();
        Crew.press(search, "下一步");
        ServeMealsReportGActivity report = (ServeMealsReportGActivity) Host.openNext();
        Host.idle(1500);
        assertFalse(ProductionCrew.dialog(), ProductionCrew.dialog().contains("找不到人员信息"));
        Crew.press(report, "人员");
        Activity people = Host.openNext();
        Host.idle(1500);
        String shown = ProductionCrew.shown(people.getWindow().getDecorView());
        assertTrue(shown, shown.contains("王丽"));

        // 王丽's 成分: the posts the staff hold, hers (餐车长) marked
        Host.clickRow(people.findViewById(R.id.mpm_gv), "王丽");
        GridView types = Host.dialog().findViewById(R.id.dialog_ap_gv_type);
        assertEquals("[[列车长], [列车员], [餐车长]]", Host.rows(types).toString());
        assertTrue(types.getAdapter().getView(2, null, types).findViewById(R.id.item_pt_tv).isEnabled());
        assertFalse(types.getAdapter().getView(0, null, types).findViewById(R.id.item_pt_tv).isEnabled());
        // each 成分 shows in the dialog, on white, and a touch picks it
        View dialog = Host.dialog().getWindow().getDecorView();
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) dialog.getBackground()).getColor());
        assertTrue(Host.seen(dialog, "列车长") && Host.seen(dialog, "列车员") && Host.seen(dialog, "餐车长"));
        Crew.touch(Host.find(dialog, "列车员"));
        assertTrue(Host.find(dialog, "列车员").isEnabled() && !Host.find(dialog, "餐车长").isEnabled());
    }
}
