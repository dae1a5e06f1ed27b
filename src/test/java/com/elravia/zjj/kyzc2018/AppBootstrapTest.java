package com.elravia.zjj.kyzc2018;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.service.GsnService;
import com.elravia.zjj.kyzc2018.service.PollingService;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App.onCreate arms the two-minute PollingService alarm and starts the background
 * services; RpcService brings up the ZC link and, once the crew is logged in, GsnService keeps the
 * train's position from the KG service (flag_loc_info) for the function tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBootstrapTest {

    @After
    public void endProcess() {
        Host.endProcess();
    }

    @Test
    public void theStartArmsATwoMinuteAlarmThatStartsThePollingService() {
        AlarmManager am = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).peekNextScheduledAlarm();

        assertEquals(120 * 1000L, alarm.getIntervalMs());
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PollingService.class.getName(), service.getComponent().getClassName());
        assertEquals("ZC_Task", service.getAction());
        assertTrue(shadowOf(alarm.operation).isServiceIntent());
    }

    @Test
    public void afterLoginTheGsnServiceKeepsTheTrainsPositionFromTheKgService() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        Host.app().startService(new Intent(Host.app(), GsnService.class));

        assertTrue(Host.idleUntil(() -> !PreferenceUtils.getInstance().getLocation().isEmpty(), 15000));
        JSONObject position = JSON.parseObject(PreferenceUtils.getInstance().getLocation());
        assertEquals("G101", position.getString("train"));
        assertTrue(position.getString("location"), Arrays.asList("北京南", "北京南-济南西", "济南西", "济南西-南京南", "南京南",
                "南京南-上海虹桥", "上海虹桥").contains(position.getString("location")));
        assertEquals(4, position.getJSONArray("data").size());
    }
}
