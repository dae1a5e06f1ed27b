package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 整备验收: an HSR acceptance sheet needs a scored project per row, is submitted and found by
 * date; the conventional trains' sheet opens on the run, offers the servicing areas and is found by
 * date once submitted; a tracking type's kind opens its on-site rectification (现场整改) with the
 * kind's template, and the cars rectified are tracked by their set (高铁整备追踪) and reviewed.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhengbeiActivityTest {

    @Test
    public void anAcceptanceSheetWithAScoredProjectIsSubmittedAndFound() throws Exception {
        ZhengbeiActivity zhengbei = menu();
        GaoTieAddZhengbeiActivity add = acceptanceSheet(zhengbei);
        ((EditText) add.findViewById(R.id.edit_zb_bj_name)).setText("钱进");
        Crew.press(add, "提交");
        ProductionCrew.press("提交");
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("请将第1条数据补充完整"));
        ProductionCrew.press("确定");

        AlertDialog edit = editFirstRow(add, 1); // the first row, to fill in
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
    public void aConventionalSheetOpensOnTheRunsDateAndWhenSubmittedIsFoundInItsHistory() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "整备");
        ZhengbeiActivity zhengbei = (ZhengbeiActivity) Host.openNext();
        Crew.press(zhengbei, "普速整备");
        PuSuZBAddActivity add = (PuSuZBAddActivity) Host.openNext();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(Host.texts(add.getWindow().getDecorView()).toString(), Host.seen(add.getWindow().getDecorView(), today));
        // the areas the server offers; an area's acceptance levels give the sheet its first row
        Host.idle(1500);
        Host.tap(add.findViewById(R.id.txt_zb_area));
        Host.pick("丰台客车整备场");
        Host.idle(1500);
        assertEquals(1, ((ListView) add.findViewById(R.id.list_zhengbei)).getCount());
        View row = Crew.rowView((ListView) add.findViewById(R.id.list_zhengbei), 0);
        Crew.tap(row.findViewById(R.id.txt_zj_content));
        Crew.choose("一级验收");
        Crew.tap(row.findViewById(R.id.txt_cx_content));
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 2);
        ProductionCrew.press("确定");
        Crew.tap(row.findViewById(R.id.txt_cx_type_content));
        Crew.choose("硬座车");
        ((EditText) add.findViewById(R.id.edit_zb_bj_name)).setText("孙莉");
        Crew.press(add, "提交");
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        Crew.press(zhengbei, "普速整备查询");
        ZhengBeiHistoryActivity history = (ZhengBeiHistoryActivity) Host.openNext();
        Crew.press(history, "查询");
        Host.idle(1500);
        String found = ProductionCrew.rows(history.findViewById(R.id.list_history));
        assertTrue(found, found.contains("G101    " + ProductionCrew.today()) && found.contains("区域：丰台客车整备场")
                && found.contains("保洁人员：孙莉"));
    }

    @Test
    public void aTrackingTypesKindOpensItsRectificationWithTheKindsTemplate() throws Exception {
        ZhengbeiActivity zhengbei = menu();
        GTZBXianChangActivity form = rectification(zhengbei, "CR400AF", "折返整备");
        assertEquals("折返整备", Crew.text(form, R.id.top_tv_function));
        // 车型 offers the EMU types of the tracking kind
        Crew.tap(Crew.labelled(form.findViewById(R.id.xiangdian_type), "车型", "请选择"));
        Crew.dialog("CRH5A", 15000);
        Crew.choose("CRH5A");
        assertEquals("CRH5A", Crew.text(form, R.id.xiangdian_type));
        Crew.press(form, "获取模板");
        Host.idle(1500);
        Crew.press(form, "添加");
        // the row offers only what its adapter handles: its 项目 opens the editor, no 添加车厢 / 删除车厢
        assertFalse(Host.seen(form.getWindow().getDecorView(), "添加车厢") || Host.seen(form.getWindow().getDecorView(), "-删除车厢"));
        Crew.press(form, "项目");
        Host.dialog().findViewById(R.id.dialog_txt_zb_project).performClick();
        Host.idle(100);
        assertEquals("[[座椅扶手清洁], [卫生间异味]]", ProductionCrew.rows(Host.dialog().getWindow().getDecorView()));
    }

    @Test
    public void aRectifiedCarIsTrackedByItsSetAndReviewed() throws Exception {
        ZhengbeiActivity zhengbei = menu();
        GTZBXianChangActivity form = rectification(zhengbei, "CRH380AL", "始发整备");
        Crew.press(form, "获取模板");
        Host.idle(1500);
        Crew.press(form, "添加");
        rubbishRemovalOnCar5(form, 0);
        ((EditText) form.findViewById(R.id.edit_zb_bj_name)).setText("赵敏");
        Crew.press(form, "提交");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));

        ZbGaoTieTrackActivity track = tracked(zhengbei, "3801-A");
        String found = ProductionCrew.rows(track.findViewById(R.id.lv));
        assertEquals(found, "[[项目: 垃圾清运, 车厢, 5, 整改结果, 扣分]]", found);
        assertTrue(Host.seen(track.getWindow().getDecorView(), "整改项目"));
        Host.tapText(Crew.rowView((ListView) track.findViewById(R.id.lv), 0), "整改结果");
        Crew.choose("入库整改");
        Crew.press(track, "提交");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));

        found = ProductionCrew.rows(tracked(zhengbei, "3801-A").findViewById(R.id.lv));
        assertEquals(found, "[[项目: 垃圾清运, 车厢, 5, 整改结果, 入库整改, 扣分, 1]]", found);
    }

    @Test
    public void aSavedRowsNewProjectIsPricedForItsCars() throws Exception {
        GaoTieAddZhengbeiActivity add = acceptanceSheet(menu());
        AlertDialog edit = editFirstRow(add, 1);
        edit.findViewById(R.id.dialog_txt_zb_chexiang).performClick();
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 2);
        ProductionCrew.press("确定");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);

        // the row keeps its one car: 座椅扶手清洁 at 2 a car totals 2.0
        edit = editFirstRow(add, 0);
        assertEquals("2.0", ((EditText) edit.findViewById(R.id.dialog_edit_zb_kf)).getText().toString());
    }

    @Test
    public void aRectificationsSecondRowTakesTheProjectPickedForIt() throws Exception {
        GTZBXianChangActivity form = rectification(menu(), "CRH380AL", "始发整备");
        Crew.press(form, "获取模板");
        Host.idle(1500);
        Crew.press(form, "添加");
        Crew.press(form, "添加");
        rubbishRemovalOnCar5(form, 1);
        String rows = ProductionCrew.rows(form.findViewById(R.id.list_zhengbei));
        assertEquals(rows, "[[项目, 车厢, 备注, 删除], [项目, 垃圾清运, 车厢, 5, 备注, 删除]]", rows);
    }

    /** 高铁整备: the first station offered, the second kind, and its template */
    private static GaoTieAddZhengbeiActivity acceptanceSheet(ZhengbeiActivity zhengbei) throws Exception {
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
        return add;
    }

    /** Opens the acceptance sheet's first row for editing and picks project i for it. */
    private static AlertDialog editFirstRow(GaoTieAddZhengbeiActivity add, int i) {
        Crew.press(add, "项目");
        AlertDialog edit = (AlertDialog) Host.dialog();
        edit.findViewById(R.id.dialog_txt_zb_project).performClick();
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), i);
        return edit;
    }

    /** Opens row n of the rectification sheet, gives it 垃圾清运 on car 5 and confirms. */
    private static void rubbishRemovalOnCar5(GTZBXianChangActivity form, int n) {
        Crew.rowView((ListView) form.findViewById(R.id.list_zhengbei), n).findViewById(R.id.ll_left).performClick();
        Host.idle(100);
        AlertDialog edit = (AlertDialog) Host.dialog();
        edit.findViewById(R.id.dialog_txt_zb_project).performClick();
        Host.idle(100);
        Crew.choose("垃圾清运");
        edit.findViewById(R.id.dialog_txt_zb_cx).performClick();
        Host.idle(100);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 4);
        ProductionCrew.press("确定");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    private static ZhengbeiActivity menu() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "整备");
        return (ZhengbeiActivity) Host.openNext();
    }

    /** 高铁整备追踪类型 → the EMU type → the kind: its 现场整改 on a set (车底 3801-A) cleaned at the first station offered. */
    private static GTZBXianChangActivity rectification(ZhengbeiActivity zhengbei, String carType, String kind) throws Exception {
        Crew.press(zhengbei, "高铁整备追踪类型");
        GTZBZhuiZongActivity types = (GTZBZhuiZongActivity) Host.openNext();
        Host.idle(1500);
        Crew.press(types, carType);
        GTZBZhuiZongDetailActivity kinds = (GTZBZhuiZongDetailActivity) Host.openNext();
        Crew.press(kinds, kind);
        GTZBXianChangActivity form = (GTZBXianChangActivity) Host.openNext();
        Host.idle(1500);
        ((EditText) form.findViewById(R.id.txt_zb_chedi)).setText("3801-A");
        Crew.tap(form.findViewById(R.id.txt_zb_sf_station));
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        return form;
    }

    /** 高铁整备追踪: the cars rectified on a set. */
    private static ZbGaoTieTrackActivity tracked(ZhengbeiActivity zhengbei, String chedi) throws Exception {
        Crew.press(zhengbei, "高铁整备追踪");
        ZbGaoTieTrackActivity track = (ZbGaoTieTrackActivity) Host.openNext();
        Host.idle(1500);
        ((EditText) track.findViewById(R.id.chedi)).setText(chedi);
        Crew.press(track, "查询");
        Host.idle(1500);
        return track;
    }
}
