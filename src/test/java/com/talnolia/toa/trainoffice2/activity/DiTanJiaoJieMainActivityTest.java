package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J30 地毯交接: the carpet-wash handover sheet, submitted, found by date and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DiTanJiaoJieMainActivityTest {

    @Test
    public void aHandoverSheetIsSubmittedFoundByDateAndDeleted() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Host.open(DingzhiActivity.class).DiTanClick(null);
        ((DiTanJiaoJieMainActivity) Host.openNext()).AddBtn(null);
        DiTanJiaoJieAddActivity add = (DiTanJiaoJieAddActivity) Host.openNext();
        add.station_click(null);
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 1);
        assertEquals("上海虹桥", ((TextView) add.findViewById(R.id.train_station)).getText().toString());
        add.choose_chexin_btn(null);
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        ((EditText) add.findViewById(R.id.chehao)).setText("3011");
        ((EditText) add.findViewById(R.id.wash_num)).setText("32");
        ((EditText) add.findViewById(R.id.person_name)).setText("李华");
        add.submitBtn(null);
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));

        DiTanJiaoJieSearchActivity search = Host.open(DiTanJiaoJieSearchActivity.class);
        search.searchBtn(null);
        Host.idle(1500);
        String rows = ProductionCrew.rows(search.findViewById(R.id.search_lv));
        assertTrue(rows, rows.contains("终到车次：G101") && rows.contains("换洗数量：32") && rows.contains("终到日期：" + ProductionCrew.today()));
        search.deleteClick(null, 0);
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));
        search.searchBtn(null);
        Host.idle(1500);
        assertEquals("[]", ProductionCrew.rows(search.findViewById(R.id.search_lv)));
    }
}
