/*
 * Stores the application and three device identifiers in shared static fields, initializes the
 * xUtils library, and checks each identifier's format. If the checks pass, it can connect MQTT
 * under the device ID and then starts RpcService. Both init overloads and initMQTT read the same
 * static fields, so the full init must run before the other two.
 */
package com;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.valradex.MQTTUtil;
import com.util.FinalKit;
import com.rallelin.utils.RepExp;
import com.rallelin.zcrpc.config.RpcService;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.xutils.x;

public class ZtcUtil {
    private static final String TAG = "ZtcUtil";
    /*初始化变量*/
    public static String mDevID;
    public static String mSimID;
    public static String mSdID;
    public static Application application;

    /**
     * 初始化应用 。
     *
     * @param app 要初始化的应用
     */
    public static boolean init(Application app, String auzNo, String stmNo, String sdcardNo, boolean useMQTT) {
        application = app;
        mDevID = auzNo;
        mSimID = stmNo;
        mSdID = sdcardNo;
        x.Ext.init(app);
        // Fields are assigned and xUtils is initialized before this check, so a failed init still
        // leaves the rejected values stored; the device ID must be 14 or 15 characters.
        if (!(mDevID != null && (mDevID.length() == 15 || mDevID.length() == 14))) {
            Log.e(TAG, "初始化错误: 设备号长度不正确:" + mDevID);
            return false;
        }

        // The phone number must be exactly 11 characters and also pass RepExp.simRepEXP.
        if (!(mSimID != null && mSimID.length() == 11 && RepExp.simRepEXP(mSimID))) {
            Log.e(TAG, "初始化错误: 手机号长度或格式不正确:" + mSimID);
            return false;
        }

        if (!(mSdID != null && mSdID.length() == 8)) {
            Log.e(TAG, "初始化错误: 存储卡号长度不正确:" + mSdID);
            return false;
        }
        /*使用MQTT进行设备通讯*/
        if (useMQTT && FinalKit.fetchBoolean("mqtt_enable", true)) {
            Log.i(TAG, "开始连接MQTT");
            initMQTT(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.i(TAG, "MQTT connect onSuccess");
                }
                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.e(TAG, "MQTT connect onFailure");
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            });
        }
        // A failure to start RpcService is only printed, and init still returns true.
        try {
            final Intent intent = new Intent(application, RpcService.class);
            application.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 以已保存的设备号、手机号、存储卡号重新初始化（不再连接MQTT），供未持有这些号码的模块调用。
     */
    public static boolean init(Application app) {
        // If the full init never ran, these fields are null and the device check returns false.
        return init(app, mDevID, mSimID, mSdID, false);
    }

    /*初始化MQTT */
    public static void initMQTT(IMqttActionListener actionListener) {
        try {
            // Exceptions are printed and swallowed here, so the connection result arrives only
            // through the listener.
            MQTTUtil.getInstance().connect(application,ZtcUtil.mDevID, actionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
