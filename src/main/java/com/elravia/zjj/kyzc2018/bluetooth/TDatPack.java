package com.elravia.zjj.kyzc2018.bluetooth;

/**
 * 识读器的一个数据包：命令字、长度（命令字 + 数据 + 校验的字节数）、数据
 */
public class TDatPack {
    public int cmd;
    public int len;
    public byte[] data;
}
