package com.newland.mtype.log;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): hands out loggers.
 */
public class DeviceLoggerFactory {

    public static DeviceLogger getLogger(Class<?> cls) {
        return new DeviceLogger(cls.getSimpleName());
    }
}
