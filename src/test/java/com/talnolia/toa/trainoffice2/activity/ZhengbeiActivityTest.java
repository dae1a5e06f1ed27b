package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J42 整备验收: an HSR acceptance sheet needs a scored project per row, is submitted and found by
 * date; the conventional trains' sheet opens on the run and offers the servicing areas.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhengbeiActivityTest {

    @Test
    public void anAcceptanceSheetWithAScoredProjectIsSubmittedAndFound() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "整备");
        ZhengbeiActivity zhengbei = (ZhengbeiActivity) Host.openNext();
        Crew.press(zhengbei, "高铁整备");
        GaoTieAddZhengbeiActivity add = (GaoTieAddZhengbeiActivity) Host.openNext();
        Host.idle(1500);
        Crew.tap(add.findViewById(R.id.txt_zb_sf_station));
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        add.findViewById(R.id.txt_zb_type).performClick();
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 1);
        Crew.press(add, "获取模板");
        Host.idle(1500);
        ((EditText) add.findViewById(R.id.edit_zb_bj_name)).setText("钱进");
        Crew.press(add, "提交");
        ProductionCrew.press("提交");
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("请将第1条数据补充完整"));
        ProductionCrew.press("确定");

        Crew.press(add, "项目"); // the first row, to fill in
        AlertDialog edit = (AlertDialog) Host.dialog();
        edit.findViewById(R.id.dialog_txt_zb_project).performClick();
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 1);
        edit.findViewById(R.id.dialog_txt_zb_chexiang).performClick();
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 2);
        ProductionCrew.press("确定");
        assertEquals("5.0", ((EditText) edit.findViewById(R.id.dialog_edit_zb_kf)).getText().toString());
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Crew.press(add, "提交");
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        Crew.press(zhengbei, "高铁整备查询");
        ZhengBeiHistoryActivity history = (ZhengBeiHistoryActivity) Host.openNext();
        Crew.press(history, "查询");
        Host.idle(1500);
        String found = ProductionCrew.rows(history.findViewById(R.id.list_history));
        assertTrue(found, found.contains("G101    " + ProductionCrew.today()) && found.contains("类别：折返整备") && found.contains("保洁人员：钱进"));
    }

    @Test
    public void theConventionalTrainsSheetOpensOnTheRunsTrainAndDate() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Host.open(DingzhiActivity.class).ZhengbeiClick(null);
        ZhengbeiActivity zhengbei = (ZhengbeiActivity) Host.openNext();

        Host.tapText(zhengbei.getWindow().getDecorView(), "普速整备");
        PuSuZBAddActivity add = (PuSuZBAddActivity) Host.openNext();

        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(Host.texts(add.getWindow().getDecorView()).toString(), Host.seen(add.getWindow().getDecorView(), today));

        // the areas the server offers; an area's acceptance levels give the sheet its first row
        Host.idle(1500);
        Host.tap(add.findViewById(R.id.txt_zb_area));
        Host.pick("北京西客车整备场");
        Host.idle(1500);
        assertEquals("北京西客车整备场", ((android.widget.TextView) add.findViewById(R.id.txt_zb_area)).getText().toString());
        assertEquals(1, ((ListView) add.findViewById(R.id.list_zhengbei)).getCount());
    }
}
