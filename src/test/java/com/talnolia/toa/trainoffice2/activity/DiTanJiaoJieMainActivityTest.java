package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 地毯交接: the carpet-wash handover sheet, submitted, found by date and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DiTanJiaoJieMainActivityTest {

    @Test
    public void aHandoverSheetIsSubmittedFoundByDateAndDeleted() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Host.clickText(Host.open(DingzhiActivity.class).getWindow().getDecorView(), "涤毯交接");
        DiTanJiaoJieMainActivity main = (DiTanJiaoJieMainActivity) Host.openNext();
        DiTanJiaoJieAddActivity add = newSheet(main);
        assertEquals("上海虹桥", ((TextView) add.findViewById(R.id.train_station)).getText().toString());
        DiTanJiaoJieSearchActivity search = submitAndSearch(main, add);
        String rows = ProductionCrew.rows(search.findViewById(R.id.search_lv));
        assertTrue(rows, rows.contains("终到车次：G101") && rows.contains("换洗数量：32") && rows.contains("终到日期：" + ProductionCrew.today()));
        ListView found = search.findViewById(R.id.search_lv);
        found.getAdapter().getView(0, null, found).findViewById(R.id.delete).performClick();
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));
        Host.clickText(search.getWindow().getDecorView(), "查询");
        Host.idle(1500);
        assertEquals("[]", ProductionCrew.rows(search.findViewById(R.id.search_lv)));
    }

    @Test
    public void aSheetOpenedForChangeKeepsItsEndTrain() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        ProductionCrew.signIn("kg201", "D5");
        Host.clickText(Host.open(DingzhiActivity.class).getWindow().getDecorView(), "涤毯交接");
        DiTanJiaoJieMainActivity main = (DiTanJiaoJieMainActivity) Host.openNext();
        DiTanJiaoJieAddActivity add = newSheet(main);
        // the sheet is for G101, which ended before the crew went on D5
        add.findViewById(R.id.end_checi).performClick();
        Host.idle(500);
        assertTrue(Host.clickText(Host.dialog().getWindow().getDecorView(), "G101"));
        assertEquals("G101", ((TextView) add.findViewById(R.id.end_checi)).getText().toString());
        DiTanJiaoJieSearchActivity search = submitAndSearch(main, add);

        // opened again to change the wash count: the end train stays G101, also once sent
        ListView found = search.findViewById(R.id.search_lv);
        found.getAdapter().getView(0, null, found).findViewById(R.id.update).performClick();
        DiTanJiaoJieAddActivity change = (DiTanJiaoJieAddActivity) Host.openNext();
        assertEquals("G101", ((TextView) change.findViewById(R.id.end_checi)).getText().toString());
        ((EditText) change.findViewById(R.id.wash_num)).setText("30");
        Host.clickText(change.getWindow().getDecorView(), "提交");
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));
        Host.clickText(search.getWindow().getDecorView(), "查询");
        Host.idle(1500);
        String rows = ProductionCrew.rows(search.findViewById(R.id.search_lv));
        assertTrue(rows, rows.contains("终到车次：G101") && rows.contains("换洗数量：30"));
    }

    /** 上报: a new sheet, with the second station offered. */
    private static DiTanJiaoJieAddActivity newSheet(DiTanJiaoJieMainActivity main) throws Exception {
        Host.clickText(main.getWindow().getDecorView(), "上报");
        DiTanJiaoJieAddActivity add = (DiTanJiaoJieAddActivity) Host.openNext();
        add.findViewById(R.id.train_station).performClick();
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 1);
        return add;
    }

    /** Picks the first car type, enters car 3011, 32 washed and 李华, submits, and searches the sheets. */
    private static DiTanJiaoJieSearchActivity submitAndSearch(DiTanJiaoJieMainActivity main, DiTanJiaoJieAddActivity add) throws Exception {
        add.findViewById(R.id.chexin).performClick();
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        ((EditText) add.findViewById(R.id.chehao)).setText("3011");
        ((EditText) add.findViewById(R.id.wash_num)).setText("32");
        ((EditText) add.findViewById(R.id.person_name)).setText("李华");
        Host.clickText(add.getWindow().getDecorView(), "提交");
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));

        Host.clickText(main.getWindow().getDecorView(), "查询");
        DiTanJiaoJieSearchActivity search = (DiTanJiaoJieSearchActivity) Host.openNext();
        Host.clickText(search.getWindow().getDecorView(), "查询");
        Host.idle(1500);
        return search;
    }
}
