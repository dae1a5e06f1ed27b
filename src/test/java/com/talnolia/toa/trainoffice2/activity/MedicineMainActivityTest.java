package com.talnolia.toa.trainoffice2.activity;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 药品管理: expired medicines scrapped, the missing ones applied for, and the application recorded. */
@RunWith(RobolectricTestRunner.class)
public class MedicineMainActivityTest {

    @Test
    public void expiredMedicinesAreScrappedAndTheMissingOnesAppliedFor() throws Exception {
        ProductionCrew.signIn("kg001", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "药品管理");
        MedicineMainActivity main = (MedicineMainActivity) Host.openNext();
        Crew.press(main, "班组药品查询");
        MedicineSearchActivity search = (MedicineSearchActivity) Host.openNext();
        Host.idle(1500);
        assertEquals("[[内服药, 过期：1], [外用药]]", ProductionCrew.rows(search.findViewById(R.id.medSearch_lv)));

        Crew.press(search, "报废");
        Host.idle(2000);
        assertEquals("过期药品报废已成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("[[内服药, 数量缺失：1], [外用药]]", ProductionCrew.rows(search.findViewById(R.id.medSearch_lv)));
        // 内服药 unfolded shows every medicine of the type
        Crew.press(search, "内服药");
        View screen = search.getWindow().getDecorView();
        assertTrue(Host.texts(screen).toString(), Host.seen(screen, "速效救心丸") && Host.seen(screen, "藿香正气水"));

        Crew.press(search, "申领");
        MedicineApplyActivity apply = (MedicineApplyActivity) Host.openNext();
        Host.idle(1500);
        String applied = ProductionCrew.rows(apply.findViewById(R.id.medApply_lv));
        assertTrue(applied, applied.contains("速效救心丸(20260301)") && applied.contains("2瓶"));
        Host.tap(apply.findViewById(R.id.medApply_tv_commit));
        Host.idle(1500);
        assertEquals("订单已提交", ShadowToast.getTextOfLatestToast());

        Crew.press(main, "药品申领记录");
        MedicineApplyListActivity records = (MedicineApplyListActivity) Host.openNext();
        Host.idle(1500);
        String rows = ProductionCrew.rows(records.findViewById(R.id.medApplylist_lv));
        assertTrue(rows, rows.contains("申领人：张明") && rows.contains("已提交"));
    }

    @Test
    public void aMedicineConfirmedWithoutCountCanStillBeAdded() throws Exception {
        ProductionCrew.signIn("kg001", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "药品管理");
        Crew.press((MedicineMainActivity) Host.openNext(), "班组药品查询");
        MedicineSearchActivity search = (MedicineSearchActivity) Host.openNext();
        Host.idle(1500);
        Crew.press(search, "申领");
        MedicineApplyActivity apply = (MedicineApplyActivity) Host.openNext();
        Host.idle(1500);
        String before = ProductionCrew.rows(apply.findViewById(R.id.medApply_lv));

        Crew.press(apply, "添加");
        View add = Host.dialog().getWindow().getDecorView();
        Host.tap(add.findViewById(R.id.dialog_addmed_tv_name));
        View names = Host.dialog().getWindow().getDecorView();
        String offered = ProductionCrew.rows(names);
        ProductionCrew.pick(names, 0);
        String picked = ((TextView) add.findViewById(R.id.dialog_addmed_tv_name)).getText().toString();
        // the count is left empty: nothing is added
        Host.tap(add.findViewById(R.id.dialog_addmed_tv_ensure));
        assertEquals(before, ProductionCrew.rows(apply.findViewById(R.id.medApply_lv)));
        Host.tap(add.findViewById(R.id.dialog_addmed_tv_cancel));

        Crew.press(apply, "添加");
        Host.tap(Host.dialog().getWindow().getDecorView().findViewById(R.id.dialog_addmed_tv_name));
        assertEquals(picked + " in " + offered, offered, ProductionCrew.rows(Host.dialog().getWindow().getDecorView()));
    }
}
