package com.talnolia.toa.trainoffice2.activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 公文处理: the documents received in a period, one read in full, no sign-off without the signature, and signed off once signed. */
@RunWith(RobolectricTestRunner.class)
public class GWCLMainActivityTest {

    @Test
    public void aPeriodsDocumentsAreListedReadAndSignedOffOnceSigned() throws Exception {
        GongWenChuLiActivity query = listed("2024-01-01", "2024-12-31");
        String rows = ProductionCrew.rows(query.findViewById(R.id.gwcl_list));
        assertTrue(rows, rows.contains("关于做好春运客运组织工作的通知") && !rows.contains("防火"));

        ProductionCrew.pick(query.findViewById(R.id.gwcl_list), 0);
        GongWenDetailActivity detail = (GongWenDetailActivity) Host.openNext();
        Host.idle(1500);
        assertEquals("路局客运处", ((TextView) detail.findViewById(R.id.gwcl_gwcome)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.gwcl_gwcontext)).getText().toString().contains("实名制验证"));
        Crew.labelled(detail.findViewById(R.id.gwcl_other), "其他意见", "请输入").setText("已阅，按要求落实");
        detail.tjButton.performClick();
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("公文签阅不能为空"));
        ProductionCrew.press("确定");

        // the signature: a stroke on the pad, 确定, the image uploaded (flag_zgs_filesave), then 提交
        Host.clickText(detail.getWindow().getDecorView(), "电子签名");
        Dialog pad = Host.dialog();
        View board = ((ViewGroup) pad.findViewById(R.id.tablet_view)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
        Host.clickText(pad.getWindow().getDecorView(), "确定");
        Crew.dialog("签名上传成功", 15000);
        ProductionCrew.press("确定");
        // the signature and its path stand under 签名
        TextView path = detail.findViewById(R.id.gwcl_gwqy_text);
        assertTrue(path.getText().toString(), path.getText().toString().startsWith("/upload/sign/kg001/")
                && Host.texts((View) path.getParent().getParent()).contains("签名"));
        Host.tap(detail.tjButton);
        Crew.dialog("数据提交成功", 15000);
    }

    @Test
    public void aPeriodWithoutDocumentsListsNoneOfTheEarlierPeriod() throws Exception {
        GongWenChuLiActivity query = listed("2024-01-01", "2024-12-31");
        String rows = ProductionCrew.rows(query.findViewById(R.id.gwcl_list));
        assertTrue(rows, rows.contains("关于做好春运客运组织工作的通知"));

        ((TextView) query.findViewById(R.id.gwcl_startdate)).setText("2031-01-01");
        ((TextView) query.findViewById(R.id.gwcl_enddate)).setText("2031-12-31");
        Crew.press(query, "查询");
        Host.idle(1500);
        rows = ProductionCrew.rows(query.findViewById(R.id.gwcl_list));
        assertEquals("[]", rows);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("尚未获取公文信息"));
        ProductionCrew.press("确定");
        Host.idle(500);
        assertTrue(!query.isFinishing());
    }

    /** 公文列表 as kg001 opens it from the home's 公文处理, queried for the period from start to end. */
    private static GongWenChuLiActivity listed(String start, String end) throws Exception {
        Crew.press(ProductionCrew.listHome("kg001", "G101"), "公文处理");
        GWCLMainActivity menu = (GWCLMainActivity) Host.openNext();
        Crew.press(menu, "公文列表");
        GongWenChuLiActivity query = (GongWenChuLiActivity) Host.openNext();
        ((TextView) query.findViewById(R.id.gwcl_startdate)).setText(start);
        ((TextView) query.findViewById(R.id.gwcl_enddate)).setText(end);
        Crew.press(query, "查询");
        Host.idle(1500);
        return query;
    }
}
