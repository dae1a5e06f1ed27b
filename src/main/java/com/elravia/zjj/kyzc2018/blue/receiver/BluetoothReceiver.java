/*
 * Turns Bluetooth system broadcasts into calls on the BlueCallBack given at construction.
 * Discovery start and finish, each found device, pairing requests and bond-state changes each map
 * to one callback, while ACL connect and disconnect are only logged. Unknown actions and a null
 * callback are ignored.
 */
package com.elravia.zjj.kyzc2018.blue.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elravia.zjj.kyzc2018.blue.callback.BlueCallBack;

/**
 * 功  能:　接收广播类
 */

public class BluetoothReceiver extends BroadcastReceiver {
    private static final String TAG = BluetoothReceiver.class.getSimpleName();
    /**
     * May be null; each dispatch checks it first.
     */
    private BlueCallBack mBlueCallBack;

    public BluetoothReceiver(BlueCallBack callBack) {
        this.mBlueCallBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = null;
        String action = intent.getAction();

        // Null or empty actions are dropped before the switch, which would throw on a null string.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case BluetoothAdapter.ACTION_DISCOVERY_STARTED: // 搜索开始
                if (mBlueCallBack != null) {
                    mBlueCallBack.onStart();
                }
                break;
            case BluetoothDevice.ACTION_FOUND: // 获得蓝牙信息
                // The device extra is passed on as read, without a null check.
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (mBlueCallBack != null) {
                    mBlueCallBack.onFound(device);
                }
                break;
            case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: // 搜索完成
                if (mBlueCallBack != null) {
                    mBlueCallBack.onFinish();
                }
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                Log.i(TAG, "onReceive: ACTION_ACL_CONNECTED");
                break;

            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                Log.i(TAG, "onReceive: ACTION_ACL_DISCONNECTED");
                break;
            // Forwarded so BluetoothUtil can confirm the pairing and supply the PIN.
            case BluetoothDevice.ACTION_PAIRING_REQUEST:
                Log.i(TAG, "onReceive: 确认配对");
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (mBlueCallBack != null) {
                    mBlueCallBack.onBondRequest(device);
                }
                break;
            case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                Log.i(TAG, "onReceive: 状态改变");
                device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Returns before the device is read when there is no listener.
                if (mBlueCallBack == null) {
                    return;
                }
                // Uses the device's current bond state rather than the intent's state extra.
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_NONE: // 取消配对
                        mBlueCallBack.onBondCancle(device);
                        break;
                    case BluetoothDevice.BOND_BONDING: // 配对中
                        mBlueCallBack.onBonding(device);
                        break;
                    case BluetoothDevice.BOND_BONDED: // 配对成功
                        mBlueCallBack.onBondSuccess(device);
                        break;
                }
                break;
        }
    }
}
