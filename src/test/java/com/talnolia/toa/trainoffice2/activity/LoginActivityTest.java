package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The trainoffice2 shell from its own launcher on a fresh phone: the splash counts down to the
 * dept choice, then login in the chosen dept, train selection with its stations, the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void fromItsLauncherTheUserPicksTheDeptLogsInPicksTheTrainAndReachesTheHome() throws Exception {
        SharePrefBaseData prefs = new SharePrefBaseData(Host.app());
        assertNull(prefs.getDeptCode());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Host.app().getPackageName());
        List<String> launchers = new ArrayList<>();
        for (ResolveInfo launcher : Host.app().getPackageManager().queryIntentActivities(main, 0)) {
            launchers.add(launcher.activityInfo.name + " " + launcher.loadLabel(Host.app().getPackageManager()));
        }
        assertTrue(launchers.toString(), launchers.contains(SplashActivity.class.getName() + " 客管软件"));
        Host.open(SplashActivity.class, main.setClass(Host.app(), SplashActivity.class));

        SelectDeptActivity dept = (SelectDeptActivity) Host.awaitNext(10000);
        Crew.goOn(dept);
        assertEquals("BJP", prefs.getDeptCode());
        assertEquals("北京铁路局", prefs.getBureauName());

        LoginActivity login = (LoginActivity) Host.awaitNext(10000);
        ((EditText) login.findViewById(R.id.login_et_user)).setText("kg001");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("000000");
        ((EditText) login.findViewById(R.id.login_et_mobile)).setText(Host.PHONE);
        Crew.button(login, "登录");
        Crew.dialog("1002:用户名或密码错误", 15000);
        ProductionCrew.press("确定");
        Crew.goOn(login);
        SelectTrainActivity select = (SelectTrainActivity) Host.awaitNext(15000);
        assertEquals("张明", prefs.getCurrentEmployeeName());
        assertEquals("高铁一队", prefs.getCurrentEmployeeTeam());

        Crew.goOn(select);
        NewMainActivity home = (NewMainActivity) Host.awaitNext(15000);
        assertEquals("G101", prefs.getCurrentTrain());
        assertEquals(Arrays.asList("北京南", "济南西", "南京南", "上海虹桥"),
                Arrays.asList(new DBFunction(Host.app()).getTrainStations("G101")));
        Host.idle(500);
        String shown = Host.texts(home.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("北京南, " + ProductionCrew.today() + " 07:00:00") && shown.contains("上海虹桥, " + ProductionCrew.today() + " 12:00:00"));
    }

    @Test
    public void aForcedUpdateCancelledWhileItDownloadsDoesNotOpenTheInstaller() throws Exception {
        // a newer 客管 that must be installed, its package coming slowly down the line
        com.alibaba.fastjson.JSONArray offered = standin.Store.shared().config().getJSONArray("apkVersions");
        com.alibaba.fastjson.JSONObject update = com.alibaba.fastjson.JSON.parseObject(
                "{\"versionName\":\"99.0\",\"force\":true,\"downloadToken\":\"kg-99.0\",\"size\":4096,\"pauseMillis\":20000}");
        offered.add(update);
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Host.open(SplashActivity.class, main.setClass(Host.app(), SplashActivity.class));
            Crew.selectDept((SelectDeptActivity) Host.awaitNext(10000), "互联网通道");

            UpdateVersionActivity version = (UpdateVersionActivity) Host.awaitNext(15000);
            android.widget.TextView progress = version.findViewById(R.id.tv_update_version_progressText);
            Crew.until(() -> progress.getText().toString().endsWith("%"), 15000);
            assertEquals("50%", progress.getText().toString());
            Crew.button(version, "取消");
            assertTrue(version.isFinishing());

            Host.idle(15000);
            for (Intent next; (next = org.robolectric.Shadows.shadowOf(Host.app()).getNextStartedActivity()) != null; ) {
                assertTrue(next.toString(), !"application/vnd.android.package-archive".equals(next.getType()));
            }
        } finally {
            offered.remove(update);
        }
    }
}
