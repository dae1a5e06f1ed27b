package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.app.Dialog;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.login.LoginUtil;
import com.talterex.ApiUtil;
import com.talnolia.toa.trainoffice2.db.DBFunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The crew member on board as the 客运管理 screens find him: kg001 (张明, 列车长, 北京客运段 高铁一队,
 * trains G101 and Z19 in the stand-ins' staff store) logged in for G101 today through kyzc2018's
 * LoginUtil (KG login model, which writes trainoffice2's SharePrefBaseData and DBFunction), and
 * Main2Activity open, whose start downloads the train's stations (GetTrainStationAsync) into the
 * cache its 客运管理 buttons wait for.
 */
public final class OnDuty {

    public static final String USER = "kg001";
    public static final String TRAIN = "G101";

    private OnDuty() {
    }

    /** Logs in (LoginUtil.loginByAccount, as LoginActivity does) and opens Main2Activity with the stations cached. */
    public static Main2Activity onTrain() {
        loggedIn();
        return main();
    }

    /** The same for kg302 (陈静, 列车长 of 杭州客运段, HZH), on G101 too. */
    public static Main2Activity onTrainInHangzhou() {
        loggedIn("上海局", "H", "杭州客运段", "HZH", "陈静", "13800005001", "kg302", "333333");
        return main();
    }

    private static Main2Activity main() {
        Main2Activity main = Host.open(Main2Activity.class);
        DBFunction db = new DBFunction(Host.app());
        until(() -> {
            List<?> stations = db.getTrainStationsList(TRAIN);
            return stations != null && !stations.isEmpty();
        }, 15000);
        return main;
    }

    /** Only the login: the state every trainoffice2 screen reads. */
    public static void loggedIn() {
        loggedIn("北京局", "P", "北京客运段", "BJP", "张明", "13800001001", USER, "123456");
    }

    static void loggedIn(String bureauName, String bureauCode, String deptName, String deptCode, String name, String phone,
                                 String user, String password) {
        final String[] outcome = new String[1];
        LoginUtil.loginByAccount(TRAIN, new SimpleDateFormat("yyyyMMdd").format(new Date()), bureauName, bureauCode, deptName, deptCode,
                name, phone, user, password, new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String s) {
                        outcome[0] = "ok";
                    }

                    @Override
                    public void onFailed(Exception ex, String s) {
                        outcome[0] = s;
                    }
                });
        until(() -> outcome[0] != null, 15000);
        assertEquals("login", "ok", outcome[0]);
    }

    /** Presses a Main2Activity 客运管理 button and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T press(Runnable button, Class<T> expected) throws Exception {
        button.run();
        Activity next = Host.openNext();
        assertTrue("opened " + next, expected.isInstance(next));
        return (T) next;
    }

    /** Runs the main looper until the condition holds (the app's replies handed over), at most maxMillis. */
    public static void until(BooleanSupplier condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.idle(100);
        }
        assertTrue("waited " + maxMillis + " ms", condition.getAsBoolean());
    }

    /** Waits until the request's progress dialog has gone (the reply arrived and was handled). */
    public static void replied() {
        until(() -> {
            Dialog d = Host.dialog();
            return d == null || !(d instanceof android.app.ProgressDialog);
        }, 20000);
    }

    /** Texts of the screen and of the dialog on top, if any. */
    public static String seen(Activity screen) {
        Dialog d = Host.dialog();
        return Host.texts(screen.getWindow().getDecorView()) + (d == null ? "" : " dialog " + Host.texts(d.getWindow().getDecorView()));
    }

    /** Presses the positive button of the alert on top (its listener runs on the main looper). */
    public static void confirm() {
        android.app.AlertDialog alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    /** Texts of a row of a list as its adapter draws it. */
    public static String row(android.widget.AdapterView<?> list, int position) {
        assertTrue("rows " + list.getCount(), list.getCount() > position);
        return Host.texts(list.getAdapter().getView(position, null, (android.view.ViewGroup) list)).toString();
    }

    /**
     * Presses an entry on Main2Activity's 客运管理 tab (its pages 客运管理 and 生产作业) and opens the
     * screen it starts.
     */
    public static <T extends Activity> T press(Main2Activity main, String entry, Class<T> expected) throws Exception {
        ((com.ashokvarma.bottomnavigation.BottomNavigationBar) main.findViewById(com.elravia.zjj.kyzc2018.R.id.bottomBar)).selectTab(3);
        Host.idle(300);
        assertTrue("no " + entry + " in " + Host.texts(main.getWindow().getDecorView()), Host.clickText(main.getWindow().getDecorView(), entry));
        Activity next = Host.awaitNext(20000);
        assertTrue("opened " + next, expected.isInstance(next));
        return expected.cast(next);
    }
}
