/*
 * Splits a received frame into header fields and body at fixed offsets and checks its markers and
 * length; subclasses supply tag parsing and message building. As read here, a frame holds a begin
 * marker in bytes 0-1, the data length in 2-3, the status in 4-5, the command number in 6-7, then
 * the body, then a two-byte end marker. The numeric two-byte fields are little-endian, and the
 * data length counts the body plus the end marker, so a valid frame is data length + 8 bytes long.
 */
package com.rallelin.zcrpc.bluetooth;

import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.body.ICmdBody;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public abstract class ReceivePackate implements ReceiveBlueTooth {


    @Override
    public byte[] getHead(byte[] b) throws RuntimeException {
        byte[] result = new byte[8];
        System.arraycopy(b, 0, result, 0, result.length);
        return result;
    }


    @Override
    public byte[] getBody(byte[] b) throws RuntimeException {
        byte[] result = null;
        int l = this.getDataLength(b);
        // Subtracts the two end-marker bytes counted in the data length; e.g. a 15-byte frame with
        // length 7 yields a 5-byte body copied from offset 8.
        result = new byte[l-2];
        System.arraycopy(b, 8, result, 0, result.length);
        return result;
    }

    @Override
    public int isCheck(byte[] b) throws RuntimeException {
        int result = 0;

        // These reads run before the size check below, so an array shorter than four bytes throws
        // ArrayIndexOutOfBoundsException instead of a BusinessException.
        short b2_s = getByteBegin2(b);
        short e2_s = getByteEnd2(b);
        int  dataLength = getDataLength(b);

        // Bytes 0x02,0x10 read little-endian give 0x1002; the end marker 0x03,0x10 likewise gives
        // 0x1003.
        if(b2_s != 0x1002){
            throw new BusinessException(RpcMsg.BP_CHECK_BEGIN_ERR);
        }
        if(e2_s != 0x1003){
            throw new BusinessException(RpcMsg.BP_CHECK_END_ERR);
        }
        // Ten bytes is the eight-byte header plus the end marker, the smallest frame with an empty
        // body.
        if(10>b.length){
            throw new BusinessException(RpcMsg.BP_CHECK_ERR);
        }
        // Example: a data length of 7 requires exactly 15 bytes. The method returns 0 only when
        // all four checks pass and throws otherwise.
        if((dataLength+8) != b.length){
            throw new BusinessException(RpcMsg.BP_CHECK_LENGTH_ERR);
        }

        return result;
    }

    @Override
    public short getByteBegin2(byte[] b) throws RuntimeException {
        short result = 0;
        byte[] dst = new byte[2];
        System.arraycopy(b, 0, dst, 0, dst.length);
        ByteBuffer bbuf = ByteBuffer.wrap(dst);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);
        result = bbuf.getShort();
        return result;
    }

    @Override
    public short getDataLength(byte[] b) throws RuntimeException {
        short result =0;
        byte[] dst = new byte[2];
        System.arraycopy(b, 2, dst, 0, dst.length);
        ByteBuffer bbuf = ByteBuffer.wrap(dst);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);
        result = bbuf.getShort();
        return result;
    }

    @Override
    public short getStatus(byte[] b) throws RuntimeException {
        short result = 0;

        byte[] dst = new byte[2];
        System.arraycopy(b, 4, dst, 0, dst.length);
        String ret ="";
        try {
            // Unlike the other fields, status is read as two characters of text, trimmed and
            // parsed as a decimal, e.g. the text "12" gives 12. If the charset is unsupported, it
            // falls back to "0". Text that is not a number makes Short.valueOf throw
            // NumberFormatException.
            ret = new String(dst,"GB2312");
            ret  =ret.trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ret="0";
        }
        result = Short.valueOf(ret);
        return result;
    }

    @Override
    public short getCmdNo(byte[] b) throws RuntimeException {
        short result =0;
        byte[] dst = new byte[2];
        System.arraycopy(b, 6, dst, 0, dst.length);
        ByteBuffer bbuf = ByteBuffer.wrap(dst);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);
        result = bbuf.getShort();
        return result;
    }

    @Override
    public short getByteEnd2(byte[] b) throws RuntimeException {
        short result =0;
        byte[] dst = new byte[2];
        // The end marker comes from the array's last two bytes, not from the offset the data
        // length implies.
        System.arraycopy(b, b.length-2, dst, 0, 2);
        ByteBuffer bbuf = ByteBuffer.wrap(dst);
        bbuf.order(ByteOrder.LITTLE_ENDIAN);
        result = bbuf.getShort();
        return result;
    }


    public abstract List<ICmdBody> getListBodys(byte[] b) throws RuntimeException;


    public abstract List<ICmdBody> getPackageTag(List<ICmdBody> listCmdBody) throws RuntimeException;


    public abstract MsgInfors createMsg(byte[] b) throws RuntimeException;
}
