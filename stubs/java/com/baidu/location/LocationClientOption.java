/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption: which providers
 * to use, the coordinate type of the fixes and the interval between them. The stand-in looks up
 * no device direction and no address (the callers ask for neither).
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /** Satellites and network. */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** Satellites only. */
        Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needDeviceDirect;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /** "bd09ll", "gcj02" or "wgs84" (what the device gives). */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; below 1000 the client makes a single fix per request. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
