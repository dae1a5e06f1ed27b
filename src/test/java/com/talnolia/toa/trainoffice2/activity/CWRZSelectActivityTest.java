package com.talnolia.toa.trainoffice2.activity;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 乘务日志: today's crew log of the crew's own team and group is found and listed; a part of it is saved. */
@RunWith(RobolectricTestRunner.class)
public class CWRZSelectActivityTest {

    @Test
    public void todaysCrewLogOfTheOwnGroupIsListed() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        CWRZSelectActivity select = OnDuty.press(main, "乘务日志", CWRZSelectActivity.class);
        String form = OnDuty.seen(select);
        assertTrue(form, form.contains("高铁一队") && form.contains("一组"));
        select.findViewById(R.id.getmodel_btn).performClick();
        OnDuty.replied();

        CWRZListActivity logs = (CWRZListActivity) Host.openNext();
        Host.idle(200);
        String team = OnDuty.row(logs.findViewById(R.id.list_cwrz), 0);
        assertTrue(team, team.contains("高铁一队"));
        // the list's rows are today's log, kept on the phone; the log of five days ago is not among them
        java.util.List<com.talnolia.toa.trainoffice2.entity.CWRZEntity> kept =
                new com.talnolia.toa.trainoffice2.db.DBFunction(Host.app()).getCWRZByTeamidAndGroupidOrderByCCTime("T01", "G01");
        assertEquals(1, kept.size());
        assertEquals("G101/G102乘务日志", kept.get(0).getName());
    }

    @Test
    public void theKeyWorkOfTodaysLogIsSavedAndShownWhenOpenedAgain() throws Exception {
        CWRZListActivity logs = todaysLogs();

        // today's log, its 重点工作: written and saved
        CWRZZhongdianActivity work = page(logs, "重点工作");
        ((android.widget.EditText) work.findViewById(R.id.edt_content)).setText("南京南站重点旅客交接");
        Crew.press(work, "保存");
        OnDuty.replied();
        assertTrue(OnDuty.seen(work), Crew.dialogTexts().contains("提交保存成功"));
        Crew.answer("确定");

        // opened again, the log's key work is the one saved
        CWRZZhongdianActivity again = page(logs, "重点工作");
        assertEquals("南京南站重点旅客交接", ((android.widget.EditText) again.findViewById(R.id.edt_content)).getText().toString());
    }

    @Test
    public void theCrewEnteredInALogIsShownWhenItsPeopleAreOpenedAgain() throws Exception {
        CWRZListActivity logs = todaysLogs();

        // the log's 人员信息 starts with a row per post; the conductors are entered and saved
        CWRZPersonInfoActivity people = page(logs, "人员信息");
        android.widget.ListView rows = people.findViewById(R.id.list_person_info);
        enter(rows, 0, "张明", "kg001", "13800001001");
        enter(rows, 1, "刘芳", "kg002", "13800001002");
        Host.tap(people.findViewById(R.id.btn_save));
        OnDuty.replied();
        assertTrue(OnDuty.seen(people), Crew.dialogTexts().contains("提交保存成功"));
        Crew.answer("确定");

        CWRZPersonInfoActivity again = page(logs, "人员信息");
        String crew = ProductionCrew.rows(again.findViewById(R.id.list_person_info));
        assertTrue(crew, crew.contains("张明") && crew.contains("kg001") && crew.contains("刘芳"));
    }

    @Test
    public void aTrainRowIsEditedFromItsRowAndTheFilledRowsAreSaved() throws Exception {
        CWRZListActivity logs = todaysLogs();

        // the log's 列车信息 starts with two blank rows; each is tapped and its train entered
        CWRZTrainInfoActivity trains = page(logs, "列车信息");
        android.widget.ListView rows = trains.findViewById(R.id.list_train_info);
        train(rows, 0, "G101", "北京南", "上海虹桥");
        train(rows, 1, "G102", "上海虹桥", "北京南");
        String shown = ProductionCrew.rows(rows);
        assertTrue(shown, shown.contains("G101") && shown.contains("G102") && shown.contains("上海虹桥"));
        Host.tap(trains.findViewById(R.id.btn_save));
        OnDuty.replied();
        assertTrue(OnDuty.seen(trains), Crew.dialogTexts().contains("提交保存成功"));
        Crew.answer("确定");

        CWRZTrainInfoActivity again = page(logs, "列车信息");
        String kept = ProductionCrew.rows(again.findViewById(R.id.list_train_info));
        assertTrue(kept, kept.contains("G101") && kept.contains("G102") && kept.contains("北京南"));
    }

    @Test
    public void aTrainPickedInARowFillsItsStationsDatesTimesAndMinutes() throws Exception {
        CWRZTrainInfoActivity trains = page(todaysLogs(), "列车信息");
        Crew.touch(Crew.rowView(trains.findViewById(R.id.list_train_info), 0).findViewById(R.id.ll_left));
        android.view.View d = Host.dialog().getWindow().getDecorView();
        Crew.tap(d.findViewById(R.id.dialog_checi));
        Crew.choose("Z19");
        java.util.function.IntFunction<String> shown = id -> String.valueOf(((android.widget.TextView) d.findViewById(id)).getText());
        Crew.until(() -> !shown.apply(R.id.dialog_yx_time).isEmpty(), 15000);
        // Z19 leaves 北京西 at 20:00 today and reaches 西安 at 07:00 the next day: 660 minutes, 1200 km
        String today = Crew.today(), next = com.talnolia.toa.trainoffice2.utils.DateUtil.AddNumberDate(today, "yyyy-MM-dd", 1);
        assertEquals(java.util.Arrays.asList("北京西", "西安", today, "20:00", next, "07:00", "660", "1200"), java.util.Arrays.asList(
                shown.apply(R.id.dialog_cc), shown.apply(R.id.dialog_tc), shown.apply(R.id.dialog_sdate), shown.apply(R.id.dialog_stime),
                shown.apply(R.id.dialog_edate), shown.apply(R.id.dialog_etime), shown.apply(R.id.dialog_yx_time), shown.apply(R.id.dialog_licheng)));
    }

    /** 乘务日志 from the home, its logs fetched: the list of the team's logs. */
    private static CWRZListActivity todaysLogs() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        CWRZSelectActivity select = OnDuty.press(main, "乘务日志", CWRZSelectActivity.class);
        select.findViewById(R.id.getmodel_btn).performClick();
        OnDuty.replied();
        CWRZListActivity logs = (CWRZListActivity) Host.openNext();
        Host.idle(200);
        return logs;
    }

    /** Today's log tapped in the list and one of its parts picked: that part's screen, answered. */
    @SuppressWarnings("unchecked")
    private static <T> T page(CWRZListActivity logs, String part) throws Exception {
        Crew.touch(Crew.find(logs.getWindow().getDecorView(), "G101/G102乘务日志"));
        Host.pick(part);
        T screen = (T) Host.openNext();
        OnDuty.replied();
        return screen;
    }

    /** Touches row i of the log's trains and enters a train, its two stations and 临客 否 in the editor it opens. */
    private static void train(android.widget.ListView rows, int i, String code, String from, String to) {
        Crew.touch(Crew.rowView(rows, i).findViewById(R.id.ll_left));
        android.app.Dialog editor = Host.dialog();
        android.view.View d = editor.getWindow().getDecorView();
        ((android.widget.EditText) d.findViewById(R.id.dialog_checi)).setText(code);
        ((android.widget.EditText) d.findViewById(R.id.dialog_sf)).setText(from);
        ((android.widget.EditText) d.findViewById(R.id.dialog_dd)).setText(to);
        ((android.widget.EditText) d.findViewById(R.id.dialog_cc)).setText(from);
        ((android.widget.EditText) d.findViewById(R.id.dialog_tc)).setText(to);
        Crew.tap(d.findViewById(R.id.dialog_linke));
        Crew.choose("否");
        Crew.tap(Crew.find(d, "确定"));
    }

    /** Taps row i of the log's people and enters a crew member in the dialog it opens. */
    private static void enter(android.widget.ListView rows, int i, String name, String eid, String phone) {
        Crew.tap(Crew.rowView(rows, i).findViewById(R.id.ll_left));
        android.view.View d = Host.dialog().getWindow().getDecorView();
        ((android.widget.EditText) d.findViewById(R.id.dialog_name)).setText(name);
        ((android.widget.EditText) d.findViewById(R.id.dialog_eid)).setText(eid);
        ((android.widget.EditText) d.findViewById(R.id.dialog_phone)).setText(phone);
        Crew.answer("确定");
    }
}
