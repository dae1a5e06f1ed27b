/*
 * Static queries about the device: the Android version, brand and model checks, the IMEI with
 * fallbacks, the line number, the SD card CID read from sysfs, telephony type and IMSI, the first
 * local IP address, and Build properties. getIMEI tries the PhoneUtils library first, then the
 * value cached in PreferenceUtils, then an encrypted copy in FileUtil.FILE_IMEI. When an earlier
 * source supplied the value, it writes that file through saveIMEI2File. Most methods catch their
 * own exceptions and return an empty, null or fixed value instead of throwing.
 */
package com.elravia.zjj.kyzc2018.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talterex.LogUtil;
import com.linsh.utilseverywhere.ContextUtils;
import com.linsh.utilseverywhere.PhoneUtils;
import com.linsh.utilseverywhere.SDCardUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.xutils.common.util.IOUtil;

public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    public static boolean isAndroidQ() {
        // Compares against Build.VERSION_CODES.Q, API level 29; DatabaseContext calls this to
        // choose where database files go.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {  //Android 10及以上
            return true;
        }else{
            return false;
        }
    }

    //判断是不是J20设备
    public static boolean isJ20Device() {
        // Case-sensitive substring tests on Build.BRAND, here and below; any brand text containing
        // the given letters counts.
        return Build.BRAND.contains("J20");
    }
    //判断是不是Uro设备
    public static boolean isUroDevice() {
        return Build.BRAND.contains("Uro");
    }

    public static boolean isBPJDevice() {
        // True when Build.MODEL contains any of the three model strings.
        return Build.MODEL.contains("GL270") || Build.MODEL.contains("APOS") || Build.MODEL.contains("i9000S");
    }

    /**
     * 获取设备的IMEI
     * @return
     */
    public static String getIMEI() {

        // Starts empty, so callers get an empty string when no source yields a value.
        String result = "";

        try {
            // Any exception from the library is swallowed so the remaining sources are still
            // tried.
            result = PhoneUtils.getIMEI();
        } catch (Exception e) {

        }

        if (TextUtils.isEmpty(result)) {
            result = PreferenceUtils.getInstance().getIMEI();
        }
        // The encrypted file is read only when both the library and the preference cache gave
        // nothing; a missing file returns the empty result at once.
        if (TextUtils.isEmpty(result)) {
            FileInputStream fis = null;
            try {
                File serailfile = new File(FileUtil.FILE_IMEI);

                if (!serailfile.exists()) {
                    return result;
                }
                fis = new FileInputStream(serailfile);
                String encryptIMEI = IOUtil.readStr(fis);

                if ((!TextUtils.isEmpty(encryptIMEI)) && encryptIMEI != null) {
                    String decryptIMEI = DESUtil.decrypt(encryptIMEI);
                    // A decrypted value is accepted only if it has at least 14 characters, and is
                    // then cached in preferences so later calls skip the file.
                    if (!TextUtils.isEmpty(decryptIMEI) && decryptIMEI != null && decryptIMEI.length() >= 14) {
                        result = decryptIMEI;
                        PreferenceUtils.getInstance().setIMEI(decryptIMEI);
                    }
                }
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtil.closeQuietly(fis);
            }
        } else {
            // A value found from the library or preferences is written to the file only when the
            // file does not exist yet, so an existing file is not replaced here.
            try {
                File serailfile = new File(FileUtil.FILE_IMEI);
                if (!serailfile.exists()) {
                    saveIMEI2File(result);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 将IMEI加密后写到文件中
     * @param n
     */
    public static void saveIMEI2File(String n) {

        // Empty input writes nothing. Otherwise the file is created if needed and its contents
        // replaced by the DESUtil-encrypted value; failures are printed, and the stream is closed
        // in finally.
        FileOutputStream fos = null;
        try {
            if (TextUtils.isEmpty(n)) return;
            File serailfile = new File(FileUtil.FILE_IMEI);
            if (!serailfile.exists()) {
                serailfile.createNewFile();
            }
            fos = new FileOutputStream(serailfile);
            IOUtil.writeStr(fos, DESUtil.encryption(n));
            fos.close();
            LogUtil.d(TAG, "saveIMEI2File imei存储到文件成功: " + n);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeQuietly(fos);
        }
    }

    /**
     * 获取登陆用的手机号
     */
    public static String getPhoneNo() {
        TelephonyManager telephonyManager = (TelephonyManager) ContextUtils.getSystemService(Context.TELEPHONY_SERVICE);
        String teleNo = null;
        try {
            teleNo = telephonyManager.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keeps the last 11 characters, so a 14-character number loses its first 3; a null number,
        // a shorter one or a failed read gives the fixed value 10000000000.
        if (teleNo != null && teleNo.length() >= 11) {
            teleNo = teleNo.substring(teleNo.length() - 11, teleNo.length());
        }else{
            teleNo = "10000000000";
        }
        return teleNo;
    }

    /**
     * 获取SD卡的cid
     */
    public static String getSDcardId() {
        // Returns 12345678 when SDCardUtils reports no card, and also when any step below throws.
        if (!SDCardUtils.isAvailable()) {
            return "12345678";
        }
        BufferedReader cidFileReader = null;
        try {
            File  vendorId_sd= new File("/sys/class/mmc_host/mmc1");
            String a=null;
            String MID_sd;
            // Uses the first entry of the mmc1 host directory whose path contains mmc1:, then
            // reads the first line of that entry's cid file; an empty file gives an empty string.
            File files[] = vendorId_sd.listFiles();
            for (int i = 0; i < files.length; i++) {

                if (files[i].toString().contains("mmc1:")) {
                    a = files[i].toString();
                    MID_sd = (String) files[i].toString().subSequence(a.length() - 4, a.length());
                    break;
                }
            }
            cidFileReader = new BufferedReader(new FileReader(a + "/cid"));
            String Cid_line;
            String firstLine = cidFileReader.readLine();
            if (firstLine == null) {
                Cid_line = "";
            } else {
                Cid_line = firstLine;
            }
            if (Cid_line.equals("")) {
            }

            return Cid_line;
        } catch (Exception e) {

        } finally {
            IOUtil.closeQuietly(cidFileReader);
        }
        return "12345678";
    }

    public static boolean isPhone(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any phone type other than PHONE_TYPE_NONE counts, and a missing TelephonyManager means
        // false.
        if (telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
            return true;
        }

        return false;
    }

    public static String getIMSI(Context context) {
        // Null when there is no TelephonyManager; otherwise whatever getSubscriberId returns.
        String result = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            result = telephonyManager.getSubscriberId();
        }

        return result;
    }

    /**
     * Returns the first non-loopback address of the requested family on any interface that is up,
     * or null when none is found or listing the interfaces fails.
     */
    public static String getIP(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                if (!networkInterface.isUp()) {
                    continue;
                }
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String addr = inetAddress.getHostAddress();
                        // An address containing a colon is treated as IPv6; for IPv6 the text from
                        // % onward is cut off and the rest is upper-cased.
                        boolean isIPv4 = addr.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4) {
                                return addr;
                            }
                        } else {
                            if (!isIPv4) {
                                int delim = addr.indexOf('%');
                                return delim < 0 ? addr.toUpperCase() : addr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取手机厂商
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    // 获取手机品牌
    public static String getMobileBrand() {
        return Build.BRAND;
    }

    // 获取手机型号
    public static String getMobileModel() {
        // Trimmed model name, or an empty string when Build.MODEL is null.
        String model = Build.MODEL;
        if (model != null) {
            model = model.trim();
        } else {
            model = "";
        }
        return model;
    }

    // 获取手机SDK Version
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    // 获取手机SDK Version Name
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    // 获取手机厂商、品牌、型号等信息
    public static List<String> getMobileInfo() {
        List<String> result = new ArrayList<String>();

        try {
            // Lists every declared field of Build as name=value, reading each one as a static
            // field; an exception on any field, such as a null value, ends the loop and returns
            // the entries gathered so far.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {

                field.setAccessible(true);
                result.add(field.getName() + "=" + field.get(null).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
