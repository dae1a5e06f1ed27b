package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Seats are added to and taken off a coach of the run (席位增删). */
@RunWith(RobolectricTestRunner.class)
public class SeatSettingActivityTest {

    private int coach01;
    private SeatSettingActivity screen;

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
        coach01 = DBUtil.queryTrainSeats("01").size();
        screen = Host.open(SeatSettingActivity.class);
    }

    private void chooseFirstCoach() {
        Host.tap(screen.findViewById(R.id.tv_set_coachno));
        RecyclerView coaches = shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.rlv);
        coaches.measure(0, 0);
        coaches.layout(0, 0, 480, 400);
        ((CheckBox) coaches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb)).setChecked(true);
    }

    @Test
    public void addedSeatsFillWholeRowsAndOnlyTheyCanBeTakenOff() {
        chooseFirstCoach();
        assertEquals("01", Host.texts(screen.findViewById(R.id.tv_set_coachno)).get(0));
        ((EditText) screen.findViewById(R.id.et_set_seatnum)).setText("3");
        Host.tap(screen.findViewById(R.id.tv_setting));
        assertEquals("您向01车厢添加了5个席位", ShadowToast.getTextOfLatestToast());
        assertEquals(coach01 + 5, DBUtil.queryTrainSeats("01").size());

        ((EditText) screen.findViewById(R.id.et_reduce)).setText("2");
        Host.tap(screen.findViewById(R.id.tv_reduce));
        assertEquals(coach01 + 3, DBUtil.queryTrainSeats("01").size());

        ((EditText) screen.findViewById(R.id.et_reduce)).setText("9");
        Host.tap(screen.findViewById(R.id.tv_reduce));
        assertEquals(coach01, DBUtil.queryTrainSeats("01").size());
    }

    @Test
    public void aRowOfNoSeatsIsAskedAgain() {
        chooseFirstCoach();
        ((EditText) screen.findViewById(R.id.et_set_seatnum)).setText("3");
        ((EditText) screen.findViewById(R.id.et_single_line_nums)).setText("0");
        Host.tap(screen.findViewById(R.id.tv_setting));
        assertEquals("输入每排席位数有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(coach01, DBUtil.queryTrainSeats("01").size());
    }

    @Test
    public void aCoachMustBeChosenFirst() {
        ((EditText) screen.findViewById(R.id.et_reduce)).setText("2");
        Host.tap(screen.findViewById(R.id.tv_reduce));
        assertEquals("请选择配置车厢", ShadowToast.getTextOfLatestToast());
        assertEquals(coach01, DBUtil.queryTrainSeats("01").size());
    }
}
