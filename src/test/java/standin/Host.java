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
}
