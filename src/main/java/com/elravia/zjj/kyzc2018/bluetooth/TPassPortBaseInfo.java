package com.elravia.zjj.kyzc2018.bluetooth;

public class TPassPortBaseInfo {
}
