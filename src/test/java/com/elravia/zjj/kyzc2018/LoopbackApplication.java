package com.elravia.zjj.kyzc2018;

import standin.AppSettings;
import standin.Host;

/**
 * The manifest's Application on a phone with its SD card, IMEI, number and the user's permission
 * grants, binding the services the app binds, with the stand-in servers up and the app's own
 * settings pointed at them before App.onCreate reads them: every test and the start run on 127.0.0.1.
 */
public class LoopbackApplication extends MyApplication {
    @Override
    public void onCreate() {
        Host.device(this);
        try {
            Host.servers();
            // each test meets the servers as a fresh start gives them, not as the test before left them
            standin.Store.shared().reset();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers", e);
        }
        AppSettings.pointAtLoopback(this);
        // Android creates and binds a service the manifest declares when the app binds it (Paho's
        // MqttService for MQTTUtil): Robolectric's real binding, not a null binder
        System.setProperty("robolectric.bindRealServices", "true");
        // a new process: Main2Activity's static tab flags as declared (a 列车员 in an earlier test cleared them for good)
        com.elravia.zjj.kyzc2018.activity.Main2Activity.isShowKYGL = true;
        try {
            java.lang.reflect.Field main = com.elravia.zjj.kyzc2018.activity.Main2Activity.class.getDeclaredField("isShowMainKYGL");
            main.setAccessible(true);
            main.set(null, true);
            // a new process: one file timer on the ZC SDK's RpcService executor (static, so each earlier
            // test's app start would leave one more ticking), dropped before App.onCreate starts the service
            java.lang.reflect.Field timer = com.rallelin.zcrpc.config.RpcService.class.getDeclaredField("eventService");
            timer.setAccessible(true);
            ((java.util.concurrent.ExecutorService) timer.get(null)).shutdown();
            timer.set(null, java.util.concurrent.Executors.newScheduledThreadPool(1));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // Android creates the services App.onCreate started right after it returns.
        Host.startServices();
    }
}
