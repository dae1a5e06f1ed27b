package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 遗失物品查询: the station's unclaimed lost property found by place. */
@RunWith(RobolectricTestRunner.class)
public class YishiWupinMainActivityTest {

    @Test
    public void unclaimedItemsLostAtAStationAreListed() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        YishiWupinMainActivity search = OnDuty.press(main, "遗失物品查询", YishiWupinMainActivity.class);
        ((EditText) search.findViewById(R.id.yswp_detail_address)).setText("北京南");
        Crew.tap(search.findViewById(R.id.yswp_detail_ling));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Crew.press(search, "查询");
        OnDuty.replied();

        YiShiDetailsActivity found = (YiShiDetailsActivity) Host.openNext();
        android.widget.ListView items = found.findViewById(R.id.list_yswp);
        assertEquals(2, items.getCount());
        String first = OnDuty.row(items, 0), second = OnDuty.row(items, 1);
        assertTrue(first, first.contains("物品名称：身份证") && first.contains("存放位置：北京南站") && first.contains("未领取"));
        assertTrue(second, second.contains("物品名称：手机"));

        // the finder's phone is among the item's details, which 详情 shows
        assertTrue(first, !first.contains("010-51831234"));
        assertTrue(Host.clickText(found.getWindow().getDecorView(), "详情"));
        Host.idle(100);
        assertTrue(OnDuty.row(items, 0), OnDuty.row(items, 0).contains("010-51831234"));
    }
}
