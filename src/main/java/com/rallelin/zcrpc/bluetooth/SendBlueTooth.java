package com.rallelin.zcrpc.bluetooth;

import com.rallelin.zcrpc.protocol.body.ICmdBody;

import java.util.List;

public interface SendBlueTooth {

    /**
     * 1.创建报文头
     * @param cmd_r
     * @param status
     * @param dataLength
     * @return
     * @throws RuntimeException
     */
     byte[] createRetHead(short cmd_r, short status, short dataLength)
            throws RuntimeException;

    /**
     *  2.封装消息体
     * @param listBody
     * @return
     */
    byte[] createRetBody(List<ICmdBody> listBody)
            throws RuntimeException;

    byte[] bmShort2Byte_little_endian(short s) ;


    /**
     * 3.封装一个发送给蓝牙的完整报文
     * @param listBody
     * @param cmd_r
     * @param status
     * @return
     * @throws RuntimeException
     */
    byte[] createRetBytes(List<ICmdBody> listBody, short cmd_r, short status)
            throws RuntimeException;
}
