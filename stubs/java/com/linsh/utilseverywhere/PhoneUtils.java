package com.linsh.utilseverywhere;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Stand-in for UtilsEverywhere's PhoneUtils (com.linsh.utilseverywhere), which no registry serves.
 * Written from the app's callers: the device's IMEI from the TelephonyManager (needs
 * READ_PHONE_STATE; without it the SecurityException reaches the caller) and the device's own
 * IPv4 address from its network interfaces.
 */
public class PhoneUtils {

    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null ? null : telephonyManager.getDeviceId();
    }

    /** The first IPv4 address of an interface that is up and not the loopback; "" when none. */
    public static String getIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
