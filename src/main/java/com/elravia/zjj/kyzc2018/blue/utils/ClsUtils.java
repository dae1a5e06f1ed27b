package com.elravia.zjj.kyzc2018.blue.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Pairing calls on a Bluetooth device: bonding, the PIN answer and the pairing confirmation.
 * removeBond is hidden in the SDK, so it is called by reflection.
 */
public class ClsUtils {

    public static boolean createBond(BluetoothDevice device) throws Exception {
        return device.createBond();
    }

    public static boolean removeBond(BluetoothDevice device) throws Exception {
        Method removeBond = device.getClass().getMethod("removeBond");
        return (Boolean) removeBond.invoke(device);
    }

    public static boolean setPin(Class<?> btClass, BluetoothDevice device, String pin) throws Exception {
        Method setPin = btClass.getMethod("setPin", byte[].class);
        return (Boolean) setPin.invoke(device, new Object[]{pin.getBytes()});
    }

    public static boolean setPairingConfirmation(BluetoothDevice device, boolean confirm) throws Exception {
        return device.setPairingConfirmation(confirm);
    }
}
