package com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.me;

public class ByteUtils {
}
