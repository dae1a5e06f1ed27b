package com.elravia.zjj.kyzc2018.scratch;

import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void login() throws Exception {
        long t0 = System.currentTimeMillis();
        String d = Host.g9101();
        System.out.println("[x] run " + d + " " + standin.Store.shared().train("G9101"));
        try { Host.boarded("G9101", d, "列车长"); } catch (Exception e) { System.out.println("[x] " + e); }
        System.out.println("[x] boarded " + (System.currentTimeMillis() - t0));
        for (int i = 0; i < 5; i++) {
            Host.idle(1000);
            System.out.println("[x] " + (System.currentTimeMillis() - t0) + " dirs " + DBUtil.queryAllTrainDirs().size() + " stops " + DBUtil.queryAllStopTimes().size()+ " coaches " + DBUtil.queryCoachnos() + " gs " + DBUtil.queryGSTicketsAll().size() + " psr " + DBUtil.queryZcPsrByTicketType("1").size() + " areas " + DBUtil.queryAllSeatAreas().size());
        }
    }
}
