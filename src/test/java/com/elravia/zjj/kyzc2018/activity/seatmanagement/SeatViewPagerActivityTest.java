package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 60 and UploadRegisterService: a passenger's seat is registered as checked and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class SeatViewPagerActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    private static SeatCheckBean check(String coach, String seat) {
        for (SeatCheckBean b : DBUtil.querySeatCheck(coach)) {
            if (seat.equals(b.getSeatNo())) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void aSeatMarkedNormalIsRegisteredCheckedAndUploaded() {
        SeatManageActivity manage = Host.open(SeatManageActivity.class);
        Host.tapText(SeatManageActivityTest.grid(manage), "03车");
        Intent extras = Host.started(SeatViewPagerActivity.class);
        SeatViewPagerActivity screen = Host.open(SeatViewPagerActivity.class, extras);
        Host.idle(500);

        View row = Host.find(screen.getWindow().getDecorView(), "01A号");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(Host.texts(row).toString(), Host.texts(row).contains("上海虹桥"));
        Host.tap(row.findViewById(R.id.img_1));
        Host.tap(shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_normal));
        SeatCheckBean checked = check("03", "001A");
        assertEquals("1", checked.getFlag1());

        Host.tap(screen.findViewById(R.id.tv_upload));
        Host.press("确定");
        Host.until(() -> "200".equals(check("03", "001A").getFlag2()), 15000);
        assertEquals("200", check("03", "001A").getFlag2());
        boolean stored = false;
        for (JSONObject r : Store.shared().list("seat_check")) {
            stored |= "03".equals(r.getString("coachNo")) && "001A".equals(r.getString("seatNo"));
        }
        assertTrue("the centre holds the registration", stored);
    }
}
