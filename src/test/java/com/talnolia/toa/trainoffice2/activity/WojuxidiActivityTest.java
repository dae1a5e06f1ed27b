package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J40 卧具洗涤: the bedding of the run's sleeping cars is totalled, handed over and found by arrival date. */
@RunWith(RobolectricTestRunner.class)
public class WojuxidiActivityTest {

    @Test
    public void theSleepingCarsBeddingIsTotalledHandedOverAndFound() throws Exception {
        ProductionCrew.signIn("kg201", "Z19");
        Host.open(DingzhiActivity.class).WJXDClick(null);
        WojuxidiActivity wojuxidi = (WojuxidiActivity) Host.openNext();
        wojuxidi.wjxd_click_commit(null);
        WojuxidiCommitActivity commit = (WojuxidiCommitActivity) Host.openNext();
        commit.wjxdC_click_getBase(null);
        Host.idle(2000);
        commit.wjxdC_click_Chexiang(null);
        Host.dialog().findViewById(R.id.dialog_chexiang_tv_ensure).performClick();
        ProductionCrew.press("确定");
        commit.wjxdC_click_total(null);
        String total = ProductionCrew.rows(commit.findViewById(R.id.wjxd_lv_total));
        assertTrue(total, total.contains("干净卧具") && total.contains("更换卧具"));
        assertEquals(2, ProductionCrew.list(commit.findViewById(R.id.wjxd_lv_chexiang)).getAdapter().getCount());

        ((EditText) commit.findViewById(R.id.wjxd_et_bjName)).setText("钱进");
        commit.wjxdC_click_commit(null);
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        wojuxidi.wjxd_click_search(null);
        WojuxidiSearchActivity search = (WojuxidiSearchActivity) Host.openNext();
        search.wjxdSearch_click_search(null);
        Host.idle(1500);
        String rows = ProductionCrew.rows(search.findViewById(R.id.wjxdSearch_lv));
        assertTrue(rows, rows.contains(ProductionCrew.today() + "    Z19") && rows.contains("列车长：周杰") && rows.contains("保洁组长：钱进"));
    }
}
