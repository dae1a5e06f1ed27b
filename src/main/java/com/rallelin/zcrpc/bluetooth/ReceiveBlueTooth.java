package com.rallelin.zcrpc.bluetooth;

/**
 * Reads the parts of a raw Bluetooth frame: each method takes the whole message array and returns
 * a field as a short, the head or body bytes, or an integer check result.
 */
public interface ReceiveBlueTooth {

    short getByteBegin2(byte[] msg) throws RuntimeException;

    short getByteEnd2(byte[] msg) throws RuntimeException;

    short getDataLength(byte[] msg) throws RuntimeException;

    short getCmdNo(byte[] msg) throws RuntimeException;

    short getStatus(byte[] msg) throws RuntimeException;

    byte[] getHead(byte[] msg) throws RuntimeException;

    byte[] getBody(byte[] msg) throws RuntimeException;

    int isCheck(byte[] msg) throws RuntimeException;

}
