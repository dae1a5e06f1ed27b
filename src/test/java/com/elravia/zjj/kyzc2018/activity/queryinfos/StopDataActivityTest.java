package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Intent;
import android.view.View;

import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertTrue;

/**
 * The passengers of one coach boarding or leaving at a stop, from the seat areas of the
 * base-data download, and the transfer passengers (lklc_check).
 */
@RunWith(RobolectricTestRunner.class)
public class StopDataActivityTest {

    @Before
    public void signedOnWithBaseData() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        Host.idleUntil(() -> DBUtil.queryAllSeatAreas().size() > 0, 15000);
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private static View open(String stationNo, String coachNo) {
        Intent intent = new Intent(Host.app(), StopDataActivity.class);
        intent.putExtra("stationno", stationNo);
        intent.putExtra("coachno", coachNo);
        View root = Host.open(StopDataActivity.class, intent).getWindow().getDecorView();
        Host.idle(300);
        return root;
    }

    @Test
    public void theBoardingTabListsTheCoachsPassengersGettingOnAtTheStop() {
        List<String> texts = Host.texts(open("01", "03"));

        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("01A号", "01B号", "上海虹桥", "南京南")));
        assertTrue(texts.toString(), texts.contains("未查到北京南站03车厢下车人员信息"));
    }

    @Test
    public void theAlightingTabListsThoseLeavingAtTheTerminal() {
        View root = open("04", "03");
        Host.clickText(root, "下车");

        List<String> texts = Host.texts(root);
        assertTrue(texts.toString(), texts.contains("01A号") && texts.contains("未查到上海虹桥站03车厢上车人员信息"));
    }
}
