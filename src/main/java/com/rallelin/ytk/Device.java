/*
 * Gives Java access to functions in the native library "valuecard", which is loaded when the class
 * initializes. The static helpers are what callers use: each one gets the shared instance and
 * forwards its arrays to the matching native method. The native code fills the output arrays that
 * callers pass in, and each method returns the native int code unchanged.
 */
package com.rallelin.ytk;

public class Device {

    public native int EWInit(byte[] pIn, byte[] pOut);

    public native int EWReadIDCard(byte[] pIn, byte[] pOut, byte[] pOutPhoto);

    public native int EWReadStuInfo(byte[] pIn);

    /**
     * 寻卡
     */
    public native int EWFetchCardType(byte[] pIn, byte[] pOut);

    /**
     * 停止寻卡
     */
    public native int EWStopFetchCard(byte[] pIn, byte[] pOut);

    /**
     * 读取卡信息
     */
    public native int EWReadCardInfo(byte[] pIn, byte[] pOut);

    /**
     * 打开ID模块状态
     */
    public native int powerOn();

    /**
     * 关闭ID模块状态
     */
    public native int powerOff();

    /**
     * 获取版本信息
     */
    public native String getVersion();

    static {
        // This runs once, when the class initializes, before any native method can be called. If
        // the library cannot be found, class initialization fails with an UnsatisfiedLinkError.
        System.loadLibrary("valuecard");
    }

    public static Device instence;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Device getInstence() {
        if (instence == null) {
            instence = new Device();
        }
        return instence;
    }

    /**
     * 对外提供的静态接口
     */
    public static int init(byte[] pIn, byte[] pOut){
        return Device.getInstence().EWInit(pIn,pOut);
    }

    public static int fetchCard(byte[] pIn, byte[] pOut) {
        return Device.getInstence().EWFetchCardType(pIn, pOut);
    }

    public static int fetchCardStop(byte[] pIn, byte[] pOut) {
        return Device.getInstence().EWStopFetchCard(pIn, pOut);
    }

    public static int readCard(byte[] pIn, byte[] pOut) {
        return Device.getInstence().EWReadCardInfo(pIn, pOut);
    }

    public static int readIDCard(byte[] pIn, byte[] pOut, byte[] pOutPhoto) {
        System.out.println("调用JNI的底层===EWReadIDCard(pIn,pOut,pOutPhoto)");
        return Device.getInstence().EWReadIDCard(pIn, pOut, pOutPhoto);
    }

    public static int readStudentCard(byte[] pIn) {
        System.out.println("调用JNI的底层===EWReadStuInfo");
        return Device.getInstence().EWReadStuInfo(pIn);
    }

    /**
     * 提供独立的身份证启动端口
     */
    public static int idPowerOn() {
        // Only Exception is caught. An UnsatisfiedLinkError is an Error, not an Exception, so it
        // still propagates to the caller.
        try {
            return getInstence().powerOn();
        }catch (Exception e){
            e.printStackTrace();
        }
        // This is reached only after a caught exception. A -1 returned directly by native powerOn
        // looks the same to the caller.
        return -1;
    }

    /**
     * Unlike idPowerOn, there is no catch here, so any exception from native powerOff reaches the
     * caller.
     */
    public static int idPowerOff() {
        return getInstence().powerOff();
    }

    public static String getIDVersion() {
        return getInstence().getVersion();
    }
}
