package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 列车冲动: a jolt between two stations is reported and found in today's history. */
@RunWith(RobolectricTestRunner.class)
public class TrainExcitingActivityTest {

    @Test
    public void aJoltIsReportedAndListedInTodaysHistory() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        TrainExcitingActivity jolts = OnDuty.press(main, "列车冲动", TrainExcitingActivity.class);
        Crew.press(jolts, "列车冲动上报");
        TrainExciteSubmitActivity report = (TrainExciteSubmitActivity) Host.openNext();
        String form = OnDuty.seen(report);
        assertTrue(form, form.contains("北京南") && form.contains("济南西"));
        report.findViewById(R.id.btn_level_second).performClick();
        report.findViewById(R.id.btn_ks_yes).performClick();
        report.findViewById(R.id.txt_excite_submit).performClick();
        OnDuty.until(report::isFinishing, 15000);

        Crew.press(jolts, "历史记录");
        TrainExciteHistoryActivity history = (TrainExciteHistoryActivity) Host.openNext();
        Crew.tap(history.findViewById(R.id.txt_excite_train));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv)).performItemClick(null, 0, 0);
        Crew.press(history, "查询");
        ListView list = history.findViewById(R.id.list_history);
        OnDuty.until(() -> list.getCount() > 0, 15000);
        assertEquals(1, list.getCount());
        String row = OnDuty.row(list, 0);
        assertTrue(row, row.contains("G101") && row.contains("北京南"));
    }
}
