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
        super.onCreate();
        // Android creates the services App.onCreate started right after it returns.
        Host.startServices();
    }
}
