package com.elravia.zjj.kyzc2018.activity.business;

import android.widget.Spinner;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;

/**
 * Trip conflict (行程冲突). The screen offers the start date and the arrival stations of
 * the run from the downloaded stop times; its query (traficConflict) is called from nowhere in
 * the code, so nothing is looked up.
 */
@RunWith(RobolectricTestRunner.class)
public class TraficConflictActivityTest {

    @Test
    public void theRunsStopsAfterItsFirstAreOfferedAsArrivalStationsOnToday() throws Exception {
        Host.loginCrew("G101");

        TraficConflictActivity screen = Host.open(TraficConflictActivity.class);

        Spinner stations = screen.findViewById(R.id.sp_station);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < stations.getAdapter().getCount(); i++) {
            offered.add(String.valueOf(stations.getAdapter().getItem(i)));
        }
        assertEquals(Arrays.asList("济南西", "南京南", "上海虹桥"), offered);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) screen.findViewById(R.id.btn_traindate)).getText().toString());
    }
}
