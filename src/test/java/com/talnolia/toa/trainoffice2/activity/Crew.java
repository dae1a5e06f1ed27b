package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.activity.login.LoginUtil;
import com.talterex.ApiUtil;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;
import java.util.function.BooleanSupplier;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crew member the shell's jobs run for, and the user's hands on the screens: 张明 (kg001,
 * 列车长 of 北京客运段, staff.json) logged in on G101 today through kyzc2018's own login, which
 * writes trainoffice2's SharePrefBaseData and DBFunction; the shell's home with its functions
 * listed (UIType 0); pressing a visible text, and the screen the app asked for next.
 */
public final class Crew {

    public static final String TRAIN = "G101";

    private Crew() {
    }

    /** Today as the app writes start dates (yyyy-MM-dd). */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Logs kg001 (列车长 张明) in on G101 today with LoginUtil.loginByAccount, as the login screen does. */
    public static SharePrefBaseData loggedIn() {
        return loggedIn("kg001", "123456", "张明", "13800001001");
    }

    /** Logs a 北京客运段 crew member of staff.json in on G101 today. */
    public static SharePrefBaseData loggedIn(String id, String password, String name, String phone) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        final String[] outcome = {null};
        LoginUtil.loginByAccount(TRAIN, day, "北京局", "P", "北京客运段", "BJP", name, phone,
                id, password, new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String result) {
                        outcome[0] = "ok";
                    }

                    @Override
                    public void onFailed(Exception e, String msg) {
                        outcome[0] = msg;
                    }
                });
        until(() -> outcome[0] != null, 20000);
        assertEquals("ok", outcome[0]);
        SharePrefBaseData prefs = new SharePrefBaseData(Host.app());
        assertEquals(id, prefs.getCurrentEmployee());
        return prefs;
    }

    /**
     * G101's stations in the phone's DB, as kyzc2018 caches them for trainoffice2 (Main2Activity
     * saves the stand-in's flag_getstation30 list with DBFunction.saveTimeOnlineEntity).
     */
    public static void stationsCached() {
        List<TimeOnlineEntity> stations = new ArrayList<>();
        for (com.alibaba.fastjson.JSONObject stop : Store.stops(Store.shared().train(TRAIN))) {
            TimeOnlineEntity s = new TimeOnlineEntity();
            s.setBureauCode(stop.getString("bureau"));
            s.setStationID(("00" + stop.getString("stationId")).substring(stop.getString("stationId").length() - 1));
            s.setStationName(stop.getString("name"));
            s.setTrainName(TRAIN);
            stations.add(s);
        }
        new DBFunction(Host.app()).saveTimeOnlineEntity(stations, null);
    }

    /** The shell's home with the functions shown as a list (the user's 列表 style). */
    public static NewMainActivity home() {
        new SharePrefBaseData(Host.app()).setUIType("0");
        NewMainActivity home = Host.open(NewMainActivity.class);
        Host.idle(300);
        return home;
    }

    /** Runs the main looper until the condition holds (at most max ms). */
    public static void until(BooleanSupplier condition, long max) {
        long end = System.currentTimeMillis() + max;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.idle(100);
        }
    }

    /** Presses the visible view showing exactly this text (the tap goes to it or to the row holding it). */
    public static void press(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on " + screen.getClass().getSimpleName() + ": "
                + Host.texts(screen.getWindow().getDecorView()), v);
        tap(v);
    }

    public static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                row(list, list.getPositionForView(v));
                return;
            }
            v = (View) v.getParent();
        }
        assertTrue(String.valueOf(v), v.performClick());
        Host.idle(100);
    }

    /**
     * The user's finger on the text of this view: a touch down and up at its centre, given to the
     * screen holding it, which hands it to whatever view there takes touches.
     */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View screen = v.getRootView();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Host.idle(300);
    }

    /** A field the user can see and press: drawn with a size, hinted, beside its label (in the same parent). */
    public static TextView labelled(TextView field, String label, String hint) {
        assertTrue(label, field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
        assertEquals(hint, String.valueOf(field.getHint()));
        assertTrue(label, Host.texts((View) field.getParent()).contains(label));
        return field;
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

    /** The home's 搜索功能: the word typed and the function of that name chosen from the first row. */
    public static void searchFunction(Activity home, String word, String function) {
        press(home, "搜索功能");
        SelectFunctionActivity search = next(SelectFunctionActivity.class).get();
        ((android.widget.EditText) search.findViewById(R.id.et_search)).setText(word);
        Host.idle(100);
        tap(find(rowView(search.findViewById(R.id.list_function_search), 0), function));
    }

    /** The screen the app asked to start, opened by a controller so its lifecycle can go on. */
    public static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        Intent intent = shadowOf(Host.app()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The texts of the dialog on top once it shows this text (waits at most max ms). */
    public static String dialog(String shows, long max) {
        until(() -> dialogTexts().contains(shows), max);
        String texts = dialogTexts();
        assertTrue(texts, texts.contains(shows));
        return texts;
    }

    public static String dialogTexts() {
        Dialog d = Host.dialog();
        return d == null ? "" : Host.texts(d.getWindow().getDecorView()).toString();
    }

    /** Sets the date picker on top to this day (month 1-12) and confirms it. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) Host.dialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    /** Sets the time picker on top and confirms it. */
    public static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) Host.dialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    /** Presses the button of the dialog on top that shows this text. */
    public static void answer(String button) {
        Dialog d = Host.dialog();
        assertNotNull("no dialog for " + button, d);
        View v = find(d.getWindow().getDecorView(), button);
        assertNotNull(button + " not in " + dialogTexts(), v);
        v.performClick();
        Host.idle(100);
    }

    /** Chooses the item showing this text in the list of the dialog on top. */
    public static void choose(String item) {
        Dialog d = Host.dialog();
        assertNotNull("no dialog to choose " + item, d);
        ListView list = d instanceof AlertDialog && ((AlertDialog) d).getListView() != null
                ? ((AlertDialog) d).getListView() : listIn(d.getWindow().getDecorView());
        assertNotNull("no list in " + dialogTexts(), list);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                row(list, i);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** The text field of the dialog on top. */
    public static android.widget.EditText findEditor() {
        return editorIn(Host.dialog().getWindow().getDecorView());
    }

    private static android.widget.EditText editorIn(View v) {
        if (v instanceof android.widget.EditText) {
            return (android.widget.EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText found = editorIn(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView listIn(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Chooses the item showing this text in the drop-down menu on top. */
    public static void menu(String item) {
        android.widget.PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue("no menu", popup != null && popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                row(list, i);
                return;
            }
        }
        throw new AssertionError(item + " not in the menu");
    }

    /** Row i of a list, scrolled into view as the user would. */
    public static View rowView(AdapterView<?> list, int i) {
        list.setSelection(i);
        Host.idle(100);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** Taps row i of a list. */
    public static void row(AdapterView<?> list, int i) {
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
        Host.idle(100);
    }

    public static String text(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    /**
     * What the user types and presses on a screen of the shell's start on a fresh phone, to go on
     * to the next: 北京铁路局, 北京客运段 and 站车通道 on SelectDept, 张明's account (kg001) on Login,
     * G101 on SelectTrain. Other screens need nothing.
     */
    public static void goOn(Activity screen) {
        if (screen instanceof SelectDeptActivity) {
            selectDept(screen, "站车通道");
        } else if (screen instanceof LoginActivity) {
            ((TextView) screen.findViewById(R.id.login_et_user)).setText("kg001");
            ((TextView) screen.findViewById(R.id.login_et_password)).setText("123456");
            ((TextView) screen.findViewById(R.id.login_et_mobile)).setText("13800001001");
            button(screen, "登录");
        } else if (screen instanceof SelectTrainActivity) {
            tap(screen.findViewById(R.id.tv_train));
            choose(TRAIN);
            button(screen, "下一步");
        }
    }

    /** On SelectDept: 北京铁路局, 北京客运段 and the channel picked, then 下一步. */
    public static void selectDept(Activity screen, String channel) {
        tap(screen.findViewById(R.id.tv_Bureau));
        choose("北京铁路局");
        tap(screen.findViewById(R.id.tv_dept));
        choose("北京客运段");
        tap(screen.findViewById(R.id.tv_phone));
        choose(channel);
        button(screen, "下一步");
    }

    /** Presses the button showing this text (a title may show the same word). */
    public static void button(Activity screen, String text) {
        for (android.widget.Button b : Host.views(screen.getWindow().getDecorView(), android.widget.Button.class)) {
            if (text.contentEquals(b.getText())) {
                tap(b);
                return;
            }
        }
        throw new AssertionError("no button " + text + " on " + screen.getClass().getSimpleName());
    }
}
