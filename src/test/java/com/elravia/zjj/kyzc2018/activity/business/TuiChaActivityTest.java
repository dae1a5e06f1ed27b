package com.elravia.zjj.kyzc2018.activity.business;

import android.view.View;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 55 (换座退差), the part the stand-in's data reaches: the seat exchanges of the run are asked
 * for at the chosen station (change_train_query) and a station with none says so; the records
 * button opens the refund records. The stand-in holds no train-set changes, so the refund itself
 * (order lookup u27, check and refund l28, record u1) is not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class TuiChaActivityTest {

    private TuiChaActivity screen;

    @Before
    public void openTheScreen() throws Exception {
        // the dictionaries the start copies (with the station dictionary of data version "1")
        Host.startFiles();
        FileUtil.copyAssetFileToFiles(Host.app(), "station_dic.dat", FileUtil.dir_appdatas);
        Host.signOn("列车长", "G101", "张明", "13800001001");
        Host.idleUntil(() -> !DBUtil.queryAllStopTimes().isEmpty(), 15000);
        screen = Host.open(TuiChaActivity.class);
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    @Test
    public void aStationWithoutSeatExchangesSaysNoneWereFound() {
        assertEquals("北京南", ((TextView) screen.findViewById(R.id.changetrain_query_telecode)).getText().toString());

        screen.findViewById(R.id.btn_changetrain_query).performClick();

        TextView result = screen.findViewById(R.id.changetrain_result_msg);
        Host.idleUntil(() -> result.getVisibility() == View.VISIBLE, 10000);
        assertEquals("未查到\"北京南\"站的席位置换信息,请重新查询.", result.getText().toString());
    }

    @Test
    public void theRecordsButtonOpensTheRefundRecords() {
        screen.findViewById(R.id.ll_recorder).performClick();

        assertEquals(TuiChaRecordActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
