package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.Manifest;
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
import com.inqbarna.tablefixheaders.TableFixHeaders;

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

/** A passenger's seat is registered as checked and uploaded by UploadRegisterService. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class SeatViewPagerActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
        // the run is at 南京南 once that stop's download timer has run (it sets the train's current stop)
        Host.businessData();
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

    @Test
    public void aSeatMarkedNormalAgainKeepsOneRegistration() {
        SeatManageActivity manage = Host.open(SeatManageActivity.class);
        Host.tapText(SeatManageActivityTest.grid(manage), "03车");
        SeatViewPagerActivity screen = Host.open(SeatViewPagerActivity.class, Host.started(SeatViewPagerActivity.class));
        Host.idle(500);
        TextView registered = ((View) seatsShown(screen).getParent()).findViewById(R.id.tvregistration);
        Host.tap(cell(seatsShown(screen), "01A号").findViewById(R.id.img_1));
        Host.tap(shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_normal));
        Host.until(() -> "1".equals(registered.getText().toString()), 5000);
        assertEquals("1", registered.getText().toString());

        // the same seat tapped and marked 正常 once more: its registration is saved again, not added
        Host.tap(cell(seatsShown(screen), "01A号").findViewById(R.id.img_1));
        Host.tap(shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_normal));
        Host.until(() -> !"1".equals(registered.getText().toString()), 3000);
        assertEquals("the page counts the registration once", "1", registered.getText().toString());
    }

    @Test
    public void afterTheUpdateOfTheRegistrationsUploadedAVerifiedSeatCountsOnce() {
        SeatManageActivity manage = Host.open(SeatManageActivity.class);
        Host.tapText(SeatManageActivityTest.grid(manage), "03车");
        SeatViewPagerActivity screen = Host.open(SeatViewPagerActivity.class, Host.started(SeatViewPagerActivity.class));
        Host.idle(500);
        Host.tap(cell(seatsShown(screen), "01A号").findViewById(R.id.img_1));
        Host.tap(shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_normal));
        // 01B, free since 李华 left at 南京南, registered for a passenger on to 上海虹桥
        Host.tap(cell(seatsShown(screen), "01B号").findViewById(R.id.img_2));
        Host.press("登记");
        View form = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        Host.tap(form.findViewById(R.id.tl_start_station));
        Host.pick("南京南");
        Host.tap(form.findViewById(R.id.tl_arrive_station));
        Host.pick("上海虹桥");
        Host.tap(form.findViewById(R.id.tl_ticket_type));
        Host.pick("全");
        ((TextView) form.findViewById(R.id.tl_id_name).findViewById(R.id.tv_data_edit)).setText("周强");
        ((TextView) form.findViewById(R.id.tl_id_no).findViewById(R.id.tv_data_edit)).setText("110101198807078888");
        Host.tap(form.findViewById(R.id.btn_save));
        Host.tap(screen.findViewById(R.id.tv_upload));
        Host.press("确定");
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 30000));
        Host.tap(screen.findViewById(R.id.iv_t0));

        // 更新 of 席位管理: the seats, then the registrations uploaded for the run (座位下载)
        Host.tap(manage.findViewById(R.id.tv_update));
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()), 15000));
        Host.frames(manage.getWindow().getDecorView());
        TableFixHeaders table = null;
        for (TableFixHeaders t : Host.views(SeatManageActivityTest.grid(manage), TableFixHeaders.class)) {
            table = Host.seen(t, "空闲") ? t : table;
        }
        // 南京南: of the 15 seats of 03车, 01A (王小明, verified) and 01B (registered) are occupied, each once
        assertEquals(Host.texts(table).toString(), "2", Host.texts(FreeSeatsActivityTest.cell(table, "03车", "实际")).get(0));
        assertEquals(Host.texts(table).toString(), "13", Host.texts(FreeSeatsActivityTest.cell(table, "03车", "空闲")).get(0));

        Host.tapText(SeatManageActivityTest.grid(manage), "03车");
        screen = Host.open(SeatViewPagerActivity.class, Host.started(SeatViewPagerActivity.class));
        View page = (View) seatsShown(screen).getParent();
        Host.until(() -> "13".equals(((TextView) page.findViewById(R.id.tvfree)).getText().toString()), 5000);
        assertEquals("2", ((TextView) page.findViewById(R.id.tvactual)).getText().toString());
        assertEquals("13", ((TextView) page.findViewById(R.id.tvfree)).getText().toString());
    }

    @Test
    public void recordingStartsOnceTheMicrophoneIsAllowedInTheSettings() {
        shadowOf(Host.app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        SeatManageActivity manage = Host.open(SeatManageActivity.class);
        Host.tapText(SeatManageActivityTest.grid(manage), "03车");
        SeatViewPagerActivity screen = Host.open(SeatViewPagerActivity.class, Host.started(SeatViewPagerActivity.class));
        Host.idle(500);
        View record = screen.findViewById(R.id.view_record);
        Host.tap(record);
        assertEquals("请到设置中打开录音权限", ShadowToast.getTextOfLatestToast());

        // the user allows the microphone in the phone's settings, comes back and presses 录音 again
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Host.tap(record);
        assertEquals("开始录制", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(record).toString(), Host.seen(record, "停止"));
        Host.tap(record);
    }
}
