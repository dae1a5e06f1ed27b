/*
 * Keeps one process-wide MQTT client that connects to the current server's host on port 20000 and
 * turns each arriving JSON message into a broadcast limited to this app's package. connect must
 * run first: it stores the context, builds the client and its callback once, then connects unless
 * already connected. Until then, subscribe, unSubscribe and disConnect do nothing. The fixed
 * options built in the constructor are reused for every connection attempt.
 */
package com.valradex;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTUtil {
    private static final String TAG = "MQTTUtil";
    //服务器推送消息端口（主机取当前中心设置的httpIP）
    private static final String PORT = ":20000";
    private static final String type_kg = "kg";
    private static final String type_zc = "zc";
    private final MqttConnectOptions conOpt;
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final MQTTUtil util = new MQTTUtil();
    /**
     * With cleanSession false, Paho asks the broker to keep this client's subscriptions and queued
     * messages across reconnects under the same clientId.
     */
    private static final boolean cleanSession = false; // 清除缓存
    private static final int timeOut = 5; // 超时时间，单位：秒
    private static final int keepAliveInterval = 60; // 心跳包发送间隔，单位：秒
    private static final String userName = "admin"; // 用户名
    private static final String passWord = "password"; // 密码
    private static final boolean autoReconnect = true;//自动重连
    //mqtt客户端
    private MqttAndroidClient client;
    /**
     * Overwritten by each connect call. It serves as the user context for Paho actions and as the
     * source of the package name and sendBroadcast, so it must be set before any message arrives.
     */
    private Context mContext;

    public static MQTTUtil getInstance() {
        return util;
    }

    private MQTTUtil() {
        conOpt = new MqttConnectOptions();
        conOpt.setCleanSession(cleanSession);
        conOpt.setConnectionTimeout(timeOut);
        conOpt.setKeepAliveInterval(keepAliveInterval);
        conOpt.setUserName(userName);
        conOpt.setPassword(passWord.toCharArray());
        conOpt.setAutomaticReconnect(autoReconnect);
    }

    //订阅主题
    public void subscribe(String topic, int qos, IMqttActionListener listener) throws MqttException {
        if (client != null) {
            client.subscribe(topic, qos, mContext, listener);
        }
    }

    //取消订阅
    public void unSubscribe(String topic, IMqttActionListener listener) throws MqttException {
        // A null or empty topic is also ignored.
        if (client != null && !TextUtils.isEmpty(topic)) {
            client.unsubscribe(topic, mContext, listener);
        }
    }


    //连接服务器
    public synchronized void connect(Context pContext, String clientId, IMqttActionListener listener) {
        mContext = pContext;

        // The client is created only once. Later calls reuse it even if the server config or
        // clientId has changed, and only refresh mContext.
        if (client == null) {
            client = new MqttAndroidClient(pContext, com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP().replace("http://", "tcp://") + PORT, clientId);
            client.setCallback(new MqttCallback() {
                /**
                 * 当客户端连接服务端与服务端断开是调用
                 * @param throwable 导致断开的失败原因
                 */
                @Override
                public void connectionLost(Throwable throwable) {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }

                /**
                 * 当订阅主题收到消息后会调用
                 * @param topic 主题
                 * @param message 实际消息
                 */
                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    String str =
                            "\n" + time + "\n" + "topic:" + topic + "\n" + "qos:" + message.getQos() + "\n" + "retained:" + message.isRetained() + "\n"
                                    + "message:" + message.toString();
                    LogUtil.i(TAG, "messageArrived:" + str);
                    //发送广播
                    Intent intent = new Intent();
                    // Restricting the intent to this app's package keeps other apps from receiving
                    // it.
                    intent.setPackage(mContext.getPackageName());
                    intent.putExtra("qos",message.getQos());
                    intent.putExtra("topic",topic);
                    intent.putExtra("isRetained",message.isRetained());
                    String msg = message.toString();
                    try {
                        // A kg message always goes out as MESSAGE_ARRIVED_KG. A zc message uses
                        // its flag field as the action when present, so {type:zc, flag:seat_check}
                        // reaches seat_check receivers; without a flag it uses MESSAGE_ARRIVED_ZC.
                        JSONObject jsonObject = JSON.parseObject(msg);
                        if (type_kg.equals(jsonObject.getString("type"))){
                            intent.setAction(LocalBroadcastUtils.MESSAGE_ARRIVED_KG);
                            intent.putExtra("message", jsonObject.getString("message"));
                        }else  if (type_zc.equals(jsonObject.getString("type"))) {
                            String flag =jsonObject.getString("flag");
                            if(!TextUtils.isEmpty(flag)){
                                intent.setAction(flag);
                            }else {
                                intent.setAction(LocalBroadcastUtils.MESSAGE_ARRIVED_ZC);
                            }
                            intent.putExtra("message", jsonObject.getString("message"));
                        }else{
                            LogUtil.e(TAG,"未知的消息类型");
                        }

                        mContext.sendBroadcast(intent);
                        LogUtil.i(TAG, "messageArrived: 发送广播结束");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                /**
                 * 当消息发送完成时调用
                 */
                @Override
                public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

                }
            });
        }
        // Skips the call when already connected. A synchronous failure is only logged;
        // asynchronous results go to the listener.
        if (!client.isConnected()) {
            try {
                LogUtil.i(TAG, "开始连接服务器");
                client.connect(conOpt, mContext, listener);
            } catch (Exception e) {
                LogUtil.i(TAG, "连接服务器失败");
                e.printStackTrace();
            }
        }
    }


    /**
     * 判断客户端是否连接
     */
    public boolean isConnected() {
        // Returns false before the first connect and whenever the state check throws.
        try {
            if (client == null) {
                return false;
            }
            return client.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    //断开连接
    public synchronized void disConnect() {
        // The client reference is kept after disconnecting, so a later connect reuses it and
        // connects again.
        if (client != null) {
            try {
                client.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
