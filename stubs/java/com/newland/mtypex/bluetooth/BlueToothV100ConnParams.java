package com.newland.mtypex.bluetooth;

import com.newland.mtype.conn.DeviceConnParams;

/**
 * Stand-in for the Newland ME11/ME30 card-reader SDK (not the vendor's code): connection parameters
 * of a reader
 * reached over Bluetooth, by its MAC address.
 */
public class BlueToothV100ConnParams implements DeviceConnParams {

    private final String btAddr;

    public BlueToothV100ConnParams(String btAddr) {
        this.btAddr = btAddr;
    }

    public String getBtAddr() {
        return btAddr;
    }
}
