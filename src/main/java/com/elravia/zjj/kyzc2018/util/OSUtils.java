/*
 * Collects screen size, CPU ABIs, brand, model, OS release, SDK level and build time into a
 * DeviceInfo, together with fixed app fields. The IMEI comes from DeviceUtil and the sub-version
 * from Infos.
 */
package com.elravia.zjj.kyzc2018.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.elravia.zjj.kyzc2018.bean.DeviceInfo;
import com.elravia.zjj.kyzc2018.constant.Infos;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 获取设备信息工具类
 */
public class OSUtils {

    private OSUtils() {

    }

    /**
     * Renders Build.TIME, which is milliseconds since the epoch, in the device's default time
     * zone.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static DeviceInfo getDeviceInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int phoneHeight = dm.heightPixels;
        int phoneWidth = dm.widthPixels;

        StringBuilder sb = new StringBuilder();
        // Lists the ABIs as one comma-joined string, for example {"arm64-v8a","armeabi-v7a"} gives
        // "arm64-v8a,armeabi-v7a", with no comma after the last one. Before Lollipop only the two
        // older single-ABI fields are joined.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            for (int j = 0; j < abis.length; j++) {
                sb.append(abis[j]);
                if (j < abis.length - 1) {
                    sb.append(",");
                }
            }
        } else {
            sb = new StringBuilder(Build.CPU_ABI + "," + Build.CPU_ABI2);
        }

        // The DeviceInfo constructor is positional, so the order matters: width comes before
        // height, and SDK_INT is passed as a string.
        DeviceInfo info = new DeviceInfo("com.elravia.zjj.kyzc2018", DeviceUtil.getIMEI(), String.valueOf(phoneWidth), String.valueOf(phoneHeight),
                Build.BRAND, Build.MODEL,
                Build.VERSION.RELEASE, String.valueOf(Build.VERSION.SDK_INT), sb.toString(),
                formatter.format(new Date(Build.TIME)), "6.0", String.valueOf(49), "COMMON", "", "", Infos.SUBVER);

        return info;
    }
}
