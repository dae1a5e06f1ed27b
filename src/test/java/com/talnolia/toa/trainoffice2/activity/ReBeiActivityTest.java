package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 热备: the day's hot-standby set with its leader is entered, then looked up by date; its notice when a run called it. */
@RunWith(RobolectricTestRunner.class)
public class ReBeiActivityTest {

    private static void fill(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aStandbySetIsEnteredAndFoundByItsDay() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "日备");
        ReBeiActivity reBei = (ReBeiActivity) Host.openNext();
        Crew.press(reBei, "热备信息填写");
        ReBeiInputActivity input = (ReBeiInputActivity) Host.openNext();
        fill(input, R.id.txt_work_date, ProductionCrew.today());
        fill(input, R.id.edit_bianzu, "8辆");
        fill(input, R.id.edit_dingyuan, "613");
        fill(input, R.id.edit_chaoxiang, "北向");
        fill(input, R.id.edit_chedi, "CRH380AL-2541");
        input.findViewById(R.id.edit_train_name_1).performClick();
        Host.idle(1500);
        ProductionCrew.pick(Host.dialog().getWindow().getDecorView(), 0);
        fill(input, R.id.edit_train_phone_1, "13900000001");
        fill(input, R.id.edit_my_phone_1, "13800003001");
        fill(input, R.id.edit_company, "杭州铁路餐饮公司");
        fill(input, R.id.edit_fuze_name, "钱进");
        fill(input, R.id.edit_fuze_phone, "13700000001");
        Crew.press(input, "提交");
        Host.idle(1500);
        assertEquals("提交热备信息成功", ShadowToast.getTextOfLatestToast());

        Crew.press(reBei, "热备班组信息查询");
        ReBeiSelectActivity select = (ReBeiSelectActivity) Host.openNext();
        Crew.press(select, "查询");
        Host.idle(1500);
        ReBeiInputActivity shown = (ReBeiInputActivity) Host.openNext();
        assertEquals("CRH380AL-2541", text(shown, R.id.edit_chedi));
        assertEquals("周杰", text(shown, R.id.edit_train_name_1));
        assertEquals("杭州铁路餐饮公司", text(shown, R.id.edit_company));
    }

    /** Picks yesterday in the date picker the view opens. */
    private static String yesterday(View dateView) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        dateView.performClick();
        Crew.pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    @Test
    public void theNoticeShowsTheStandbySetInUseOnTheDayARunCalledIt() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "日备");
        ReBeiActivity reBei = (ReBeiActivity) Host.openNext();
        Crew.press(reBei, "热备信息填写");
        ReBeiInputActivity input = (ReBeiInputActivity) Host.openNext();
        String day = yesterday(input.findViewById(R.id.txt_work_date));
        fill(input, R.id.edit_train, "G101");
        fill(input, R.id.edit_bianzu, "8辆");
        fill(input, R.id.edit_dingyuan, "613");
        fill(input, R.id.edit_chaoxiang, "南向");
        fill(input, R.id.edit_chedi, "CRH380AL-2542");
        fill(input, R.id.edit_train_phone_1, "13900000001");
        fill(input, R.id.edit_my_phone_1, "13800003001");
        fill(input, R.id.edit_company, "杭州铁路餐饮公司");
        fill(input, R.id.edit_fuze_name, "钱进");
        fill(input, R.id.edit_fuze_phone, "13700000001");
        Crew.press(input, "提交");
        Host.idle(1500);
        assertEquals("提交热备信息成功", ShadowToast.getTextOfLatestToast());

        // G101's set failed yesterday morning (stubs/data): that day's standby set was in use, with the call's notice
        Crew.press(reBei, "热备通知单查询");
        ReBeiSelectActivity notice = (ReBeiSelectActivity) Host.openNext();
        yesterday(notice.findViewById(R.id.txt_time));
        Crew.press(notice, "查询");
        Host.idle(1500);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.LinearLayout_data).getVisibility());
        assertEquals("[通知时间, " + day + " 06:20]", Host.texts((View) notice.findViewById(R.id.txt_tz_time).getParent()).toString());
        assertTrue(text(notice, R.id.txt_tz_content), text(notice, R.id.txt_tz_content).contains("启用热备车组担当G101次"));
    }
}
