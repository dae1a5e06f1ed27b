package com.talnolia.toa.trainoffice2.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 取手机最近一次定位的经纬度：type 0 优先 GPS，再取网络定位；其他值只取网络定位
 */
public class GetLocation {

    private final Context context;
    private final int type;

    public GetLocation(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * 返回 {"lat":纬度,"lng":经度,"time":"yyyy-MM-dd HH:mm:ss"}；没有定位结果时返回 null
     */
    @SuppressWarnings("MissingPermission")
    public JSONObject init() {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            Location location = null;
            if (type == 0 && lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null) {
                return null;
            }
            JSONObject obj = new JSONObject();
            obj.put("lat", location.getLatitude());
            obj.put("lng", location.getLongitude());
            obj.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    .format(new Date(location.getTime())));
            return obj;
        } catch (SecurityException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
