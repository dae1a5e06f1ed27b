package com.rallelin.zcrpc.udpClient;

import com.rallelin.zcrpc.udpClient.parts.CmdHead;
import com.rallelin.zcrpc.udpClient.parts.CmdMsg;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.List;

/**
 * Contract for building outgoing packets. The 30-byte GPRS header, 16-byte data head, body, CRC
 * and end marker it produces must keep the offsets and byte orders that ReceivePackate reads back.
 */
interface RequestData {

    /**
     * Size of the staging buffer that ceateDataBody copies all bodies into. The combined bodies of
     * one packet must fit in it, otherwise the copy throws.
     */
    final static int BYTE_SIZE = 4096;

    //---------------------------------------------逻辑 --------------------------------------------//
    /**
     * 创建注释头
     *
     * @param msgBodyLen 包内数据长度
     * @return
     * @throws RuntimeException
     */
    public abstract byte[] ceateDataHead(CmdMsg.DataHead head, int msgBodyLen) throws RuntimeException;

    /**
     * 创建数据包体
     *
     * @param dataBodys Body体集合
     * @return body 内容
     * @throws RuntimeException
     */
    public abstract byte[] ceateDataBody(List<ICmdBody> dataBodys) throws RuntimeException;

    /**
     * 创建GPRS头
     *
     * @param gprsBodyLen 除GPRS头外的所有内容
     * @return
     * @throws RuntimeException
     */
    public abstract byte[] creatGprsHead(CmdHead head, int gprsBodyLen) throws RuntimeException;


    /**
     * 创建GPRS尾
     *
     * @param msg 全包数据尾转Crc
     * @param pos 不包括CRC的整包数据长度
     * @return
     * @throws RuntimeException
     */
    public abstract byte[] creatGprsFoot(byte[] msg, int pos) throws RuntimeException;

    /**
     * 创建传输包数据
     *
     * @param head  包头对象
     * @param going 信息对象
     * @return
     * @throws RuntimeException
     */
    public abstract byte[] createByte(CmdHead head, CmdMsg going) throws RuntimeException;


    /**
     * 计算CRC校验值
     *
     * @param info    所有数据内容
     * @param infoLen 参与计算的数据长度
     * @param crcBm   校验结果
     * @return
     */
    public abstract byte[] getInfoCrc(byte[] info, int infoLen, byte[] crcBm);

    /**
     * 32位IP地址转byte[4]
     *
     * @param ipInt
     * @return
     */
    public abstract byte[] ipIntToByteArray(int ipInt);


    //----------------------------------------数据类型转换----------------------------------------//

    /**
     * GPRS short 转byte[]
     *
     * @param n
     * @return
     */
    public abstract byte[] gprsShort2Byte(short n);

    /**
     * short转byte[]数组小端模式
     *
     * @param n 数字
     * @return 小端模式字节数组
     */
    public abstract byte[] bmShort2Byte_little_endian(short n);

    /**
     * int转byte[]数组小端模式
     *
     * @param n 数字
     * @return 小端模式字节数组
     */
    public abstract byte[] bmInt2Byte_little_endian(int n);
}
