package com.talnolia.toa.trainoffice2.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 经停站电话: the duty numbers of the train's stops are downloaded; picking a stop shows its numbers; a wrong number is reported. */
@RunWith(RobolectricTestRunner.class)
public class DutyCallsMainActivityTest {

    @Test
    public void theStopsDutyNumbersAreDownloadedAndShownForThePickedStop() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DutyCallsMainActivity calls = OnDuty.press(main, "经停站电话", DutyCallsMainActivity.class);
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

    @Test
    public void aWrongNumberIsReportedFromTheMenu() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DutyCallsMainActivity calls = OnDuty.press(main, "经停站电话", DutyCallsMainActivity.class);
        OnDuty.replied();
        calls.findViewById(R.id.btn_main_menu).performClick();
        ProductionCrew.pick(shadowOf(Host.app()).getLatestPopupWindow().getContentView(), 2);
        ProductionCrew.press("同意并继续");
        ExposeMainActivity report = (ExposeMainActivity) Host.openNext();

        report.findViewById(R.id.expose_dbstation).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        report.findViewById(R.id.expose_telcls).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        report.findViewById(R.id.expose_cls).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        report.findViewById(R.id.expose_time).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        report.findViewById(R.id.expose_sk).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        ((EditText) report.findViewById(R.id.expose_content)).setText("值班负责人电话无人接听");
        Host.clickText(report.getWindow().getDecorView(), "提交");
        OnDuty.replied();
        String sent = OnDuty.seen(report);
        assertTrue(sent, sent.contains("南京南") && sent.contains("长期无人接听") && sent.contains("数据提交成功，即将关闭当前界面···"));
    }
}
