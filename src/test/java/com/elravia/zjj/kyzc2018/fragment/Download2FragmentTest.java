package com.elravia.zjj.kyzc2018.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.DownloadActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.TrainInfoActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainDirBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After the device login the ZC SDK downloads the base data (FILE_GET of train_dir,
 * stop_time, train_seat, whole_seat_area, written into the DB by the db.editortab DTOs) and the
 * business data of the first stop; the download tab shows each table's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Download2FragmentTest {

    private static final List<String> ALL_DONE = Arrays.asList(
            "车次信息", "已完成", "停靠站信息", "已完成", "定员信息", "已完成", "席位预览信息", "已完成");

    @After
    public void endProcess() {
        Host.endProcess();
    }

    @Test
    public void afterTheDeviceLoginTheBaseDataTabShowsEveryTableDoneAndTheDbHoldsThem() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        Activity main = Host.open(Main2Activity.class);
        View baseData = main.findViewById(R.id.rv);

        assertTrue(Host.texts(baseData).toString(), Host.idleUntil(() -> ALL_DONE.equals(Host.texts(baseData)), 30000)); // the seat preview comes a few seconds after the login, and a loaded machine may need a second FILE_GET for it
        assertEquals("G101", Host.texts(main.findViewById(R.id.tv_traincode)).get(0));

        TrainDirBean dir = DBUtil.queryAllTrainDirs().get(0);
        assertEquals("G101 北京南 上海虹桥", dir.getTrainCode() + " " + dir.getStartStationName() + " " + dir.getEndStationName());
        List<String> stops = new ArrayList<>();
        for (StopTimeBean s : DBUtil.queryStopTimeByAsc()) {
            stops.add(s.getStationName());
        }
        assertEquals(Arrays.asList("北京南", "济南西", "南京南", "上海虹桥"), stops);
        assertEquals(Arrays.asList("01", "02", "03"), DBUtil.queryCoachnos());
        assertEquals(15, DBUtil.queryTrainSeats("03").size());
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // the areas the run's tickets hold, and each seat's stretches left free (ticket type -1, up to the limit station)
        List<String> seats = new ArrayList<>();
        int sold = 0;
        for (SeatAreaBean a : DBUtil.queryAllSeatAreas()) {
            boolean free = "-1".equals(a.getTicketType());
            seats.add(a.getCoachNo() + a.getSeatNo() + " " + a.getBoardStation() + "-" + (free ? a.getLimitStation() : a.getArriveStation()) + " " + a.getTicketType());
            sold += free ? 0 : 1;
        }
        assertEquals(Store.shared().tickets(Store.shared().train("G101"), today).size(), sold);
        assertTrue(seats.toString(), seats.contains("03001A 01-04 1") && seats.contains("03001B 03-04 -1") && seats.contains("03003F 01-04 -1"));
    }

    @Test
    public void theFirstFinishInTheWalletVersionTakesTheConductorToTheDutySetupOnce() {
        WalletUtils.isWalletVersion = true;
        Activity download = Host.open(DownloadActivity.class);
        Host.signOn("列车员", "G101", "刘芳", "13800001002");

        assertTrue(Host.idleUntil(() -> shadowOf(Host.app()).peekNextStartedActivity() != null, 15000));
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(GoToSetting2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(download.isFinishing());
        assertFalse(FinalKit.fetchBoolean("isFirstInWallet", true));
    }

    @Test
    public void aRowOfTheWalletDownloadsDrawerOpensItsScreenAndTheDrawerCloses() {
        WalletUtils.isWalletVersion = true;
        Activity download = Host.open(DownloadActivity.class);
        android.support.v4.widget.DrawerLayout drawer = download.findViewById(R.id.download_drawer);
        Host.tap(download.findViewById(R.id.iv_drawer));
        Host.frames(download.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.START));
        android.view.View panel = (android.view.View) download.findViewById(R.id.ll_traininfo).getParent();
        assertTrue(Host.seen(panel, "车次信息"));

        Host.tapText(panel, "车次信息");

        assertEquals(TrainInfoActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        Host.frames(download.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(android.view.Gravity.START));
    }
}
