package com.elravia.zjj.kyzc2018.scratch;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void smoke() throws Exception {
        Host.boarded("G9101", Host.g9101(), "列车长");
        String[] names = {"business.TuiChaActivity", "business.TuiChaRecordActivity", "business.NewProductActivity", "business.NoteListActivity", "business.NoteOnlineActivity",
                "seatstatistics.SeatStatisticsActivity", "seatmanagement.SeatManageActivity", "seatmanagement.SeatViewPagerActivity", "seatmanagement.SeatDetailActivity",
                "seatmanagement.SeatCheckListActivity", "business.FreeSeatsActivity", "business.SpecialTicketActivity", "seatmanagement.ClassifySeatListActivity",
                "eticketwallet.SeatSettingActivity", "gotoregister.SeatToStationTabActivity", "gotoregister.GoToSetting2Activity", "eticketwallet.EticketWalletActivity",
                "standingBook.StandingRecordActivity", "standingBook.StandingBookActivity", "travelservice.DropOffStationActivity", "travelservice.CallReceiveListActivity",
                "travelservice.CallReceiveActivity", "ZCTicketActivity"};
        for (String n : names) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.elravia.zjj.kyzc2018.activity." + n);
                Activity a = Host.open(c, new Intent(Host.app(), c));
                Host.idle(500);
                System.out.println("[x] OK " + n + " finishing=" + a.isFinishing() + " " + Host.texts(a.getWindow().getDecorView()));
            } catch (Throwable e) {
                Throwable r = e; while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement el : r.getStackTrace()) if (el.getClassName().startsWith("com.elravia")) { at = el; break; }
                System.out.println("[x] FAIL " + n + " " + r + " at " + at);
            }
        }
    }
}
