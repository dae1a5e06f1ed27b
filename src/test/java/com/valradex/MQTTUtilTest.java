package com.valradex;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.AppSettings;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * com.valradex.MQTTUtil against the mosquitto stand-in: it connects to the centre's host, takes a
 * topic, and hands each message on as an app broadcast chosen by its type and flag.
 */
@RunWith(RobolectricTestRunner.class)
public class MQTTUtilTest {

    @Test
    public void messagesOnATakenTopicComeBackAsBroadcastsByTypeAndFlag() throws Exception {
        Application app = Host.app();

        List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter(LocalBroadcastUtils.MESSAGE_FLAG_SEAT_CHECK_ZC);
        filter.addAction(LocalBroadcastUtils.MESSAGE_ARRIVED_ZC);
        filter.addAction(LocalBroadcastUtils.MESSAGE_ARRIVED_KG);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction() + "=" + intent.getStringExtra("message") + "@" + intent.getStringExtra("topic"));
            }
        }, filter);

        List<String> steps = new ArrayList<>();
        IMqttActionListener note = new IMqttActionListener() {
            public void onSuccess(IMqttToken token) {
                steps.add("ok");
            }

            public void onFailure(IMqttToken token, Throwable e) {
                steps.add("failed " + e);
            }
        };
        MQTTUtil.getInstance().connect(app, Host.IMEI, note);
        awaitSize(steps, 1);
        assertEquals("ok", steps.get(0));
        assertTrue(MQTTUtil.getInstance().isConnected());
        String topic = "G10120261214";
        MQTTUtil.getInstance().subscribe(topic, 2, note);
        awaitSize(steps, 2);
        assertEquals("ok", steps.get(1));

        MqttClient centre = new MqttClient("tcp://" + AppSettings.HOST + ":20000", "centre-" + System.nanoTime(), new MemoryPersistence());
        centre.connect();
        for (String text : new String[]{
                "{\"type\":\"zc\",\"flag\":\"seat_check\",\"message\":\"3车12F\"}",
                "{\"type\":\"zc\",\"message\":\"晚点10分\"}",
                "not json",
                "{\"type\":\"kg\",\"message\":\"知识库更新\"}"}) {
            centre.publish(topic, new MqttMessage(text.getBytes(StandardCharsets.UTF_8)));
        }
        centre.disconnect();
        awaitSize(heard, 3);

        assertEquals(3, heard.size());
        assertTrue(heard.toString(), heard.contains("seat_check=3车12F@" + topic));
        assertTrue(heard.toString(), heard.contains(LocalBroadcastUtils.MESSAGE_ARRIVED_ZC + "=晚点10分@" + topic));
        assertTrue(heard.toString(), heard.contains(LocalBroadcastUtils.MESSAGE_ARRIVED_KG + "=知识库更新@" + topic));
        MQTTUtil.getInstance().disConnect();
    }

    private static void awaitSize(List<String> list, int size) {
        long end = System.currentTimeMillis() + 15000;
        while (list.size() < size && System.currentTimeMillis() < end) {
            Host.idle(100);
        }
    }
}
