package com.elravia.zjj.kyzc2018.receiver;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ZtcUtil;
import com.elravia.zjj.kyzc2018.activity.travelservice.CallReceiveActivity;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.valradex.MQTTUtil;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.AppSettings;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * §I MQTTReceiver: a business-seat call the centre pushes on the run's topic (train code + start
 * date, as LoginActivity subscribes for bureau H) comes in through MQTTUtil's broadcast, is kept
 * in the DB and notified; the notification opens the call in CallReceiveActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MQTTReceiverTest {

    @After
    public void endProcess() throws Exception {
        MQTTUtil.getInstance().disConnect();
        newMqttClient();
        Host.endProcess();
    }

    /**
     * The MQTT client MQTTUtil keeps for the process: a new process (each test's Application)
     * starts without one, so that it binds the Paho service of its own Application.
     */
    private static void newMqttClient() throws Exception {
        java.lang.reflect.Field client = MQTTUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(MQTTUtil.getInstance(), null);
    }

    @Test
    public void aPushedCallIsKeptAndItsNotificationOpensIt() throws Exception {
        newMqttClient();
        Host.signOn("列车长", "G101", "张明", "13800001001");
        String startDate = Host.startDate();
        Application app = Host.app();
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));
        List<String> steps = new ArrayList<>();
        IMqttActionListener note = new IMqttActionListener() {
            public void onSuccess(IMqttToken token) {
                steps.add("ok");
            }

            public void onFailure(IMqttToken token, Throwable e) {
                steps.add("failed " + e);
            }
        };
        ZtcUtil.initMQTT(note);
        assertTrue(Host.idleUntil(() -> steps.size() == 1, 15000));
        MQTTUtil.getInstance().subscribe("G101" + startDate, 2, note);
        assertTrue(Host.idleUntil(() -> steps.size() == 2, 15000));
        assertEquals("[ok, ok]", steps.toString());

        String call = "{\"startTrainDate\":\"" + startDate + "\",\"startTrainTime\":\"0700\",\"trainCode\":\"G101\",\"coachNo\":\"01\","
                + "\"seatNo\":\"02A\",\"seatTypeCode\":\"9\",\"callRemark\":\"送一杯热水\",\"callId\":\"M" + startDate + "1\",\"status\":\"1\"}";
        com.alibaba.fastjson.JSONObject push = new com.alibaba.fastjson.JSONObject();
        push.put("type", "zc");
        push.put("flag", "business_seat_service");
        push.put("message", call);
        MqttClient centre = new MqttClient("tcp://" + AppSettings.HOST + ":20000", "centre-" + System.nanoTime(), new MemoryPersistence());
        centre.connect();
        centre.publish("G101" + startDate, new MqttMessage(push.toJSONString().getBytes(StandardCharsets.UTF_8)));
        centre.disconnect();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(Host.idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 15000));
        assertNotNull(DBUtil.getCallReceiveBeanByCallID("M" + startDate + "1"));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(String.valueOf(shadowOf(shown).getContentTitle()), shadowOf(shown).getContentTitle().toString().endsWith("】服务单信息"));
        assertEquals("备注：送一杯热水", shadowOf(shown).getContentText().toString());

        shown.contentIntent.send();
        Activity opened = Host.openNext();
        assertTrue(String.valueOf(opened), opened instanceof CallReceiveActivity);
        List<String> seen = Host.texts(opened.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("送一杯热水") && seen.contains("未签收"));
    }
}
