package com.talnolia.toa.trainoffice2.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J36 药品管理: expired medicines scrapped, the missing ones applied for, and the application recorded. */
@RunWith(RobolectricTestRunner.class)
public class MedicineMainActivityTest {

    @Test
    public void expiredMedicinesAreScrappedAndTheMissingOnesAppliedFor() throws Exception {
        ProductionCrew.signIn("kg001", "G101");
        Host.open(DingzhiActivity.class).MedicinalManage(null);
        MedicineMainActivity main = (MedicineMainActivity) Host.openNext();
        main.click_medSearch(null);
        MedicineSearchActivity search = (MedicineSearchActivity) Host.openNext();
        Host.idle(1500);
        assertEquals("[[内服药, 过期：1], [外用药]]", ProductionCrew.rows(search.findViewById(R.id.medSearch_lv)));

        search.click_baofei(null);
        Host.idle(2000);
        assertEquals("过期药品报废已成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("[[内服药, 数量缺失：1], [外用药]]", ProductionCrew.rows(search.findViewById(R.id.medSearch_lv)));

        search.click_shenling(null);
        MedicineApplyActivity apply = (MedicineApplyActivity) Host.openNext();
        Host.idle(1500);
        String applied = ProductionCrew.rows(apply.findViewById(R.id.medApply_lv));
        assertTrue(applied, applied.contains("速效救心丸(20260301)") && applied.contains("2瓶"));
        apply.click_commit(null);
        Host.idle(1500);
        assertEquals("订单已提交", ShadowToast.getTextOfLatestToast());

        main.click_medApplyRecord(null);
        MedicineApplyListActivity records = (MedicineApplyListActivity) Host.openNext();
        Host.idle(1500);
        String rows = ProductionCrew.rows(records.findViewById(R.id.medApplylist_lv));
        assertTrue(rows, rows.contains("申领人：张明") && rows.contains("已提交"));
    }
}
