package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

import static org.junit.Assert.assertEquals;

/** J11 经停站电话: the duty numbers of the train's stops are downloaded; picking a stop shows its numbers. */
@RunWith(RobolectricTestRunner.class)
public class DutyCallsMainActivityTest {

    @Test
    public void theStopsDutyNumbersAreDownloadedAndShownForThePickedStop() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DutyCallsMainActivity calls = OnDuty.press(() -> Kygl.tap(main, "客运管理", "经停站电话"), DutyCallsMainActivity.class);
        OnDuty.replied();
        TextView station = calls.findViewById(R.id.duty_calls_tkz);
        TextView phone = calls.findViewById(R.id.duty_calls_sj);
        assertEquals(OnDuty.seen(calls), "北京南", station.getText().toString());
        assertEquals("010-51831234", phone.getText().toString());

        station.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.train_list)).performItemClick(null, 2, 2);
        assertEquals("南京南", station.getText().toString());
        assertEquals("025-85821234", phone.getText().toString());
    }
}
