/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation: one fix, in the coordinate
 * type the client was asked for, with the SDK's result codes.
 */
package com.baidu.location;

public class BDLocation {

    /** A satellite fix. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be made (no provider enabled, no permission). */
    public static final int TypeCriteriaException = 62;
    /** The last known fix, handed out again. */
    public static final int TypeCacheLocation = 65;
    /** A network (cell / Wi-Fi) fix. */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;

    public BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
