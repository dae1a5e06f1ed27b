package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.activity.login.KGLoginUtil;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.FlagService;
import standin.Host;
import standin.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * The state trainoffice2's screens read after kyzc2018's KG login: the login reply of the
 * staff member handed to the app's own KGLoginUtil (employee, team, group, bureau, position,
 * train numbers in DBFunction), the dept code, the current train and its start date, and the
 * train's stations cached through DBFunction as Main2Activity.initStationData caches them.
 */
final class ProductionCrew {

    private ProductionCrew() {
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static SharePrefBaseData signIn(String userId, String train) {
        Store store = Store.shared();
        JSONObject staff = store.staffById(userId);
        String reply = new FlagService(store).loginResult(staff).toJSONString();
        KGLoginUtil.loginSucceed(userId, staff.getString("password"), reply, Host.app());
        SharePrefBaseData prefs = new SharePrefBaseData(Host.app());
        prefs.setDeptCode(staff.getString("dc"));
        prefs.setCurrentTrain(train);
        prefs.setCurrentTrainStartDate(today());
        List<TimeOnlineEntity> stations = new ArrayList<>();
        for (JSONObject stop : Store.stops(store.train(train))) {
            TimeOnlineEntity e = new TimeOnlineEntity();
            e.setBureauCode(stop.getString("bureau"));
            e.setStationID("0" + stop.getString("no"));
            e.setStationName(stop.getString("name"));
            e.setTrainName(train);
            stations.add(e);
        }
        DBFunction db = new DBFunction(Host.app());
        db.saveTimeOnlineEntity(stations, null);
        Host.idleUntil(() -> db.getTrainNumList() != null && !db.getTrainNumList().isEmpty(), 15000);
        return prefs;
    }

    /**
     * Signs on the signature pad the caller opened for a result (SignSaveActivity): a stroke
     * across the pad, 确定, and the result handed back to the caller.
     */
    static void sign(Activity caller) throws Exception {
        Intent request = shadowOf(Host.app()).peekNextStartedActivity();
        Activity pad = Host.openNext();
        Host.idle(100);
        View board = ((ViewGroup) ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
        button(pad.getWindow().getDecorView(), "确定").performClick();
        shadowOf(caller).receiveResult(request, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        Host.idle(1500);
    }

    /** trainoffice2's home (NewMainActivity) after the state it reads is prepared; what it starts by itself is let go. */
    static NewMainActivity home(String userId, String train) {
        signIn(userId, train);
        NewMainActivity home = Host.open(NewMainActivity.class);
        Host.idle(500);
        shadowOf(Host.app()).clearNextStartedActivities();
        return home;
    }

    /** The texts of the dialog on top ("" when none shows). */
    static String dialog() {
        Dialog d = Host.dialog();
        return d == null ? "" : Host.texts(d.getWindow().getDecorView()).toString();
    }

    /** Presses the button of the alert dialog on top that carries the text. */
    static void press(String button) {
        AlertDialog d = (AlertDialog) Host.dialog();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            if (d.getButton(which) != null && button.contentEquals(d.getButton(which).getText())) {
                d.getButton(which).performClick();
                Host.idle(100);
                return;
            }
        }
        throw new AssertionError("no button " + button + " in " + dialog());
    }

    /** Taps row i of the first list in a view tree (the dialog's, or a screen's). */
    static void pick(View root, int i) {
        ListView list = list(root);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        Host.idle(100);
    }

    /** The texts of every row a list's adapter shows, in order (rows off screen included). */
    static String rows(View list) {
        ListView l = list(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
            out.add(Host.texts(l.getAdapter().getView(i, null, l)).toString());
        }
        return out.toString();
    }

    /** Every text a view tree shows, the rows of its lists (nested ones too) drawn by their adapters. */
    static String shown(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
            android.widget.Adapter a = ((android.widget.AdapterView<?>) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                collect(a.getView(i, null, (ViewGroup) v), out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The button in a view tree that carries the text, or null. */
    static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The home of the user who chose the list style (切换界面样式 → 列表), whose pages show every entry by name. */
    static NewMainActivity listHome(String userId, String train) {
        new SharePrefBaseData(Host.app()).setUIType("0");
        return home(userId, train);
    }

    /** The home in the style the user picks on 我的 (切换界面样式: 列表 or 九宫格), turned to the page of this tab. */
    static NewMainActivity styled(NewMainActivity home, String style, String tab) {
        Crew.press(home, "我的");
        Crew.press(home, "切换界面样式");
        Crew.choose(style);
        Crew.press(home, tab);
        return home;
    }
}
