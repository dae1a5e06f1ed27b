package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 高铁服务备品: items issued at departure are returned at arrival, and the history shows both. */
@RunWith(RobolectricTestRunner.class)
public class GaoTieBeiPinMainActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void itemsIssuedAtDepartureAreReturnedAndShownInTheHistory() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "高铁备品配送");
        GaoTieBeiPinMainActivity main = (GaoTieBeiPinMainActivity) Host.openNext();
        Crew.press(main, "出乘");
        GaoTieBeiPinGiveActivity give = (GaoTieBeiPinGiveActivity) Host.openNext();
        Crew.press(give, "查询");
        Host.idle(1500);
        Host.tap(give.findViewById(R.id.chexing));
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        Host.tap(give.findViewById(R.id.xianlu));
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        Crew.press(give, "选择视频编组");
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 1);
        assertEquals("8", text(give, R.id.get_num));
        ((EditText) give.findViewById(R.id.person_name)).setText("刘强");
        Crew.press(give, "提交");
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));

        Crew.press(main, "退乘");
        GaoTieBeiPinBackActivity back = (GaoTieBeiPinBackActivity) Host.openNext();
        ((TextView) back.findViewById(R.id.start_date)).setText(ProductionCrew.today());
        Host.tap(back.findViewById(R.id.start_checi));
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        Crew.press(back, "查询");
        Host.idle(1500);
        assertEquals("京沪视频二组", text(back, R.id.bianzu));
        ((EditText) back.findViewById(R.id.back_num)).setText("7");
        ((EditText) back.findViewById(R.id.person_name)).setText("赵敏");
        Crew.press(back, "提交");
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));

        Crew.press(main, "历史记录");
        GTBeiPinHistoryActivity history = (GTBeiPinHistoryActivity) Host.openNext();
        ((TextView) history.findViewById(R.id.txt_start_time)).setText(ProductionCrew.today());
        ((TextView) history.findViewById(R.id.start_train)).setText("G101");
        Crew.press(history, "查询");
        Host.idle(1500);
        assertEquals("刘强", text(history, R.id.giver));
        assertEquals("8", text(history, R.id.giveNumber));
        assertEquals("赵敏", text(history, R.id.backer));
        assertEquals("7", text(history, R.id.back_num));
        assertEquals("京沪高铁", text(history, R.id.xianluName));
    }
}
