package com.talnolia.utils.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * 定位：向系统 LocationManager 订阅 GPS 与网络定位，保存最近一次位置。
 */
public class GPSUtil {

    /** 定位更新的最小间隔（毫秒）与最小距离（米） */
    private static final long MIN_TIME = 10000L;
    private static final float MIN_DISTANCE = 0f;

    private LocationManager locationManager;
    private volatile Location lastLocation;

    private GPSUtil() {
    }

    private static final class Holder {
        private static final GPSUtil INSTANCE = new GPSUtil();
    }

    public static GPSUtil getInstance() {
        return Holder.INSTANCE;
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * 需要定位权限；没有权限时抛出 SecurityException。
     */
    @SuppressLint("MissingPermission")
    public void initGPS(Context context) {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                updateLocation(locationManager.getLastKnownLocation(provider));
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, locationListener, Looper.getMainLooper());
            }
        }
    }

    /**
     * 只接受更新的定位结果；GPS 定位优先于同一时刻的网络定位。
     */
    private synchronized void updateLocation(Location location) {
        if (location == null) {
            return;
        }
        if (lastLocation == null || location.getTime() > lastLocation.getTime()
                || (location.getTime() == lastLocation.getTime() && LocationManager.GPS_PROVIDER.equals(location.getProvider()))) {
            lastLocation = location;
        }
    }

    /**
     * 经度；尚无定位时为 "0"。
     */
    public String getLongitude() {
        Location location = lastLocation;
        return location == null ? "0" : String.valueOf(location.getLongitude());
    }

    /**
     * 纬度；尚无定位时为 "0"。
     */
    public String getLatitude() {
        Location location = lastLocation;
        return location == null ? "0" : String.valueOf(location.getLatitude());
    }
}
