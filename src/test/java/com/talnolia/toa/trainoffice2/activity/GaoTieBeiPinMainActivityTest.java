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

/** J31 高铁服务备品: items issued at departure are returned at arrival, and the history shows both. */
@RunWith(RobolectricTestRunner.class)
public class GaoTieBeiPinMainActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void itemsIssuedAtDepartureAreReturnedAndShownInTheHistory() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Host.open(DingzhiActivity.class).GTBPClick(null);
        GaoTieBeiPinMainActivity main = (GaoTieBeiPinMainActivity) Host.openNext();
        main.ChuChengBtn(null);
        GaoTieBeiPinGiveActivity give = (GaoTieBeiPinGiveActivity) Host.openNext();
        give.click_search(null);
        Host.idle(1500);
        give.choose_chexin_btn(null);
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        give.choose_xianlu(null);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        give.choose_bz_Btn(null);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 1);
        assertEquals("8", text(give, R.id.get_num));
        ((EditText) give.findViewById(R.id.person_name)).setText("刘强");
        give.submitBtn(null);
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));

        main.TuiChengBtn(null);
        GaoTieBeiPinBackActivity back = (GaoTieBeiPinBackActivity) Host.openNext();
        ((TextView) back.findViewById(R.id.start_date)).setText(ProductionCrew.today());
        back.give_checi(null);
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        back.click_search(null);
        Host.idle(1500);
        assertEquals("京沪视频二组", text(back, R.id.bianzu));
        ((EditText) back.findViewById(R.id.back_num)).setText("7");
        ((EditText) back.findViewById(R.id.person_name)).setText("赵敏");
        back.submitBtn(null);
        ProductionCrew.press("提交");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));

        main.HistoryBtn(null);
        GTBeiPinHistoryActivity history = (GTBeiPinHistoryActivity) Host.openNext();
        ((TextView) history.findViewById(R.id.txt_start_time)).setText(ProductionCrew.today());
        ((TextView) history.findViewById(R.id.start_train)).setText("G101");
        history.searchBtn(null);
        Host.idle(1500);
        assertEquals("刘强", text(history, R.id.giver));
        assertEquals("8", text(history, R.id.giveNumber));
        assertEquals("赵敏", text(history, R.id.backer));
        assertEquals("7", text(history, R.id.back_num));
        assertEquals("京沪高铁", text(history, R.id.xianluName));
    }
}
