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

    /**
     * Runs the main looper for the given time (posted and delayed work, replies handed over), and
     * on while the app's work is in flight, for at most 10 s more.
     */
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
        } while (System.currentTimeMillis() < end || (inFlight() || inFlight()) && System.currentTimeMillis() < end + 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True while work the app started is still on its way: a thread other than the test's that
     * runs on the CPU, or waits for the answer to an HTTP call. A thread that sleeps, waits for
     * work, or listens on a socket for whatever comes is idle. (On a loaded machine an answer
     * takes longer than a test's wait for it.)
     */
    private static boolean inFlight() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = e.getValue();
            if (e.getKey() == Thread.currentThread() || e.getKey().getState() != Thread.State.RUNNABLE || stack.length == 0) {
                continue;
            }
            if (!stack[0].isNativeMethod()) {
                return true;
            }
            for (StackTraceElement frame : stack) {
                String c = frame.getClassName();
                if (c.startsWith("okhttp3.internal.http.") || c.startsWith("org.apache.http.impl.client.")
                        || c.startsWith("sun.net.www.protocol.http.") || c.startsWith("org.xutils.http.")) {
                    return true;
                }
            }
        }
        return false;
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

    /**
     * Runs the main looper until the app asks for a new screen (at most timeoutMillis), then opens
     * it; null when it asked for none in that time.
     */
    public static Activity awaitNext(long timeoutMillis) throws ClassNotFoundException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (shadowOf(app()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            idle(100);
        }
        return openNext();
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
     * Runs the main looper until the app's ZC link (com.rallelin.zcrpc ClientChannel, started by
     * the RpcService App.onCreate asks for) has bound its port, at most timeoutMillis.
     */
    public static boolean awaitZcLink(long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (com.rallelin.zcrpc.protocol.udpclient.ClientChannel.getInstance().getUdpState() != 1
                && System.currentTimeMillis() < end) {
            idle(100);
        }
        return com.rallelin.zcrpc.protocol.udpclient.ClientChannel.getInstance().getUdpState() == 1;
    }

    /**
     * The phone's NFC switched on (to be called before the app opens its reader screen), and the
     * intent Android hands that screen when the user holds a tag with this id to the phone.
     */
    public static android.content.Intent nfcTag(byte[] id) {
        shadowOf(app().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(app())).setEnabled(true);
        android.nfc.Tag tag = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.nfc.Tag.class, "createMockTag",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(byte[].class, id),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int[].class, new int[]{1}),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.Bundle[].class, new android.os.Bundle[]{new android.os.Bundle()}),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(long.class, 0L));
        return new android.content.Intent(android.nfc.NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(android.nfc.NfcAdapter.EXTRA_TAG, tag).putExtra(android.nfc.NfcAdapter.EXTRA_ID, id);
    }

    /**
     * The time of the broadcast alarms the app set with this action comes. Android sends each
     * broadcast; one naming its receiver reaches only the receiver the manifest declares (not
     * those the app registered at run time, which Robolectric would also match by class).
     */
    public static void fireAlarms(String action) throws Exception {
        android.app.AlarmManager alarms = (android.app.AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (!shadowOf(alarm.operation).isBroadcast() || !action.equals(intent.getAction())) {
                continue;
            }
            if (intent.getComponent() != null) {
                ((android.content.BroadcastReceiver) Class.forName(intent.getComponent().getClassName())
                        .getDeclaredConstructor().newInstance()).onReceive(app(), intent);
            } else {
                app().sendBroadcast(intent);
            }
        }
        idle(100);
    }

    /** The phone registered in a China Mobile cell (operator 46000) with this area code and cell id. */
    public static void inCell(int lac, int cid) {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperator("46000");
        shadowOf(tm).setSimOperator("46000");
        shadowOf(tm).setSubscriberId("460001234567890");
        android.telephony.gsm.GsmCellLocation cell = new android.telephony.gsm.GsmCellLocation();
        cell.setLacAndCid(lac, cid);
        shadowOf(tm).setCellLocation(cell);
    }

    /** Runs the main looper until the condition holds or maxMillis pass; true when it holds. */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(100);
        }
        return true;
    }

    /** Runs the main looper until the app's UDP link to the ZC centre is up (SplashActivity waits for it too). */
    public static void zcLink() {
        if (!idleUntil(() -> com.rallelin.zcrpc.protocol.udpclient.ClientChannel.getInstance().getUdpState() == 1, 15000)) {
            throw new IllegalStateException("the ZC link did not come up");
        }
    }

    /** The visible views of a type in a view tree, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collectViews(root, type, out);
        return out;
    }

    private static <T extends View> void collectViews(View v, Class<T> type, List<T> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectViews(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Taps the visible text view showing exactly this text (a button, a list row, a tab): the
     * nearest view that handles the tap gets it; false when there is no such text. Pending
     * layout (a list that has just been shown) runs first.
     */
    public static boolean clickText(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (TextView v : views(root, TextView.class)) {
            if (text.equals(String.valueOf(v.getText()).trim())) {
                View target = v;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    View parent = (View) target.getParent();
                    if (parent instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                        int position = list.getPositionForView(target);
                        return list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    }
                    target = parent;
                }
                return target.performClick();
            }
        }
        return false;
    }

    /**
     * What signing off and the end of the app's process leave behind, for @After: the app's
     * statics outlive a test's Application (Robolectric keeps them for the next test), so the
     * crew is signed off locally as the app does (the ZC user and train data, the DB and the
     * per-trip prefs: Infos.clearDbDate), the wallet mode is dropped and the UDP socket of the
     * ZC link is closed, so that the next test's app binds its port afresh. Work already posted
     * to the main thread runs first (ButterKnife's click debounce is re-armed that way), and so
     * does the ZC work the login set going (settle).
     */
    public static void endProcess() {
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        com.rallelin.zcapi.LoginUser.getInstance().setDefaultUser();
        com.rallelin.zcapi.Train.getInstance().trainClear(com.rallelin.zcapi.LoginUser.API_TRAIN);
        com.elravia.zjj.kyzc2018.constant.Infos.clearDbDate();
        com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils.isWalletVersion = false;
        com.rallelin.zcrpc.protocol.udpclient.ClientChannel.getInstance().stop();
    }

    /**
     * Runs the main looper until the ZC work the login set going has run out, as it has by the
     * time a user signs off (at most 10 s): each table download finished, and no other thread in
     * the SDK's timers and table tasks (com.rallelin.zcapi). The last base table (whole_seat_area)
     * counts as finished before its thread (DbSeatArea.nextDownloadFile) adds the stop timers to
     * the train and runs them. Signed off before that, the downloads would retry with the
     * signed-off user, and the stop timers, added to the cleared train, would set its current stop
     * and stay first in its timer list, where the next sign-on's LoginUser.userLogin runs them
     * with no stop times yet (停靠站参数不能为空).
     */
    public static void settle() {
        java.util.Map<String, ? extends com.rallelin.zcrpc.task.progress.impl.FileProgress> downloads =
                com.rallelin.zcapi.Train.getInstance().getFprog();
        idleUntil(() -> {
            for (com.rallelin.zcrpc.task.progress.impl.FileProgress p : downloads.values()) {
                if (!"已完成".equals(p.getPercenta())) {
                    return false;
                }
            }
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : e.getValue()) {
                    if (e.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.rallelin.zcapi.")) {
                        return false;
                    }
                }
            }
            return true;
        }, 10000);
    }

    /**
     * The crew signed on as LoginActivity leaves it, for the tests of the screens behind the
     * login: the form's prefs (job, train, today's date, name, phone, 北京局 / 北京客运段) and the
     * device login on the ZC centre (LoginUser.userLogin), which starts the base-data download.
     */
    public static void signOn(String job, String trainCode, String name, String phone) {
        zcLink();
        java.util.Date today = new java.util.Date();
        com.util.FinalKit.putString("jobTypeName", job);
        com.util.FinalKit.putString("trainCode", trainCode);
        com.elravia.zjj.kyzc2018.util.PreferenceUtils p = com.elravia.zjj.kyzc2018.util.PreferenceUtils.getInstance();
        p.setTrainCode(trainCode);
        p.setStartDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(today));
        p.setName(name);
        p.setUserPhone(phone);
        p.setBureauName("北京局");
        p.setBureauCode("P");
        p.setDeptName("北京客运段");
        p.setDeptCode("BJP");
        p.setPosition(String.valueOf(java.util.Arrays.asList("列车长", "值班员", "列车员").indexOf(job) + 1));
        com.rallelin.zcapi.model.User user = com.rallelin.zcapi.LoginUser.getInstance().getUser();
        user.setStartDate(new java.text.SimpleDateFormat("yyyyMMdd").format(today));
        user.setTrainCode(trainCode);
        user.setUserNanme(name);
        user.setUserNo(phone);
        user.setBrCode("P");
        user.setKydCode("BJP");
        user.setDbczLogin(true);
        String softVer = com.elravia.zjj.kyzc2018.constant.Infos.PACKAGEDATE.replace("-", "") + com.elravia.zjj.kyzc2018.constant.Infos.SUBVER;
        com.rallelin.zcrpc.model.RpcResponse r = com.rallelin.zcapi.LoginUser.getInstance().userLogin(user, true, softVer);
        if (r.getRetcode() != 0) {
            throw new IllegalStateException("device login refused: " + r.getErrorMsg());
        }
    }

    /** The first view of this class in a view tree. */
    public static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts of every row a list shows (RecyclerView or AdapterView), one list per row, each
     * row made and bound by the list's own adapter as scrolling to it would; the drafted layouts
     * may leave a list too little height to lay its rows out on the screen.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<List<String>> rows(View list) {
        List<List<String>> out = new ArrayList<>();
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
            android.support.v7.widget.RecyclerView.Adapter adapter = rv.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                out.add(texts(holder.itemView));
            }
        } else if (list instanceof android.widget.AdapterView) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) list).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.add(texts(adapter.getView(i, null, (ViewGroup) list)));
            }
        }
        return out;
    }

    /**
     * A crew member logged in on a train run starting today, with the base data downloaded: the
     * trip cleared as the start does with no user (Infos.clearDbDate), the account prefs LoginUtil writes (张明, 北京局/北京客运段, 列车长), then LoginActivity.loginZC's
     * device login LoginUser.userLogin against the ZC stand-in, whose timers download the train,
     * stop times, seats and seat areas into the app DB. Returns the start date (yyyyMMdd).
     */
    public static String loginCrew(String trainCode) {
        com.elravia.zjj.kyzc2018.constant.Infos.clearDbDate();
        String startDate = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        com.elravia.zjj.kyzc2018.util.PreferenceUtils p = com.elravia.zjj.kyzc2018.util.PreferenceUtils.getInstance();
        p.setTrainCode(trainCode);
        p.setStartDate(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6));
        p.setName("张明");
        p.setUserPhone("13800001001");
        p.setBureauName("北京局");
        p.setBureauCode("P");
        p.setDeptName("北京客运段");
        p.setDeptCode("BJP");
        p.setPosition("1");
        com.util.FinalKit.putString("trainCode", trainCode);
        com.util.FinalKit.putString("jobTypeName", "列车长");
        com.rallelin.zcapi.LoginUser login = com.rallelin.zcapi.LoginUser.getInstance();
        com.rallelin.zcapi.model.User user = login.getUser();
        startServices();
        newProcess();
        startFiles();
        long end = System.currentTimeMillis() + 20000;
        if (user.isLogin()) {
            // an earlier test's trip in this JVM: signed off as 退乘 does, which clears the SDK's train
            settle();
            background(() -> login.userLogout("V2.002.00"));
            if (user.isLogin()) {
                login.setDefaultUser();
            }
        }
        while (!user.isLogin() && System.currentTimeMillis() < end) {
            user.setStartDate(startDate);
            user.setTrainCode(trainCode);
            user.setUserNanme("张明");
            user.setUserNo("13800001001");
            user.setBrCode("P");
            user.setKydCode("BJP");
            user.setDbczLogin(true);
            String softVer = com.elravia.zjj.kyzc2018.constant.Infos.PACKAGEDATE.replace("-", "") + com.elravia.zjj.kyzc2018.constant.Infos.SUBVER;
            background(() -> login.userLogin(user, true, softVer));
        }
        // the last of the base tables (train, stops, seats, seat areas) stored (state 36), the cached user carrying the train number
        com.rallelin.zcapi.service.DbService db = com.rallelin.zcapi.service.DbService.getInstance();
        while (System.currentTimeMillis() < end && (db.getFileDownloadFprog("whole_seat_area") == null
                || db.getFileDownloadFprog("whole_seat_area").getStatus() != 36
                || com.elravia.zjj.kyzc2018.util.DBUtil.queryAllStopTimes().isEmpty()
                || com.rallelin.zcapi.LoginUser.TRAIN_NO_DEF.equals(com.elravia.zjj.kyzc2018.db.cache.SharedPCache.getInstance().readLoginUser_init().getTrainNo()))) {
            idle(200);
        }
        return startDate;
    }

    /** Runs a blocking call of the app off the main thread (as its screens do), the main looper running meanwhile. */
    public static void background(Runnable call) {
        Thread t = new Thread(() -> {
            try {
                call.run();
            } catch (RuntimeException e) {
                System.out.println("[host] " + e);
            }
        });
        t.start();
        while (t.isAlive()) {
            idle(100);
        }
    }

    /**
     * Taps the row of a list that shows this text, as the user does after scrolling to it (the
     * list is laid out tall enough to hold its rows first).
     */
    public static void clickRow(View list, String text) {
        if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> av = (android.widget.AdapterView<?>) list;
            List<List<String>> rows = rows(list);
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).contains(text)) {
                    av.performItemClick(av.getAdapter().getView(i, null, av), i, av.getAdapter().getItemId(i));
                    idle(100);
                    return;
                }
            }
            throw new AssertionError("no row \"" + text + "\" in " + rows);
        }
        int width = Math.max(list.getWidth(), 480);
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 20000);
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                group.getChildAt(i).performClick();
                idle(100);
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + rows(list));
    }

    /**
     * What a new process would give the app where an earlier test in this JVM left static state
     * behind: the train caches and table writers (registered once) reopen this Application's prefs,
     * the data file paths point into this Application's folders, and ButterKnife's click debounce
     * (re-armed by a main-looper post the earlier test may not have run) accepts clicks again.
     */
    public static void newProcess() {
        com.rallelin.register.bus.TableManager.findTableObject("rpc-train_info");
        for (com.rallelin.register.bundle.BundleConfigModel table : com.rallelin.register.bundle.BundleConfigFactory.getBundleConfigModels()) {
            reopen(com.rallelin.register.bus.TableManager.findTableObject(table.moduleName));
        }
        reopen(com.elravia.zjj.kyzc2018.db.cache.SharedPCache.getInstance());
        // the data file paths a fresh process takes from this Application's folders
        String data = com.elravia.zjj.kyzc2018.util.FileUtil.dir_appdatas;
        com.elravia.zjj.kyzc2018.util.DataUtil.ticketTypeFilePath = data + "/ticket_type.txt";
        com.elravia.zjj.kyzc2018.util.DataUtil.seatTypeFilePath = data + "/seat_type.txt";
        com.elravia.zjj.kyzc2018.util.DataUtil.waterStationPath = data + "/water_station.txt";
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ZC_TaskService created as in a new process: its loop gets an executor of its own (an earlier
     * test's loop may be asleep for 3 min), and its first pass asks each stop the run has reached.
     */
    public static void startTaskLoop() throws ReflectiveOperationException {
        java.lang.reflect.Field loop = com.elravia.zjj.kyzc2018.service.ZC_TaskService.class.getDeclaredField("service");
        loop.setAccessible(true);
        loop.set(null, java.util.concurrent.Executors.newSingleThreadExecutor());
        Robolectric.buildService(com.elravia.zjj.kyzc2018.service.ZC_TaskService.class).create();
    }

    /** Picks the entry showing this text (or a text containing it) in the list of the dialog on top (a choice dialog). */
    public static void pick(String text) {
        android.widget.AdapterView<?> list = find(dialog().getWindow().getDecorView(), android.widget.AdapterView.class);
        List<List<String>> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text) || rows.get(i).stream().anyMatch(t -> t.contains(text))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                idle(100);
                return;
            }
        }
        throw new AssertionError("no entry \"" + text + "\" in " + rows);
    }

    /**
     * What the start (SplashActivity, behind whose expiry gate the tests begin) leaves for the
     * later screens: the data files copied from the assets into the app's data folder (the ID-card
     * reader's base.dat and license.lic are not among the assets), and the
     * seat and ticket types read from them into the DB.
     */
    public static void startFiles() {
        Application app = app();
        try {
            new File(com.elravia.zjj.kyzc2018.util.FileUtil.dir_appdatas).mkdirs();
            for (String file : new String[]{"seat_type.txt", "ticket_type.txt", "paper_dic.dat", "seat_type.dat", "ticket_type.dat",
                    "train_class.dat", "water_station.txt"}) {
                com.elravia.zjj.kyzc2018.util.FileUtil.copyAssetFileToFiles(app, file, com.elravia.zjj.kyzc2018.util.FileUtil.dir_appdatas);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        com.elravia.zjj.kyzc2018.util.DBUtil.deleteAllSeatType();
        com.elravia.zjj.kyzc2018.util.DBUtil.saveSeatTypeLists(com.elravia.zjj.kyzc2018.util.DataUtil.getSeatTypes(app));
        com.elravia.zjj.kyzc2018.util.DBUtil.deleteAllTicketType();
        com.elravia.zjj.kyzc2018.util.DBUtil.saveTicketTypeLists(com.elravia.zjj.kyzc2018.util.DataUtil.getTicketTypes(app));
    }

    private static void reopen(Object cache) {
        if (cache instanceof com.elravia.zjj.kyzc2018.db.editortab.SharedPTrain) {
            ((com.elravia.zjj.kyzc2018.db.editortab.SharedPTrain) cache).sharedPreferences = null;
        }
        if (cache instanceof com.elravia.zjj.kyzc2018.db.cache.SharedPCache) {
            try {
                java.lang.reflect.Field f = com.elravia.zjj.kyzc2018.db.cache.SharedPCache.class.getDeclaredField("permanentSharedPreferences");
                f.setAccessible(true);
                f.set(cache, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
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

    /** The G101 copy G9101 running now: left its first stop 3 h ago, its last stop 1 h ahead. */
    public static String g9101() {
        return running("G101", "G9101", -180, 60);
    }

    /** The start date (yyyyMMdd) of the run the crew is on. */
    public static String startDate() {
        return com.rallelin.zcapi.LoginUser.getInstance().getUser().getStartDate();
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
                com.alibaba.fastjson.JSONObject copy = t.clone();
                copy.put("trainCode", newCode);
                copy.put("ticketNo", "R" + t.getString("ticketNo").substring(1));
                copy.put("orderNo", "R" + t.getString("orderNo").substring(1));
                store.addTicket(copy);
            }
        }
        return train.getString("runDate");
    }

    /** A key person (登记状态 2) in 03/001A from station 02 to 04, stored with the ticket type code of a student ticket ("3"). */
    public static void keyPersonOnStudentTicket() {
        com.elravia.zjj.kyzc2018.bean.SeatCheckBean student = new com.elravia.zjj.kyzc2018.bean.SeatCheckBean();
        student.setCoachNo("03");
        student.setSeatNo("001A");
        student.setBoardStation("02");
        student.setArriveStation("04");
        student.setSeatType("9");
        student.setTicketType("3");
        student.setFlag1("2");
        com.elravia.zjj.kyzc2018.util.DBUtil.saveSeatCheck(student);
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
        com.rallelin.zcapi.model.User user = com.rallelin.zcapi.LoginUser.getInstance().getUser();
        boolean same = com.rallelin.zcapi.LoginUser.isLogin() && trainCode.equals(user.getTrainCode()) && startDate.equals(user.getStartDate());
        if (!same) {
            // another run: sign off as 退乘 does (ZC logout, trip prefs, DB trip data, train caches)
            if (com.rallelin.zcapi.LoginUser.isLogin()) {
                settle();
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

    /** Runs a blocking call of the app (network) on its own thread while the main looper runs. */
    public static void offMain(Runnable call) {
        Thread t = new Thread(call);
        t.start();
        while (t.isAlive()) {
            idle(100);
        }
    }

    /** Presses the button (or any view) of the dialog on top that shows the given text. */
    public static void press(String text) {
        View button = find(dialog().getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(dialog().getWindow().getDecorView()));
        }
        tap(button);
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

    /** Picks a row of the single-choice list dialog on top (the app's select_dialog_list). */
    public static void pick(int position) {
        idle(100);
        android.widget.ListView choices = dialog().findViewById(com.elravia.zjj.kyzc2018.R.id.lv);
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        idle(100);
    }

    /**
     * Runs what the user does, then the main looper (at most maxMillis), until the app ends its
     * process with System.exit; the exit status, or null when it did not. The exit is stopped
     * where the app calls it (the tests' JVM stays up), so nothing after it runs, as on a phone.
     */
    @SuppressWarnings("removal")
    public static Integer exitOf(Runnable action, long maxMillis) {
        Integer[] status = new Integer[1];
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkPermission(java.security.Permission permission, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("the app ended its process: " + code);
            }
        });
        try {
            action.run();
            idleUntil(() -> status[0] != null, maxMillis);
        } catch (SecurityException e) {
            if (status[0] == null) {
                throw e;
            }
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }

    /**
     * A passenger of the run of trainCode (a copy made by running) who leaves it at stop stopNo
     * and changes there to relayCode (another such copy): the stand-in sells them a ticket of
     * relayCode from that stop to its last stop. Made once per JVM; returns the passenger's ticket
     * of trainCode.
     */
    public static synchronized com.alibaba.fastjson.JSONObject relayPassenger(String trainCode, String relayCode, String stopNo) {
        Store store = Store.shared();
        com.alibaba.fastjson.JSONObject train = store.train(trainCode), relay = store.train(relayCode);
        for (com.alibaba.fastjson.JSONObject t : store.tickets(train, train.getString("runDate"))) {
            if (stopNo.equals(t.getString("to"))) {
                List<com.alibaba.fastjson.JSONObject> stops = Store.stops(relay);
                boolean sold = false;
                for (com.alibaba.fastjson.JSONObject o : store.tickets(relay, relay.getString("runDate"))) {
                    sold |= o.getString("idNo").equals(t.getString("idNo")) && stopNo.equals(o.getString("from"));
                }
                if (!sold) {
                    com.alibaba.fastjson.JSONObject ticket = t.clone();
                    ticket.put("trainCode", relayCode);
                    ticket.put("startDate", relay.getString("runDate"));
                    ticket.put("from", stopNo);
                    ticket.put("to", stops.get(stops.size() - 1).getString("no"));
                    ticket.put("ticketNo", "T" + t.getString("ticketNo").substring(1));
                    ticket.put("orderNo", "T" + t.getString("orderNo").substring(1));
                    store.addTicket(ticket);
                }
                return t;
            }
        }
        throw new IllegalStateException("no passenger of " + trainCode + " leaves at stop " + stopNo);
    }

    /**
     * Whether the text shows wholly inside the phone's screen once the user has scrolled to it
     * (the scroll views around it bring it in, as a drag would): false when no visible view shows
     * it, or when its layout gives it no room there.
     */
    public static boolean seen(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            return false;
        }
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(50);
        android.graphics.Rect r = new android.graphics.Rect();
        // (a pixel may go to rounding)
        return v.isShown() && v.getHeight() > 0 && v.getGlobalVisibleRect(r) && r.width() >= v.getWidth() - 1 && r.height() >= v.getHeight() - 1;
    }

    /**
     * The screen drawn frame after frame for half a second, as the phone does: what moves only
     * while it is drawn (a pager's smooth scroll to the page a tab chose) comes to rest.
     */
    public static void frames(View root) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(bitmap));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drawn slowly up over the part of the view on the screen, bottom to top, as a swipe up. */
    public static void swipeUp(View view) {
        android.graphics.Rect r = new android.graphics.Rect();
        view.getGlobalVisibleRect(r);
        drag(view.getRootView(), r.centerX(), r.bottom - 5, r.centerX(), r.top + 5);
    }

    /** A finger drawn slowly over the part of the view on the screen, right to left, as a swipe left (away from the edges). */
    public static void swipeLeft(View view) {
        android.graphics.Rect r = new android.graphics.Rect();
        view.getGlobalVisibleRect(r);
        drag(view.getRootView(), r.right - r.width() / 10, r.centerY(), r.left + r.width() / 10, r.centerY());
    }

    /** A finger put on the middle of the view, drawn slowly by dx, dy and lifted (as a dragged grid cell). */
    public static void drag(View view, int dx, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        drag(view.getRootView(), x, y, x + dx, y + dy);
    }

    /** Each move comes a frame (20 ms) after the last, and the screen is laid out between them. */
    private static void drag(View screen, int x0, int y0, int x1, int y1) {
        long t = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) / 10;
        for (int i = 1; i <= steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 20, android.view.MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        idle(100);
    }
}
