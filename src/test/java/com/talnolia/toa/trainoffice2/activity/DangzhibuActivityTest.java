package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 乘务党支部: three party members on today's crew log form a branch led by the train chief. */
@RunWith(RobolectricTestRunner.class)
public class DangzhibuActivityTest {

    @Test
    public void threePartyMembersOnBoardFormABranchLedByTheTrainChief() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DangzhibuActivity branch = OnDuty.press(main, "党支部", DangzhibuActivity.class);
        OnDuty.replied();
        assertEquals("高铁一队一组\nG101次乘务党支部", ((TextView) branch.findViewById(R.id.dzb_tv_title)).getText().toString());
        ListView members = branch.findViewById(R.id.dzb_lv);
        assertEquals(3, members.getCount());
        String secretary = OnDuty.row(members, 0);
        assertTrue(secretary, secretary.contains("张明") && secretary.contains("党支部书记"));
    }
}
