package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.SeatSettingActivity;
import com.elravia.zjj.kyzc2018.activity.retroactive.RetroactiveActivity;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.talnolia.toa.trainoffice2.activity.NewSuBaoMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The business hub opens the on-board operations, and the 客管 page for a 客管 user. */
@RunWith(RobolectricTestRunner.class)
public class BusinessOperateActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    @Before
    public void noKyglPage() {
        Main2Activity.isShowKYGL = false;
    }

    @Test
    public void eachHubButtonOpensItsOperation() {
        BusinessOperateActivity hub = Host.open(BusinessOperateActivity.class);
        int[] buttons = {R.id.tv_ticket, R.id.lv_lossticket, R.id.lv_seats, R.id.lv_conditioning, R.id.lv_zjds,
                R.id.tv_add_or_delete, R.id.lv_hybp, R.id.tv_register};
        List<String> opened = new ArrayList<>();
        for (int id : buttons) {
            hub.findViewById(id).performClick();
            Intent next = shadowOf(Host.app()).getNextStartedActivity();
            opened.add(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        assertEquals(Arrays.asList(RetroactiveActivity.class.getSimpleName(), ReportLossActivity.class.getSimpleName(),
                LosePropertyActivity.class.getSimpleName(), ConditioningActivity.class.getSimpleName(),
                CertificateLostActivity.class.getSimpleName(), SeatSettingActivity.class.getSimpleName(),
                CheckAndBuPiaoActivity.class.getSimpleName(), "NoTicketActivity"), opened);
    }

    @Test
    public void aKyglUserOnAHighSpeedTrainGetsTheKyglPageWithoutTrainImpulseReports() {
        Main2Activity.isShowKYGL = true;
        PreferenceUtils.getInstance().setUserId("kg001");
        BusinessOperateActivity hub = Host.open(BusinessOperateActivity.class);
        RecyclerView list = hub.findViewById(R.id.myRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(7, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(NewSuBaoMsgActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        PreferenceUtils.getInstance().setUserId("");
    }
}
