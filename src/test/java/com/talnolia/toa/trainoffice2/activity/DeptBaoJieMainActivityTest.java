package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 出入库考核 (stored shortcut): a depot check of a train set starts with set, consist and work
 * mark, offers the function modules it is scored by, and a coach's area is scored and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class DeptBaoJieMainActivityTest {

    /** 出入库考核 from its stored shortcut: set 5601 found, its consist and work mark picked, its work started. */
    private static DeptShengChanMainActivity workOnSet5601() throws Exception {
        OnDuty.loggedIn();
        DeptBaoJieMainActivity check = Host.open(DeptBaoJieMainActivity.class,
                FuctionControler.getFuctionByName("出入库考核", Host.app()));
        check.findViewById(R.id.dept_baoji_main_cdh).performClick();
        ((EditText) check.findViewById(R.id.she_bei_jian_xiu_start_cdh)).setText("5601");
        Host.clickText(check.getWindow().getDecorView(), "检索");
        OnDuty.replied();
        ((ListView) check.findViewById(R.id.SheBeiJianXiuList)).performItemClick(null, 0, 0);
        OnDuty.confirm();
        check.findViewById(R.id.dept_baoji_main_chonglian).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.clickText(check.getWindow().getDecorView(), "开始作业");
        return (DeptShengChanMainActivity) Host.openNext();
    }

    @Test
    public void aDepotCheckStartsForTheFoundTrainSet() throws Exception {
        DeptShengChanMainActivity work = workOnSet5601();
        SharePrefBaseData kept = new SharePrefBaseData(Host.app());
        assertEquals("1", kept.getDeptBjglBianzhi());
        assertEquals("G101", kept.getDeptBjglCheci());

        // the function modules the server scores a depot check by, with its note
        OnDuty.replied();
        assertTrue(Host.texts(work.getWindow().getDecorView()).contains("入库保洁须在出库前2小时完成，重联车组分别考核。"));
        work.findViewById(R.id.dept_sc_main_gncls).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("卫生间保洁", ((android.widget.TextView) work.findViewById(R.id.dept_sc_main_gncls)).getText().toString());

        // coach 5 is scored: the module's area, a place of it and the item found there
        work.findViewById(R.id.dept_sc_main_cxh).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        Crew.press(work, "确定");
        OnDuty.replied();
        DeptshengchanAddressActivity area = (DeptshengchanAddressActivity) Host.openNext();
        assertEquals("卫生间", ((android.widget.TextView) area.findViewById(R.id.dept_sc_address_quyu)).getText().toString());
        // the place and item pickers show what they pick, labelled, and are touched where they show
        android.widget.TextView place = area.findViewById(R.id.dept_sc_address_address);
        android.widget.TextView item = area.findViewById(R.id.dept_sc_address_detail);
        assertEquals("请选择地点", String.valueOf(place.getHint()));
        assertEquals("请选择项目", String.valueOf(item.getHint()));
        assertTrue(OnDuty.seen(area), OnDuty.seen(area).contains("地点") && OnDuty.seen(area).contains("项目"));
        Crew.touch(place);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Crew.touch(item);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("台面有水渍-1", ((android.widget.TextView) area.findViewById(R.id.dept_sc_address_detail)).getText().toString());
        Crew.press(area, "提交");
        OnDuty.replied();
        assertTrue(OnDuty.seen(area), OnDuty.seen(area).contains("数据发送成功"));

        // the check is kept, and a query of the depot checks finds it
        java.util.Map<String, Object> scored = new java.util.HashMap<>();
        scored.put("checi", "G101");
        scored.put("chexiang", "5");
        scored.put("quyuName", "卫生间");
        java.util.List<com.alibaba.fastjson.JSONObject> found = Store.shared().find("bjgl", scored);
        assertEquals(1, found.size());
        assertEquals("台面有水渍", found.get(0).getString("detailName"));
    }

    @Test
    public void aScoredItemIsNotSentAgainAfterContinuing() throws Exception {
        DeptShengChanMainActivity work = workOnSet5601();
        OnDuty.replied();
        work.findViewById(R.id.dept_sc_main_gncls).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        work.findViewById(R.id.dept_sc_main_cxh).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        Crew.press(work, "确定");
        OnDuty.replied();
        DeptshengchanAddressActivity area = (DeptshengchanAddressActivity) Host.openNext();
        Crew.touch(area.findViewById(R.id.dept_sc_address_address));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Crew.touch(area.findViewById(R.id.dept_sc_address_detail));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Crew.press(area, "提交");
        OnDuty.replied();
        assertTrue(OnDuty.seen(area), OnDuty.seen(area).contains("数据发送成功"));

        // 继续 clears the place and the item; 提交 without picking new ones asks for them
        ProductionCrew.press("继续");
        Crew.press(area, "提交");
        OnDuty.replied();
        String shown = OnDuty.seen(area);
        assertTrue(shown, shown.contains("缺少具体位置，请选择···") && !shown.contains("数据发送成功"));
    }
}
