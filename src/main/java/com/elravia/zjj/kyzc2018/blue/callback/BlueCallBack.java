/*
 * Receives discovery start and finish, each found device, and the pairing events that
 * BluetoothReceiver translates from system broadcasts.
 */
package com.elravia.zjj.kyzc2018.blue.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 功  能:　蓝牙monitor
 */

public interface BlueCallBack {
    void onStart();
    void onFinish();
    void onFound(BluetoothDevice device);
    void onBonding(BluetoothDevice device);
    void onBondRequest(BluetoothDevice device);
    void onBondSuccess(BluetoothDevice device);
    void onBondCancle(BluetoothDevice device);
}
