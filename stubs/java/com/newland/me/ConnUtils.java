package com.newland.me;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK entry point: hands out the one device
 * manager of the process.
 */
public class ConnUtils {

    private static DeviceManager deviceManager;

    public static synchronized DeviceManager getDeviceManager() {
        if (deviceManager == null) {
            deviceManager = new DeviceManager();
        }
        return deviceManager;
    }
}
