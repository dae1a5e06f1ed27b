package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The standing book (台账) of a conductor: a handover (交接班) and a water-filling record (上水) reported to the centre. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class StandingRecordActivityTest {

    private View water;
    private View succession;

    @Before
    public void onTheWaterPage() {
        Host.boarded("G9101", Host.g9101(), "列车员");
        // the coaches in charge, as GoToSetting2Activity leaves them
        com.util.FinalKit.putString("check_coachno", "01,");
        StandingRecordActivity book = Host.open(StandingRecordActivity.class);
        ((ViewPager) book.findViewById(R.id.vp_tz)).setCurrentItem(1);
        Host.idle(100);
        for (android.support.v4.app.Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (f instanceof WaterFragment) {
                water = f.getView();
            }
            if (f instanceof SuccessionFragment) {
                succession = f.getView();
            }
        }
    }

    @Test
    public void aFilledCoachIsReportedToTheCentre() {
        Host.tap(water.findViewById(R.id.tv_coachNo));
        View popup = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        RecyclerView coaches = popup.findViewById(R.id.rlv);
        coaches.measure(0, 0);
        coaches.layout(0, 0, 480, 1600);
        Host.tap(Host.find(coaches, "02车厢"));
        Host.tap(popup.findViewById(R.id.btn_commit));
        Host.tap(water.findViewById(R.id.tv_station));
        Host.pick("南京南");
        Host.tap(water.findViewById(R.id.tv_isAddWater));
        Host.pick("已上水");
        Host.tap(water.findViewById(R.id.ll_waterAdd));

        assertTrue(Host.idleUntil(() -> Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("上水记录提交成功!"), 15000));
        Map<String, String> record = new LinkedHashMap<>();
        record.put("coachNo", "02");
        record.put("waterStation", "南京南");
        record.put("isFillWater", "已上水");
        record.put("userName", "张明");
        assertEquals(1, Store.shared().find("water", record).size());
    }

    @Test
    public void anIncompleteRecordIsNotSent() {
        Host.tap(water.findViewById(R.id.tv_station));
        Host.pick("南京南");
        Host.tap(water.findViewById(R.id.ll_waterAdd));
        assertEquals("请补全上水信息后再提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHandoverToTheTypedSuccessorIsReported() {
        Host.tap(succession.findViewById(R.id.tv_board));
        Host.pick("北京南");
        Host.tap(succession.findViewById(R.id.tv_arrive));
        Host.pick("南京南");
        Host.tap(succession.findViewById(R.id.btn_succession));
        View form = Host.dialog().getWindow().getDecorView();
        assertTrue(Host.texts(form).contains("确定接班人员已到岗"));
        android.widget.EditText name = Host.find(form, android.widget.EditText.class);
        name.setText("刘芳");
        Host.press("确定");

        assertTrue(Host.idleUntil(() -> Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("交班成功!"), 15000));
    }
}
