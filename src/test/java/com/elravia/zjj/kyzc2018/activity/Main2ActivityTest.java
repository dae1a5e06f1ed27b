package com.elravia.zjj.kyzc2018.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.talnolia.toa.trainoffice2.activity.WaterMainActivity;
import com.talnolia.toa.trainoffice2.activity.YingJiActivity;
import com.talnolia.toa.trainoffice2.db.DBFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 4, 13, 14 on the main screen: the 客运管理 tab asks for the KG login when no KG user is
 * stored and loads the train's stations; with both, it opens the trainoffice2 modules, and the
 * 应急处置 function leads to the emergency screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Main2ActivityTest {

    private Main2Activity main;
    private BottomNavigationBar bar;

    @Before
    public void signedOnWithoutKgUser() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        main = Host.open(Main2Activity.class);
        bar = main.findViewById(R.id.bottomBar);
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private View root() {
        return main.getWindow().getDecorView();
    }

    /** Taps the 客运管理 tab and logs in to KG in the dialog it shows. */
    private void kgLogin(String id, String password) {
        bar.selectTab(3);
        Host.idle(100);
        View dialog = Host.dialog().getWindow().getDecorView();
        assertTrue(Host.texts(dialog).contains("请输入客管ID和密码"));
        List<EditText> inputs = Host.views(dialog, EditText.class);
        inputs.get(0).setText(id);
        inputs.get(1).setText(password);
        Host.clickText(dialog, "登录");
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || Host.texts(Host.dialog().getWindow().getDecorView()).contains("登录失败"), 15000);
    }

    private static int stations() {
        List<?> list = new DBFunction(Host.app()).getTrainStationsList("G101");
        return list == null ? 0 : list.size();
    }

    @Test
    public void theKgTabAsksForTheKgLoginThenKeepsTheUserAndLoadsTheStations() {
        kgLogin("kg001", "123456");

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("kg001", PreferenceUtils.getInstance().getUserId());
        assertTrue(Host.idleUntil(() -> stations() == 4, 15000));
        assertTrue(Host.texts(root()).toString(), Host.texts(root()).contains("客运管理"));
    }

    @Test
    public void aRefusedKgLoginShowsTheReasonAndStoresNoUser() {
        kgLogin("kg001", "000000");

        String dialog = Host.texts(Host.dialog().getWindow().getDecorView()).toString();
        assertTrue(dialog, dialog.contains("登录失败") && dialog.contains("用户名或密码错误"));
        assertEquals("", PreferenceUtils.getInstance().getUserId());
    }

    @Test
    public void withTheKgUserAndStationsTheKgTabOpensTheTrainofficeModules() {
        kgLogin("kg001", "123456");
        Host.idleUntil(() -> stations() == 4, 15000);
        bar.selectTab(3);
        Host.idle(300);
        List<String> texts = Host.texts(root());
        assertTrue(texts.toString(), texts.contains("生产作业") && texts.contains("乘务日志"));

        assertTrue(Host.clickText(root(), "上水管理"));

        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(WaterMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theEmergencyFunctionOpensTheEmergencyScreen() {
        kgLogin("kg001", "123456");
        Host.idleUntil(() -> stations() == 4, 15000);

        assertNull(FuctionControler.getFuctionByName("应急处置", main));
        Host.idleUntil(() -> shadowOf(Host.app()).peekNextStartedActivity() != null, 15000);
        // no emergency is open on the train: the KG history (406) has no event, so the screen to report one opens
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(YingJiActivity.class.getName(), next.getComponent().getClassName());
    }
}
