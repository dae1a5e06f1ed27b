package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 高铁库内作业: the day's in-depot work rows of the team, entered, submitted and read back. */
@RunWith(RobolectricTestRunner.class)
public class GaoTieKuNeiWorkActivityTest {

    private static void fill(View dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Opens 库内看车 and a new row's dialog, with today's G101 at the given time and the leader's phone. */
    private static GaoTieKuNeiWorkActivity newRow(String time) throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "库内看车");
        GaoTieKuNeiWorkActivity work = (GaoTieKuNeiWorkActivity) Host.openNext();
        Host.idle(1000);
        ListView list = (ListView) work.findViewById(R.id.list_work);
        Adapter withFooter = list.getAdapter();
        withFooter.getView(withFooter.getCount() - 1, null, list).findViewById(R.id.jiaojie_footer_btn).performClick();
        View dialog = Host.dialog().getWindow().getDecorView();
        fill(dialog, R.id.dialog_text_kunei_train, "G101");
        fill(dialog, R.id.dialog_text_kunei_date, ProductionCrew.today());
        fill(dialog, R.id.dialog_text_kunei_time, time);
        fill(dialog, R.id.dialog_edit_chezhang_phone, "13800003001");
        return work;
    }

    /** Enters today's G101 row with the given times, submits it and opens the screen again. */
    private static GaoTieKuNeiWorkActivity submitRowAndReopen(String time, int startField, String start, int endField, String end) throws Exception {
        GaoTieKuNeiWorkActivity work = newRow(time);
        View dialog = Host.dialog().getWindow().getDecorView();
        fill(dialog, startField, start);
        fill(dialog, endField, end);
        ((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Crew.press(work, "提交");
        ProductionCrew.press("确定");
        Host.idle(1500);
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("提交成功"));

        GaoTieKuNeiWorkActivity again = Host.open(GaoTieKuNeiWorkActivity.class);
        Host.idle(1500);
        return again;
    }

    @Test
    public void theDaysWorkRowsAreSubmittedAndReadBackForTheTeam() throws Exception {
        GaoTieKuNeiWorkActivity again = submitRowAndReopen("06:30", R.id.dialog_text_baojie_start_time, "04:00", R.id.dialog_text_baojie_end_time, "05:10");
        String rows = ProductionCrew.rows(again.findViewById(R.id.list_work));
        assertTrue(rows, rows.contains("G101") && rows.contains("06:30") && rows.contains("05:10"));
    }

    @Test
    public void queryingTheDayAgainListsItsRowsOnce() throws Exception {
        GaoTieKuNeiWorkActivity again = submitRowAndReopen("07:45", R.id.dialog_text_lianjian_start_time, "03:20", R.id.dialog_text_lianjian_end_time, "04:40");
        Crew.press(again, "查询");
        Host.idle(1500);
        String rows = ProductionCrew.rows(again.findViewById(R.id.list_work));
        assertEquals(rows, 1, rows.split("07:45", -1).length - 1);
    }

    @Test
    public void aRowShowsTheBackupChoiceAsPicked() throws Exception {
        GaoTieKuNeiWorkActivity work = newRow("08:15");
        AlertDialog dialog = (AlertDialog) Host.dialog();
        fill(dialog.getWindow().getDecorView(), R.id.dialog_text_beipin_start_time, "02:30");
        dialog.findViewById(R.id.dialog_text_beipin_num).performClick();
        Crew.choose("是");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        String rows = ProductionCrew.rows(work.findViewById(R.id.list_work));
        assertTrue(rows, rows.contains("备品作业, 是"));
    }
}
