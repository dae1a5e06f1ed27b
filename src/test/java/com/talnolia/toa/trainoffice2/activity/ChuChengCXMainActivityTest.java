package com.talnolia.toa.trainoffice2.activity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 出乘告知单: the day's notices of the crew member's runs, one opened and signed, a second sign refused. */
@RunWith(RobolectricTestRunner.class)
public class ChuChengCXMainActivityTest {

    @Test
    public void theDaysNoticesAreListedAndANoticeIsSignedOnce() throws Exception {
        ChuChengCXMainActivity notices = listed(ProductionCrew.today());
        String rows = ProductionCrew.rows(notices.findViewById(R.id.weisheng_child_list));
        String day = ProductionCrew.today().replace("-", "");
        assertTrue(rows, rows.contains("G101-" + day) && rows.contains("Z19-" + day));

        ProductionCrew.pick(notices.findViewById(R.id.weisheng_child_list), 0);
        ChuChengGZDActivity notice = (ChuChengGZDActivity) Host.openNext();
        assertEquals("重点旅客2名（5车、9车）", ((TextView) notice.findViewById(R.id.chucheng_gzd_zdxx)).getText().toString());
        Host.clickText(notice.getWindow().getDecorView(), "签认");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("数据发送成功"));

        ProductionCrew.pick(notices.findViewById(R.id.weisheng_child_list), 0);
        ChuChengGZDActivity again = (ChuChengGZDActivity) Host.openNext();
        Host.clickText(again.getWindow().getDecorView(), "签认");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("1009:该告知单已签认"));
    }

    @Test
    public void aDayWithoutRunsListsNoneOfTheEarlierDaysNotices() throws Exception {
        ChuChengCXMainActivity notices = listed(ProductionCrew.today());
        String rows = ProductionCrew.rows(notices.findViewById(R.id.weisheng_child_list));
        assertTrue(rows, rows.contains("G101-" + ProductionCrew.today().replace("-", "")));

        ((TextView) notices.findViewById(R.id.expose_date)).setText("2019-12-31");
        Host.clickText(notices.getWindow().getDecorView(), "查询");
        Host.idle(1500);
        assertEquals("[]", ProductionCrew.rows(notices.findViewById(R.id.weisheng_child_list)));
    }

    /** 出乘告知 as kg001 opens it on the 列表 home's 客运 tab, queried for the day. */
    private static ChuChengCXMainActivity listed(String day) throws Exception {
        Crew.press(ProductionCrew.styled(ProductionCrew.home("kg001", "G101"), "列表", "客运"), "出乘告知");
        ChuChengCXMainActivity notices = (ChuChengCXMainActivity) Host.openNext();
        ((TextView) notices.findViewById(R.id.expose_date)).setText(day);
        Host.clickText(notices.getWindow().getDecorView(), "查询");
        Host.idle(1500);
        return notices;
    }
}
