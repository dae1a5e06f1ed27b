package com.elravia.zjj.kyzc2018.activity;

import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** The train's running detail, stop by stop, from the KG service (flag_loc_detail). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocationDetailActivityTest {

    @Before
    public void signedOn() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    @Test
    public void listsEveryStopWithItsTimes() {
        LocationDetailActivity screen = Host.open(LocationDetailActivity.class);
        Host.idleUntil(() -> Host.texts(screen.getWindow().getDecorView()).contains("上海虹桥"), 15000);

        String rows = String.join(" ", Host.texts(screen.getWindow().getDecorView()));
        assertTrue(rows, rows.contains("北京南 0700 0700 济南西 0832 0834 南京南 1045 1047 上海虹桥 1200 1200"));
    }

    @Test
    public void aTrainTheKgServiceDoesNotKnowShowsItsError() {
        PreferenceUtils.getInstance().setTrainCode("K999");
        Host.open(LocationDetailActivity.class);

        assertTrue(Host.idleUntil(() -> Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("未找到车次K999"), 15000));
    }
}
