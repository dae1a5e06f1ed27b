package com.elravia.zjj.kyzc2018;

import standin.AppSettings;
import standin.Host;

/**
 * The manifest's Application on a phone with its SD card, IMEI, number and the user's permission
 * grants, with the stand-in servers up and the app's own settings pointed at them before
 * App.onCreate reads them: every test and the start run on 127.0.0.1.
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
        // a new process: the settings singletons read this Application's prefs, not the test before's
        fresh(com.elravia.zjj.kyzc2018.util.PreferenceUtils.class, "mPreferenceUtils");
        fresh(com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean.class, "appConfigBean");
        super.onCreate();
        // Android creates the services App.onCreate started right after it returns.
        Host.startServices();
    }

    private static void fresh(Class<?> singleton, String instance) {
        try {
            java.lang.reflect.Field f = singleton.getDeclaredField(instance);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
