package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 商务座备品: the departure handover signed by the conductor and the delivery man, then found in the history;
 * the return handover's items on screen. Text is measured as the phone draws it (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VIPBeiPinMainActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 上值出乘交接 of today's G101: the items found, signed by the conductor and the delivery man, submitted. */
    private static void handOverForDeparture(VIPBeiPinMainActivity main) throws Exception {
        Crew.press(main, "上值出乘交接");
        VIPBeiPinChuChengActivity out = (VIPBeiPinChuChengActivity) Host.openNext();
        ((TextView) out.findViewById(R.id.chedi)).setText("CRH380AL-2541");
        Crew.press(out, "查询");
        Host.idle(1500);
        String items = ProductionCrew.rows(out.findViewById(R.id.lv));
        assertTrue(items, items.contains("靠枕") && items.contains("拖鞋"));
        ((TextView) out.findViewById(R.id.psy_name)).setText("孙立");
        Crew.tap(out.findViewById(R.id.iv_sign_chezhang));
        ProductionCrew.sign(out);
        assertTrue(ProductionCrew.dialog(), Host.idleUntil(() -> "已签字".equals(text(out, R.id.signState_chezhang)), 15000));
        Crew.press(out, "提交");
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("列车长与配送员需同时签字"));
        ProductionCrew.press("确定");
        Crew.press(out, "签字");
        ProductionCrew.sign(out);
        assertTrue(ProductionCrew.dialog(), Host.idleUntil(() -> "已签字".equals(text(out, R.id.signState_psy)), 15000));
        Crew.press(out, "提交");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));
    }

    @Test
    public void aSignedDepartureHandoverIsSubmittedAndShownInTheHistory() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "VIP备品配送");
        VIPBeiPinMainActivity main = (VIPBeiPinMainActivity) Host.openNext();
        handOverForDeparture(main);

        Crew.press(main, "历史记录查询");
        VIPHistoryActivity history = (VIPHistoryActivity) Host.openNext();
        ((TextView) history.findViewById(R.id.start_train)).setText("G101");
        Crew.press(history, "查询");
        Host.idle(1500);
        assertEquals("发放人：孙立", text(history, R.id.start_give_person));
        assertEquals("车长：周杰", text(history, R.id.start_chezhang));
    }

    /** 上值出乘交接: a remark typed in an item's row, then 查询 again: the items come anew and the row shows their empty remark. */
    @Test
    public void aRemarkTypedBeforeTheItemsAreQueriedAgainIsNotShownOnTheNewItems() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "VIP备品配送");
        VIPBeiPinMainActivity main = (VIPBeiPinMainActivity) Host.openNext();
        Crew.press(main, "上值出乘交接");
        VIPBeiPinChuChengActivity out = (VIPBeiPinChuChengActivity) Host.openNext();
        ((TextView) out.findViewById(R.id.chedi)).setText("CRH380AL-2541");
        Crew.press(out, "查询");
        Host.idle(1500);
        ListView lv = out.findViewById(R.id.lv);
        TextView remark = Crew.rowView(lv, 0).findViewById(R.id.beizhu);
        remark.requestFocus();
        remark.setText("少一个");
        Crew.press(out, "查询");
        Host.idle(1500);
        assertEquals("", ((TextView) Crew.rowView(lv, 0).findViewById(R.id.beizhu)).getText().toString());
    }

    @Test
    public void theReturnHandoverOffersTheGroupsOfTheTeam() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "VIP备品配送");
        VIPBeiPinMainActivity main = (VIPBeiPinMainActivity) Host.openNext();
        Crew.press(main, "下值退乘交接");
        VIPBeiPinTuiChengActivity back = (VIPBeiPinTuiChengActivity) Host.openNext();
        Host.idle(1500);
        assertFalse(ProductionCrew.dialog(), ProductionCrew.dialog().contains("未获取到班组数据"));
        Crew.tap(back.findViewById(R.id.group));
        Crew.choose("一组");
        assertEquals("一组", text(back, R.id.group));
    }

    /** On a 360x720 dp phone. */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void theReturnHandoverShowsEveryItemOfTheDepartureOnScreen() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "VIP备品配送");
        VIPBeiPinMainActivity main = (VIPBeiPinMainActivity) Host.openNext();
        handOverForDeparture(main);
        Crew.press(main, "下值退乘交接");
        VIPBeiPinTuiChengActivity back = (VIPBeiPinTuiChengActivity) Host.openNext();
        Host.idle(1500);
        Crew.tap(back.findViewById(R.id.chucheng_date));
        LocalDate today = LocalDate.now();
        Crew.pickDate(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        Crew.tap(back.findViewById(R.id.chucheng_checi));
        Host.idle(1500);
        Crew.choose("G101");
        Crew.press(back, "查询");
        Host.idle(1500);
        ListView lv = back.findViewById(R.id.lv);
        String[] items = {"靠枕", "毛毯", "拖鞋"};
        assertEquals(items.length, lv.getCount());
        int[] at = new int[2];
        lv.getLocationInWindow(at);
        assertTrue("list ends at " + (at[1] + lv.getHeight()), at[1] + lv.getHeight() <= back.getWindow().getDecorView().getHeight());
        assertEquals(0, lv.getFirstVisiblePosition());
        for (int i = 0; i < items.length; i++) {
            View row = lv.getChildAt(i);
            assertTrue("row " + i + " not laid out whole in a list of " + lv.getHeight(), row != null && row.getBottom() <= lv.getHeight());
            assertEquals(items[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
        }
    }
}
