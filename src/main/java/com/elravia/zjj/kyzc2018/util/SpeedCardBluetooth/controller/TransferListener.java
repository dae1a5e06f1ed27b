package com.elravia.zjj.kyzc2018.util.SpeedCardBluetooth.controller;

public interface TransferListener {
}
