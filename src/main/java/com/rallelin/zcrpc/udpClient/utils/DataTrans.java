/*
 * Converts numbers to byte arrays and text to GB2312 bytes. int2Byte and short2Byte write the high
 * byte first, and the two little-endian methods reuse them to return the bytes in reverse order.
 */
package com.rallelin.zcrpc.udpClient.utils;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 字节数组格式转换
 */
public class DataTrans {
    static final ILogUtils LOGGER = LogFactory.getLogger(DataTrans.class);
    public static final DataTrans DATA_TRANS = new DataTrans();

    /**
     * short 字节序转换
     *
     * @param value
     * @return byte[]
     */
    public byte[] bmShort2Byte_little_endian(short value) {
        // Reading the big-endian bytes as little-endian swaps them, and writing that value back
        // high byte first puts the low byte first: 0x0102 becomes {0x02, 0x01}.
        ByteBuffer bb_int = ByteBuffer.wrap(short2Byte(value));
        bb_int.order(ByteOrder.LITTLE_ENDIAN);
        short int_LITTLE_ENDIAN = bb_int.getShort();
        return this.short2Byte(int_LITTLE_ENDIAN);
    }

    /**
     * int 字节序转换
     *
     * @param value
     * @return byte[]
     */
    public final byte[] bmInt2Byte_little_endian(int value) {
        // Same swap over four bytes: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
        ByteBuffer bb_int = ByteBuffer.wrap(int2Byte(value));
        bb_int.order(ByteOrder.LITTLE_ENDIAN);
        int int_LITTLE_ENDIAN = bb_int.getInt();
        return this.int2Byte(int_LITTLE_ENDIAN);
    }

    /**
     * 字符串按GB2312编码转为字节数组
     *
     * @param text
     * @return
     */
    public static byte[] getTagContent(String text) {
        byte[] buff = new byte[0];
        try {
            buff = text.getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buff;
    }

    public final byte[] int2Byte(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) (n >> 24);
        b[1] = (byte) (n >> 16);
        b[2] = (byte) (n >> 8);
        b[3] = (byte) (n);
        return b;
    }

    public final byte[] short2Byte(short n) {
        byte[] b = new byte[2];
        b[0] = (byte) (n >> 8);
        b[1] = (byte) (n);

        return b;
    }
}
