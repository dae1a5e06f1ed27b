package com.elravia.zjj.kyzc2018.receiver;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.login.LoginActivity;
import com.elravia.zjj.kyzc2018.activity.travelservice.CallReceiveActivity;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.valradex.MQTTUtil;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.AppSettings;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MQTTReceiver: the login of a 上海局 (bureau H) crew connects MQTTUtil and takes the run's topic
 * (train code + start date); a business-seat call the centre pushes there comes in through
 * MQTTUtil's broadcast, is kept in the DB and notified; the notification opens the call in
 * CallReceiveActivity.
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
    public void aBureauHLoginTakesTheRunsTopicAndAPushedCallIsKeptNotifiedAndOpened() throws Exception {
        newMqttClient();
        Host.zcLink();
        PreferenceUtils.getInstance().setAppConfig("{\"version\":\"2\",\"oldLoginModel\":true,\"udp\":false}");
        ZcAppConfigBean.getInstance().reload();
        LoginActivity login = Host.open(LoginActivity.class);
        Host.tap(login.findViewById(R.id.layout_br));
        Host.pick("上海局");
        Host.tap(login.findViewById(R.id.layout_kyd));
        Host.pick("杭州客运段");
        ((TextView) login.findViewById(R.id.et_name)).setText("陈静");
        ((TextView) login.findViewById(R.id.et_tel)).setText("13800005001");
        ((TextView) login.findViewById(R.id.et_traincode)).setText("G101");
        ((TextView) login.findViewById(R.id.et_id)).setText("kg302");
        ((TextView) login.findViewById(R.id.et_psw)).setText("333333");
        Host.tap(login.findViewById(R.id.btn_login));
        assertTrue(Host.idleUntil(() -> shadowOf(Host.app()).peekNextStartedActivity() != null, 20000));
        assertEquals(Main2Activity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Host.idleUntil(() -> MQTTUtil.getInstance().isConnected(), 15000));

        String startDate = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        String call = "{\"startTrainDate\":\"" + startDate + "\",\"startTrainTime\":\"0700\",\"trainCode\":\"G101\",\"coachNo\":\"01\","
                + "\"seatNo\":\"002A\",\"seatTypeCode\":\"9\",\"callRemark\":\"送一杯热水\",\"callId\":\"M" + startDate + "1\",\"status\":\"1\"}";
        com.alibaba.fastjson.JSONObject push = new com.alibaba.fastjson.JSONObject();
        push.put("type", "zc");
        push.put("flag", "business_seat_service");
        push.put("message", call);
        MqttClient centre = new MqttClient("tcp://" + AppSettings.HOST + ":20000", "centre-" + System.nanoTime(), new MemoryPersistence());
        centre.connect();
        // kept by the broker for the topic, so that it reaches the app whether its subscription is through yet or not
        centre.publish("G101" + startDate, push.toJSONString().getBytes(StandardCharsets.UTF_8), 2, true);
        centre.disconnect();

        Application app = Host.app();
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
