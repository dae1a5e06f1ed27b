package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 60 and UploadRegisterService: a passenger's seat is registered as checked and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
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

    /** The seat list of the coach page on the screen (the pager keeps the pages beside it off the screen). */
    public static View seatsShown(Activity screen) {
        Rect shown = new Rect();
        for (RecyclerView list : Host.views(screen.getWindow().getDecorView(), RecyclerView.class)) {
            if (list.getId() == R.id.seat_list && list.getGlobalVisibleRect(shown) && shown.left == 0) {
                return list;
            }
        }
        throw new AssertionError("no seat list on the screen");
    }

    /** The seat's cell in the seat list: its tile (img_1 for an A seat) and what shows on it. */
    public static View cell(View seats, String seat) {
        assertTrue(Host.texts(seats).toString(), Host.seen(seats, seat));
        View cell = Host.find(seats, seat);
        while (cell.findViewById(R.id.img_1) == null) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    @Test
    public void aSeatMarkedNormalIsRegisteredCheckedAndUploaded() {
        SeatManageActivity manage = Host.open(SeatManageActivity.class);
        assertTrue(Host.texts(SeatManageActivityTest.grid(manage)).toString(), Host.seen(SeatManageActivityTest.grid(manage), "03车"));
        Host.tapText(SeatManageActivityTest.grid(manage), "03车");
        Intent extras = Host.started(SeatViewPagerActivity.class);
        SeatViewPagerActivity screen = Host.open(SeatViewPagerActivity.class, extras);
        Host.idle(500);

        View seats = seatsShown(screen);
        View seat = cell(seats, "01A号");
        assertTrue(Host.texts(seat).toString(), Host.texts(seat).contains("上海虹桥"));
        Host.tap(seat.findViewById(R.id.img_1));
        Host.tap(shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_normal));
        SeatCheckBean checked = check("03", "001A");
        assertEquals("1", checked.getFlag1());
        TextView registered = ((View) seats.getParent()).findViewById(R.id.tvregistration);
        Host.until(() -> "1".equals(registered.getText().toString()), 5000);
        assertEquals("the page counts the registration", "1", registered.getText().toString());

        Host.tap(screen.findViewById(R.id.tv_upload));
        Host.press("确定");
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertEquals("200", check("03", "001A").getFlag2());
        boolean stored = false;
        for (JSONObject r : Store.shared().list("seat_check")) {
            stored |= "03".equals(r.getString("coachNo")) && "001A".equals(r.getString("seatNo"));
        }
        assertTrue("the centre holds the registration", stored);
    }
}
