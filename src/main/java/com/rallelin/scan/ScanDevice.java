/*
 * Thin Java front for the native SCAN library, reached through one shared instance. The lowercase
 * methods pass straight to JNI calls and return their int status codes or strings unchanged.
 */
package com.rallelin.scan;

public class ScanDevice {
    static {
        // Runs on class initialization; if the library cannot be loaded, the class itself fails to
        // initialize.
        System.loadLibrary("SCAN");
    }

    public static ScanDevice instence;

    public static ScanDevice getInstence() {
        // Created on the first call and reused by every later call.
        if (instence == null) {
            instence = new ScanDevice();
        }
        return instence;
    }

    public int scanStart(int msec) {
        return ScanStart(msec);
    }

    public int scanOpen() {
        return ScanOpen();
    }

    public int scanClose() {
        return ScanClose();
    }

    public int scanStop() {
        return ScanStop();
    }

    public String scanDateReceived() {
        return ScanDateReceived();
    }

    public String scanInfo() {
        return ScanInfo();
    }

    public native String stringFromJNI();

    public native int ScanOpen();

    public native int ScanStart(int msec);

    public native int TestScanStart();

    public native int ScanClose();

    public native int ScanStop();

    public native String ScanDateReceived();

    public native String ScanInfo();

    public native int InitDev();

}
