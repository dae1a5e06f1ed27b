package com.talnolia.toa.trainoffice2.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 卧具洗涤: the bedding of the run's sleeping cars is totalled, handed over and found by arrival date. */
@RunWith(RobolectricTestRunner.class)
public class WojuxidiActivityTest {

    /** How many of the texts in a view tree the user sees wholly on the screen, scrolling to each. */
    private static int seen(View root, String text) {
        int n = 0;
        for (TextView v : Host.views(root, TextView.class)) {
            if (text.contentEquals(v.getText())) {
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                Host.idle(50);
                Rect r = new Rect();
                n += v.getHeight() > 0 && v.getGlobalVisibleRect(r) && r.height() >= v.getHeight() - 1 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void theSleepingCarsBeddingIsTotalledHandedOverAndFound() throws Exception {
        ProductionCrew.signIn("kg201", "Z19");
        Crew.press(Host.open(DingzhiActivity.class), "卧具洗涤交接");
        WojuxidiActivity wojuxidi = (WojuxidiActivity) Host.openNext();
        Crew.press(wojuxidi, "卧具洗涤交接单");
        WojuxidiCommitActivity commit = (WojuxidiCommitActivity) Host.openNext();
        Crew.press(commit, "获取基础数据");
        Host.idle(2000);
        Crew.press(commit, "选择车厢");
        Host.dialog().findViewById(R.id.dialog_chexiang_tv_ensure).performClick();
        ProductionCrew.press("确定");
        // each of the two coaches shows both bedding types with all their items
        assertEquals(4, seen(commit.findViewById(R.id.wjxd_lv_chexiang), "枕套"));
        Crew.tap(commit.findViewById(R.id.wjxd_tv_total));
        String total = ProductionCrew.rows(commit.findViewById(R.id.wjxd_lv_total));
        assertTrue(total, total.contains("干净卧具") && total.contains("更换卧具"));
        assertEquals(2, seen(commit.findViewById(R.id.wjxd_lv_total), "枕套"));
        assertEquals(2, ProductionCrew.list(commit.findViewById(R.id.wjxd_lv_chexiang)).getAdapter().getCount());

        ((EditText) commit.findViewById(R.id.wjxd_et_bjName)).setText("钱进");
        Crew.press(commit, "提交");
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        Crew.press(wojuxidi, "卧具洗涤单查询");
        WojuxidiSearchActivity search = (WojuxidiSearchActivity) Host.openNext();
        Crew.press(search, "查询");
        Host.idle(1500);
        String rows = ProductionCrew.rows(search.findViewById(R.id.wjxdSearch_lv));
        assertTrue(rows, rows.contains(ProductionCrew.today() + "    Z19") && rows.contains("列车长：周杰") && rows.contains("保洁组长：钱进"));
    }
}
