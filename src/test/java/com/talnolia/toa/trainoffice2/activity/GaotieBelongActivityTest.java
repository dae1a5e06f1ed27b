package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 高铁车底担当: the train set of a train is found by the train and by its routing. */
@RunWith(RobolectricTestRunner.class)
public class GaotieBelongActivityTest {

    @Test
    public void theTrainSetIsFoundByTheTrainAndByItsRouting() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        GaotieBelongActivity sets = OnDuty.press(main, "高铁车底担当情况", GaotieBelongActivity.class);
        ListView list = sets.findViewById(R.id.list_select);
        ((EditText) sets.findViewById(R.id.edt_train)).setText("G101");
        Crew.press(sets, "始发查询");
        OnDuty.replied();
        assertEquals(1, list.getCount());
        String set = OnDuty.row(list, 0);
        assertTrue(set, set.contains("CR400AF-2001") && set.contains("北京南动车所"));

        // D6, the return train of D5's routing, finds D5's set
        ((EditText) sets.findViewById(R.id.edt_train)).setText("D6");
        Crew.press(sets, "交路查询");
        OnDuty.replied();
        assertTrue(OnDuty.row(list, 0).contains("CRH380B-5601"));
    }
}
