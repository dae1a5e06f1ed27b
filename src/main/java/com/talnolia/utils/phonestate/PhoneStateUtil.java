package com.talnolia.utils.phonestate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

/**
 * 手机网络状态：监听服务小区变化（lac/cid）并提供运营商名称。
 */
public class PhoneStateUtil {

    private TelephonyManager telephonyManager;
    private PhoneStateCallback phoneStateCallback;
    private volatile PhoneStateBean phoneStateBean;

    private PhoneStateUtil() {
    }

    private static final class Holder {
        private static final PhoneStateUtil INSTANCE = new PhoneStateUtil();
    }

    public static PhoneStateUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 小区变化回调
     */
    public interface PhoneStateCallback {
        void onPhoneState(PhoneStateBean phoneStateBean);
    }

    /**
     * 需要定位权限才能收到小区信息。监听器在主线程创建，回调也在主线程。
     */
    public void initPhone(Context context) {
        if (telephonyManager != null) {
            return;
        }
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                telephonyManager.listen(new PhoneStateListener() {
                    @Override
                    public void onCellLocationChanged(CellLocation location) {
                        if (location instanceof GsmCellLocation) {
                            GsmCellLocation gsm = (GsmCellLocation) location;
                            phoneStateBean = new PhoneStateBean(gsm.getLac(), gsm.getCid());
                            PhoneStateCallback callback = phoneStateCallback;
                            if (callback != null) {
                                callback.onPhoneState(phoneStateBean);
                            }
                        }
                    }
                }, PhoneStateListener.LISTEN_CELL_LOCATION);
            }
        });
    }

    /**
     * 设置后若已有小区信息，立即回调一次。
     */
    public void setPhoneStateCallback(PhoneStateCallback callback) {
        this.phoneStateCallback = callback;
        PhoneStateBean bean = phoneStateBean;
        if (callback != null && bean != null) {
            callback.onPhoneState(bean);
        }
    }

    /**
     * 当前注册网络的运营商名称；未初始化时为空串。
     */
    public String getOperatorName() {
        return telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
    }
}
