package com.elravia.zjj.kyzc2018.service;

import com.elravia.zjj.kyzc2018.bean.StopTimeTaskBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * ZC_TaskService: a pass of its loop (the crew logged in, the stops downloaded) makes a task
 * per stop and downloads the passengers (PSR, u15) of the stops the run has reached into the DB,
 * marking those stops done; stops still ahead wait.
 */
@RunWith(RobolectricTestRunner.class)
public class ZC_TaskServiceTest {

    @After
    public void endProcess() {
        Host.endProcess();
    }

    @Test
    public void aPassDownloadsThePassengersOfTheStopsTheRunHasReached() throws Exception {
        // G9170: a copy of G101 that left 北京南 90 min ago and 济南西 30 min ago; 南京南 in 30 min
        Host.boarded("G9170", Host.running("G101", "G9170", -90, 60), "列车长");
        Host.startTaskLoop();

        assertTrue(Host.idleUntil(() -> {
            List<StopTimeTaskBean> tasks = DBUtil.QueryAllStopTimeTask();
            return tasks.size() == 4 && "0".equals(tasks.get(0).getFlag()) && "0".equals(tasks.get(1).getFlag());
        }, 15000));
        List<StopTimeTaskBean> tasks = DBUtil.QueryAllStopTimeTask();
        assertEquals("南京南", tasks.get(2).getStationName());
        assertEquals("1", tasks.get(2).getFlag());
        assertEquals("王小明 boards at 北京南", 1, DBUtil.querySeatDetailPsrList("03", "001A").size());
        assertEquals("赵晓雨 boards at 济南西", 1, DBUtil.querySeatDetailPsrList("02", "001A").size());
        assertEquals("陈志强 boards at 南京南, still ahead", 0, DBUtil.querySeatDetailPsrList("01", "001A").size());
    }
}
