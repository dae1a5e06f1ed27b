package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.QrCodeActivity;
import com.elravia.zjj.kyzc2018.activity.login.LoginActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.ProductPromotionActivity;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.zcapi.LoginUser;
import com.util.FinalKit;
import com.util.ServerInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 15 and 18 on the settings tab: the handover control and the coach check mode are stored
 * from their pickers, a centre of the other network is confirmed first, the share and 二维码 entries
 * open their pictures, and the update check reports that the app is current when the servers offer
 * nothing newer.
 * From the tab: 退乘 in the user block signs off and drops the trip's settings; 退出 only
 * closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsFragmentTest {

    private Main2Activity main;

    @Before
    public void openTheSettingsTab() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        main = Host.open(Main2Activity.class);
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).selectTab(4);
        Host.idle(100);
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private View dialog() {
        return Host.dialog().getWindow().getDecorView();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void theHandoverControlIsSwitchedOffFromItsList() {
        main.findViewById(R.id.ly_succ_change).performClick();
        assertTrue(Host.texts(dialog()).contains("交接班卡控"));

        Host.clickText(dialog(), "关闭");

        assertEquals("0", FinalKit.fetchString("tzSwitch", "1"));
        assertEquals("关闭", text(R.id.btn_succ_verson));
    }

    @Test
    public void theCoachCheckModeIsStoredFromItsPopup() {
        main.findViewById(R.id.check_switch).performClick();
        Host.idle(100);
        View popup = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        assertTrue(Host.texts(popup).contains("请选择查验方式"));

        Host.clickText(popup, "不输入证件后六位");

        assertEquals("2", FinalKit.fetchString("coach_check_setting", ""));
        assertEquals("不输入证件后六位", text(R.id.btn_check_way));
    }

    @Test
    public void onARailwaySimTheMobileCentreIsConfirmedFirstAndCancelKeepsTheCentre() {
        TelephonyManager tm = (TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46020");
        main.findViewById(R.id.serverName).performClick();

        Host.clickText(dialog(), "GSM一中心");
        assertTrue(Host.texts(dialog()).contains("当前手机卡类型为铁路G卡，确认切换到移动4G网？"));
        Host.clickText(dialog(), "取消");

        assertEquals("本机测试中心", ServerInfoUtil.getCurrentServerConfig().getDisplayedName());
        assertEquals("本机测试中心", text(R.id.serverName));
    }

    @Test
    public void theShareAndTheQrCodeEntriesOpenTheirPictures() throws Exception {
        for (int entry : new int[]{R.id.ll_share, R.id.ll_dc}) {
            main.findViewById(entry).performClick();
            android.app.Activity page = Host.openNext();
            assertEquals(entry == R.id.ll_share ? ProductPromotionActivity.class : QrCodeActivity.class, page.getClass());
            java.util.List<ImageView> images = Host.views(page.getWindow().getDecorView(), ImageView.class);
            ImageView picture = images.get(images.size() - 1);
            assertTrue(picture.getDrawable() != null && picture.getHeight() > 100);
        }
    }

    @Test
    public void withNothingNewerOnTheServersTheUpdateCheckSaysTheAppIsCurrent() {
        main.findViewById(R.id.ll_update).performClick();

        assertTrue(Host.idleUntil(() -> Host.texts(dialog()).contains("当前已是最新版本"), 15000));
        assertEquals("", FinalKit.fetchString("hot_fix", "x"));
    }

    @Test
    public void signingOffFromTheUserBlockLogsOutDropsTheTripSettingsAndOpensTheLogin() {
        FinalKit.putString("check_coachno", "05,");
        FinalKit.putString("tzSwitch", "0");
        main.findViewById(R.id.layout_myblock).performClick();
        assertTrue(Host.texts(dialog()).contains("确定退乘？"));

        assertEquals(Integer.valueOf(0), Host.exitOf(() -> Host.press("确定"), 10000));

        assertFalse(LoginUser.isLogin());
        assertTrue(DBUtil.queryAllStopTimes().isEmpty());
        assertNull(FinalKit.fetchString("check_coachno", null));
        assertNull(FinalKit.fetchString("tzSwitch", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitingTheAppClosesItsScreensAndKeepsTheTrip() {
        main.findViewById(R.id.btn_logout).performClick();
        assertTrue(Host.texts(dialog()).contains("确定退出APP?"));

        Host.press("确定");

        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(main.isFinishing());
        assertTrue(LoginUser.isLogin());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }
}
