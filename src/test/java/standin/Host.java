package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android and the device do for the app under Robolectric: the stand-in servers on this
 * machine, the user granting the permissions, the phone's identity, starting the services and
 * activities the app asks for, running the main looper, and reading or photographing a screen.
 * No job logic of its own.
 */
public final class Host {

    /** The phone the app runs on (IMEI of 15 digits, an 11-digit number). */
    public static final String IMEI = "867530912345678";
    public static final String PHONE = "13800138000";

    private static StandIns servers;

    private Host() {
    }

    /** The stand-in servers on their default loopback ports, started once per test JVM. */
    public static synchronized StandIns servers() throws Exception {
        if (servers == null) {
            servers = StandIns.startAll(new File("/usr/sbin/mosquitto").canExecute());
            Runtime.getRuntime().addShutdownHook(new Thread(servers::stopAll));
        }
        return servers;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The phone: SD card mounted, its IMEI and number, and the user accepting every permission
     * the app asks for.
     */
    public static void device(Application app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(IMEI);
        shadowOf(tm).setImei(IMEI);
        shadowOf(tm).setLine1Number(PHONE);
    }

    /** Runs the main looper for the given time (posted and delayed work, replies handed over). */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            startServices();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and starts each service the app asked Android to start. */
    @SuppressWarnings("unchecked")
    public static void startServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            } catch (Exception e) {
                System.out.println("[host] service " + intent.getComponent() + " failed: " + e);
            }
        }
    }

    /** Opens an activity as Android does (created, started, resumed, visible). */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(app(), cls));
    }

    /** The next activity the app asked to start, opened; null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static Activity openNext() throws ClassNotFoundException {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** The dialog on top, if one is showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Every text the user can see in a view tree, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws a view tree into a PNG file. */
    public static void screenshot(View root, File png) throws Exception {
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A copy of the stand-in's train baseCode in its timetable under newCode, running now: its first
     * stop departDelayMinutes from now (negative: already left) and each next stop minutesApart
     * later, with copies of the base train's tickets (numbers prefixed "R"). Made once per JVM.
     * Returns the start date (yyyyMMdd) of the run.
     */
    public static synchronized String running(String baseCode, String newCode, int departDelayMinutes, int minutesApart) {
        Store store = Store.shared();
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(java.util.Calendar.SECOND, 0);
        start.add(java.util.Calendar.MINUTE, departDelayMinutes);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA);
        com.alibaba.fastjson.JSONObject made = store.train(newCode);
        if (made != null) {
            return made.getString("runDate");
        }
        com.alibaba.fastjson.JSONObject train = com.alibaba.fastjson.JSON.parseObject(store.train(baseCode).toJSONString());
        train.put("trainCode", newCode);
        train.put("runDate", day.format(start.getTime()));
        java.util.Calendar at = (java.util.Calendar) start.clone();
        java.text.SimpleDateFormat hhmm = new java.text.SimpleDateFormat("HHmm", java.util.Locale.CHINA);
        for (Object o : train.getJSONArray("stops")) {
            com.alibaba.fastjson.JSONObject stop = (com.alibaba.fastjson.JSONObject) o;
            long days = (day.parse(day.format(at.getTime()), new java.text.ParsePosition(0)).getTime()
                    - day.parse(day.format(start.getTime()), new java.text.ParsePosition(0)).getTime() + 3600000L) / 86400000L;
            stop.put("arrive", hhmm.format(at.getTime()));
            stop.put("depart", hhmm.format(at.getTime()));
            stop.put("dayDiff", (int) days);
            at.add(java.util.Calendar.MINUTE, minutesApart);
        }
        store.trains().add(train);
        for (com.alibaba.fastjson.JSONObject t : store.allTickets()) {
            if (t.getString("trainCode").equals(baseCode) && "*".equals(t.getString("startDate"))) {
                com.alibaba.fastjson.JSONObject copy = (com.alibaba.fastjson.JSONObject) t.clone();
                copy.put("trainCode", newCode);
                copy.put("ticketNo", "R" + t.getString("ticketNo").substring(1));
                copy.put("orderNo", "R" + t.getString("orderNo").substring(1));
                store.addTicket(copy);
            }
        }
        return train.getString("runDate");
    }

    /** The G101 copy G9101 running now: left its first stop 3 h ago, its last stop 1 h ahead. */
    public static String g9101() {
        return running("G101", "G9101", -180, 60);
    }

    /**
     * A crew member on the run of trainCode that starts on startDate, as LoginActivity leaves
     * them: the local login of LoginUtil (no 客管 account: prefs train, date, name, unit), the
     * job in FinalKit, and the ZC login of LoginUser, whose timers download the base data (train,
     * stops, seats, seat areas) into the DB through the DTOs. Staff kg001 (张明,
     * 北京局/北京客运段) of stubs/data. Kept when the same run and job are already on board.
     */
    public static void boarded(String trainCode, String startDate, String job) {
        freshClicks();
        // a spinner selects as on a phone: selecting the selected item again reports nothing
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        com.rallelin.zcapi.model.User user = com.rallelin.zcapi.LoginUser.getInstance().getUser();
        boolean same = com.rallelin.zcapi.LoginUser.isLogin() && trainCode.equals(user.getTrainCode()) && startDate.equals(user.getStartDate());
        if (!same) {
            // another run: sign off as 退乘 does (ZC logout, trip prefs, DB trip data, train caches)
            if (com.rallelin.zcapi.LoginUser.isLogin()) {
                offMain(() -> com.rallelin.zcapi.LoginUser.getInstance().userLogout("V2.002.00"));
            }
            com.elravia.zjj.kyzc2018.constant.Infos.clearDbDate();
            com.elravia.zjj.kyzc2018.db.cache.SharedPCache.getInstance().clearTrain();
            new com.elravia.zjj.kyzc2018.db.editortab.SharedPTrain("").clearTrain();
        }
        splashFiles();
        com.elravia.zjj.kyzc2018.activity.login.LoginUtil.loginByAccount(trainCode, startDate, "北京局", "P", "北京客运段", "BJP",
                "张明", "13800001001", "", "", null);
        com.util.FinalKit.putString("trainCode", trainCode);
        com.util.FinalKit.putString("jobTypeName", job);
        com.elravia.zjj.kyzc2018.util.PreferenceUtils.getInstance().setPosition(job.equals("列车长") ? "1" : job.equals("值班员") ? "2" : "3");
        if (!same) {
            user.setStartDate(startDate);
            user.setTrainCode(trainCode);
            user.setUserNanme("张明");
            user.setUserNo("13800001001");
            user.setBrCode("P");
            user.setKydCode("BJP");
            user.setDbczLogin(true);
            long ready = System.currentTimeMillis() + 10000;
            do {
                idle(200); // the app's RpcService binds the ZC channel
            } while (com.rallelin.zcrpc.protocol.udpclient.ClientChannel.getInstance().getUdpState() != 1 && System.currentTimeMillis() < ready);
            for (int attempt = 0; attempt < 3 && !com.rallelin.zcapi.LoginUser.isLogin(); attempt++) {
                offMain(() -> {
                    try {
                        com.rallelin.zcapi.LoginUser.getInstance().userLogin(user, true, "20211112KYZC1112");
                    } catch (RuntimeException e) {
                        System.out.println("[host] ZC login: " + e);
                    }
                });
            }
            if (!com.rallelin.zcapi.LoginUser.isLogin()) {
                throw new IllegalStateException("ZC login of " + trainCode + " failed");
            }
        }
        trainCacheFile();
        long end = System.currentTimeMillis() + 60000;
        while (!(com.elravia.zjj.kyzc2018.util.DBUtil.queryAllTrainDirs().size() > 0
                && trainCode.equals(com.elravia.zjj.kyzc2018.util.DBUtil.queryAllTrainDirs().get(0).getTrainCode())
                && com.elravia.zjj.kyzc2018.util.DBUtil.queryAllStopTimes().size() > 0
                && com.elravia.zjj.kyzc2018.util.DBUtil.queryCoachnos().size() > 0
                && com.elravia.zjj.kyzc2018.util.DBUtil.queryAllSeatAreas().size() > 0)) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("base data of " + trainCode + " not downloaded: " + com.elravia.zjj.kyzc2018.util.DBUtil.queryAllTrainDirs().size()
                        + " train dirs, " + com.elravia.zjj.kyzc2018.util.DBUtil.queryAllStopTimes().size() + " stops, coaches " + com.elravia.zjj.kyzc2018.util.DBUtil.queryCoachnos()
                        + ", " + com.elravia.zjj.kyzc2018.util.DBUtil.queryAllSeatAreas().size() + " seat areas");
            }
            idle(200);
        }
    }

    /** Runs a blocking call of the app (network) on its own thread while the main looper runs. */
    public static void offMain(Runnable call) {
        Thread t = new Thread(call);
        t.start();
        while (t.isAlive()) {
            idle(100);
        }
    }

    /**
     * ButterKnife lets one click through until a runnable it posts re-enables clicks; a test that
     * ends before the looper runs it leaves clicks off for the next test of the JVM (a new
     * process on a phone starts with them on).
     */
    public static void freshClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the business data of the run's stops that the app's timers download after the
     * base data (gs_info: the lost tickets; pass_infor: the counts per station) is in the DB.
     */
    public static void businessData() {
        long end = System.currentTimeMillis() + 30000;
        while (com.elravia.zjj.kyzc2018.util.DBUtil.queryGSTicketsAll().isEmpty() || com.elravia.zjj.kyzc2018.util.DBUtil.queryAllPassInfos().isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("business data not downloaded");
            }
            idle(200);
        }
    }

    /** Picks a row of the single-choice list dialog on top (the app's select_dialog_list). */
    public static void pick(int position) {
        idle(100);
        android.widget.ListView choices = dialog().findViewById(com.elravia.zjj.kyzc2018.R.id.lv);
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        idle(100);
    }

    /** Runs the main looper until the condition holds (at most timeoutMillis); whether it holds. */
    public static boolean until(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(100);
        }
        return true;
    }

    /**
     * What SplashActivity leaves on the phone before any screen: the app's folders, the
     * dictionaries copied from the assets (seat, ticket, paper, train class, water stations) and
     * the seat and ticket types in the DB.
     */
    public static void splashFiles() {
        Application app = app();
        try {
            for (String dir : new String[]{com.elravia.zjj.kyzc2018.util.FileUtil.appPath, com.elravia.zjj.kyzc2018.util.FileUtil.dir_appdatas,
                    com.elravia.zjj.kyzc2018.util.FileUtil.dir_applog, com.elravia.zjj.kyzc2018.util.FileUtil.dir_wltlib}) {
                new File(dir).mkdirs();
            }
            for (String name : new String[]{"seat_type.txt", "ticket_type.txt", "paper_dic.dat", "seat_type.dat", "ticket_type.dat",
                    "train_class.dat", "water_station.txt"}) {
                com.elravia.zjj.kyzc2018.util.FileUtil.copyAssetFileToFiles(app, name, com.elravia.zjj.kyzc2018.util.FileUtil.dir_appdatas);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        com.elravia.zjj.kyzc2018.util.DBUtil.deleteAllSeatType();
        com.elravia.zjj.kyzc2018.util.DBUtil.saveSeatTypeLists(com.elravia.zjj.kyzc2018.util.DataUtil.getSeatTypes(app));
        com.elravia.zjj.kyzc2018.util.DBUtil.deleteAllTicketType();
        com.elravia.zjj.kyzc2018.util.DBUtil.saveTicketTypeLists(com.elravia.zjj.kyzc2018.util.DataUtil.getTicketTypes(app));
    }

    /** The user's tap on a view, and the looper running what it posted (ButterKnife re-enables clicks). */
    public static void tap(View view) {
        view.performClick();
        idle(50);
    }

    /** Presses the button (or any view) of the dialog on top that shows the given text. */
    public static void press(String text) {
        View button = find(dialog().getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(dialog().getWindow().getDecorView()));
        }
        tap(button);
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view of that class in a view tree (an input in a dialog, say). */
    public static View find(View v, Class<? extends View> cls) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (cls.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The start date (yyyyMMdd) of the run the crew is on. */
    public static String startDate() {
        return com.rallelin.zcapi.LoginUser.getInstance().getUser().getStartDate();
    }

    /** Taps the text as the user sees it in a view tree: the view showing it or the row holding it. */
    public static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /**
     * The train cache file ("rpc-train_cache": login user, train, stops, download progress) as the
     * phone keeps it: the app's singletons opened it in the first test of this JVM, so a later
     * test's Application gets the same entries in its own copy, which code that opens the file
     * anew (new SharedPCache("")) reads.
     */
    public static void trainCacheFile() {
        android.content.SharedPreferences kept = com.elravia.zjj.kyzc2018.db.cache.SharedPCache.getInstance().getSharedPreferences();
        android.content.SharedPreferences current = app().getSharedPreferences("rpc-train_cache", Context.MODE_PRIVATE);
        if (kept == current) {
            return;
        }
        android.content.SharedPreferences.Editor editor = current.edit().clear();
        for (java.util.Map.Entry<String, ?> e : kept.getAll().entrySet()) {
            if (e.getValue() instanceof String) {
                editor.putString(e.getKey(), (String) e.getValue());
            }
        }
        editor.commit();
    }

    /** The last intent the app started for that activity since the previous call (null if none). */
    public static Intent started(Class<? extends Activity> cls) {
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }
}
