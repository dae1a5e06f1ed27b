package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 上水管理: the water plan of the crew's train, the actual water given at a station, saved and listed again; a water-shortage notice. */
@RunWith(RobolectricTestRunner.class)
public class WaterMainActivityTest {

    @Test
    public void waterGivenAtAStationIsSavedAndTheServersPlanListsItAsSubmitted() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        WaterMainActivity water = OnDuty.press(main, "上水管理", WaterMainActivity.class);
        OnDuty.until(() -> water.waterTrainNums != null, 20000);

        // the crew's water trains came from the server: pick G101
        water.findViewById(R.id.train_num_text).performClick();
        AlertDialog trains = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("G101", shadowOf(trains).getItems()[0].toString());
        shadowOf(trains).clickOnItem(0);

        // nothing local yet: the search downloads the plan; the first watering station is shown
        Crew.press(water, "从数据库获取数据");
        OnDuty.replied();
        TextView station = water.findViewById(R.id.txt_water_station);
        TextView state = water.findViewById(R.id.txt_water_state);
        assertEquals("北京南", station.getText().toString());
        assertEquals("8", ((TextView) water.findViewById(R.id.txt_water_need)).getText().toString());
        assertEquals("未提交", state.getText().toString());

        // actual water: two of the tanks ticked
        TextView actual = water.findViewById(R.id.txt_water_true);
        Crew.tap(actual);
        AlertDialog grid = ShadowAlertDialog.getLatestAlertDialog();
        GridView cells = grid.findViewById(R.id.waterGridView);
        cells.performItemClick(null, 0, 0);
        cells.performItemClick(null, 2, 2);
        grid.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals("2", actual.getText().toString());

        Crew.press(water, "提交");
        OnDuty.replied();
        assertEquals(OnDuty.seen(water), "已提交", state.getText().toString());
        String number = ((TextView) water.findViewById(R.id.txt_water_code)).getText().toString();
        assertTrue(number, number.length() > 0);

        // the plan downloaded again lists the saved station as submitted, with its actual water
        Crew.press(water, "从网络获取数据");
        OnDuty.replied();
        assertEquals("北京南", station.getText().toString());
        assertEquals("2", actual.getText().toString());
        assertEquals("已提交", state.getText().toString());
    }

    @Test
    public void overTheInternetChannelTheWaterPlanComesFromTheSoapService() throws Exception {
        // the shell's own start: the user picks the 互联网通道 on the dept choice, logs in, picks G101
        Host.open(SplashActivity.class);
        SelectDeptActivity select = (SelectDeptActivity) Host.awaitNext(10000);
        Crew.tap(select.findViewById(R.id.tv_Bureau));
        Crew.choose("北京铁路局");
        Crew.tap(select.findViewById(R.id.tv_dept));
        Crew.choose("北京客运段");
        Crew.tap(select.findViewById(R.id.tv_phone));
        AlertDialog channels = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("互联网通道", shadowOf(channels).getItems()[0].toString());
        shadowOf(channels).clickOnItem(0);
        assertEquals("0", new SharePrefBaseData(Host.app()).getWebModel());
        Crew.button(select, "下一步");
        Activity screen = Host.awaitNext(15000);
        for (; !(screen instanceof NewMainActivity); screen = Host.awaitNext(15000)) {
            assertNotNull("the start stopped before the home", screen);
            Crew.goOn(screen); // the version check, the login, the train
        }
        Crew.press(screen, "上水管理");

        WaterMainActivity water = (WaterMainActivity) Host.openNext();
        OnDuty.until(() -> water.waterTrainNums != null, 20000);
        water.findViewById(R.id.train_num_text).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Crew.press(water, "从数据库获取数据");
        OnDuty.replied();
        assertEquals(OnDuty.seen(water), "北京西", ((TextView) water.findViewById(R.id.txt_water_station)).getText().toString());
    }

    /** 上水管理 from the 客运管理 tab with G101 picked. */
    private static WaterMainActivity waterOfG101() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        WaterMainActivity water = OnDuty.press(main, "上水管理", WaterMainActivity.class);
        OnDuty.until(() -> water.waterTrainNums != null, 20000);
        water.findViewById(R.id.train_num_text).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return water;
    }

    /** 上水管理 from the 客运管理 tab, G101 picked and its water plan fetched from the database. */
    private static WaterMainActivity planOfG101() throws Exception {
        WaterMainActivity water = waterOfG101();
        Crew.press(water, "从数据库获取数据");
        OnDuty.replied();
        return water;
    }

    @Test
    public void theFirstDownloadBringsThePlanOfThePickedTrain() throws Exception {
        WaterMainActivity water = waterOfG101();
        Crew.press(water, "从网络获取数据");
        OnDuty.replied();
        assertEquals(OnDuty.seen(water), "北京南", ((TextView) water.findViewById(R.id.txt_water_station)).getText().toString());
    }

    @Test
    public void aWaterShortageNoticeIsSubmittedAndListedInItsHistory() throws Exception {
        WaterMainActivity water = planOfG101();

        Crew.press(water, "缺水通知");
        QueShuiPortActivity notice = (QueShuiPortActivity) Host.openNext();
        Host.idle(500);
        // the station told and the coaches short of water, then submitted
        Crew.press(notice, "点击输入站");
        Crew.choose("南京南");
        coaches(notice, "点击选择车厢号", 2);
        Crew.press(notice, "提交");
        OnDuty.replied();
        assertTrue(OnDuty.seen(notice), Crew.dialogTexts().contains("缺水通知提交成功,即将关闭当前界面!"));

        Crew.answer("确定");

        // its history lists it as sent
        Crew.press(water, "缺水通知");
        Crew.press(Host.openNext(), "历史");
        KYJLHistoryActivity history = (KYJLHistoryActivity) Host.openNext();
        OnDuty.replied();
        OnDuty.until(() -> ((android.widget.ListView) history.findViewById(R.id.dianbao_list)).getAdapter() != null, 10000);
        String sent = OnDuty.row(history.findViewById(R.id.dianbao_list), 0);
        assertTrue(sent, sent.contains("缺水通知") && sent.contains("已发送"));
    }

    @Test
    public void theCoachesShortOfWaterChosenAgainReplaceTheEarlierChoice() throws Exception {
        WaterMainActivity water = planOfG101();

        Crew.press(water, "缺水通知");
        QueShuiPortActivity notice = (QueShuiPortActivity) Host.openNext();
        Host.idle(500);
        // coach 3, then changed to coach 5, then coach 6 added
        coaches(notice, "点击选择车厢号", 2);
        coaches(notice, "3", 2, 4);
        coaches(notice, "5", 5);
        String shown = Host.texts(notice.findViewById(R.id.content_unit_ll)).toString();
        assertTrue(shown, Crew.find(notice.getWindow().getDecorView(), "5/6") != null);
    }

    /** Presses the field and confirms the coach grid with these cells clicked. */
    private static void coaches(QueShuiPortActivity notice, String field, int... cells) {
        Crew.press(notice, field);
        AlertDialog grid = ShadowAlertDialog.getLatestAlertDialog();
        for (int c : cells) {
            ((GridView) grid.findViewById(R.id.waterGridView)).performItemClick(null, c, c);
        }
        grid.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }
}
