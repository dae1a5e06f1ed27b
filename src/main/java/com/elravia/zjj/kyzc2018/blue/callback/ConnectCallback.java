/*
 * Reports client and server RFCOMM connection outcomes. Success hands over the connected socket,
 * and BluetoothUtil's server path passes a null device.
 */
package com.elravia.zjj.kyzc2018.blue.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

public interface ConnectCallback {
    void onConnClientSuccess(BluetoothDevice device, BluetoothSocket socket);
    void onConnClientFail(BluetoothDevice device);
    void onConnServiceSuccess(BluetoothDevice device, BluetoothSocket socket);
    void onConnServiceFail(BluetoothDevice device);
}
