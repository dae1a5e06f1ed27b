/*
 * Terminal models the controller branches on when choosing drivers and modules.
 */
package com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.impl;

public enum NLDeviceType {

    ME11,

    ME15,

    ME15B,

    ME30,

    ME31
}
