package com.talnolia.toa.trainoffice2.activity;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 班组信息: the crew member moves to another group of his team. */
@RunWith(RobolectricTestRunner.class)
public class ReSetEidBaseMainActivityTest {

    @Test
    public void theCrewMemberMovesToAnotherGroupOfHisTeam() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        ReSetEidBaseMainActivity groups = OnDuty.press(main, "所属班组", ReSetEidBaseMainActivity.class);
        OnDuty.replied();
        Host.tap(groups.findViewById(R.id.reset_eid_base_newgroup));
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new CharSequence[]{"一组", "二组", "三组"}, picker.getItems());
        picker.clickOnItem(1);

        Crew.press(groups, "确定");
        OnDuty.replied();
        String seen = OnDuty.seen(groups);
        assertTrue(seen, seen.contains("所属班组修改成功，即将退出当前界面···"));
        SharePrefBaseData crew = new SharePrefBaseData(Host.app());
        assertEquals("二组", crew.getCurrentEmployeeGroup());
        assertEquals("G02", crew.getCurrentEmployeeGroupCode());
    }
}
