/*
 * Builds and parses the outermost frame around an RPC message. The request constructors build the
 * chain RpcFrame, RpcMessage, BmData from an IRequest, and messageToByteArray serializes it with a
 * CRC computed over the child's bytes. The byte constructor checks the minimum length, reads the
 * markers and CRC, validates them, and only then hands the inner bytes and the callback to a new
 * RpcMessage.
 */
package com.rallelin.zcrpc.protocol.message;

import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.udpclient.request.IRequest;
import com.rallelin.zcrpc.protocol.utils.BigEndianTool;

import java.util.Arrays;

/**
 * 通信帧: 起始标识(0x1002) + 消息 + crc + 结束标识(0x1003)
 */
public class RpcFrame extends AbstractMessage {
    public static final short FRAME_START = 0x1002;
    public static final short FRAME_END = 0x1003;
    public static final byte[] BEGIN_BYTEARRAY = new byte[]{0x10, 0x02};
    public static final byte[] END_BYTEARRAY = new byte[]{0x10, 0x03};

    private short frameStart;
    private short frameEnd;
    private byte[] crc = new byte[2];
    /**
     * Total frame size: reqLength()+50 when built from a request, or the received length when
     * parsed.
     */
    private int frameLen;


    public RpcFrame(IRequest req) {
        this.frameStart = FRAME_START;
        this.frameEnd = FRAME_END;
        setChildMessage(new RpcMessage(new BmData(req)), IMessage.RPC_MESSAGE);
        // The output buffer is sized from this value rather than from the child's byte count, so
        // the child must serialize to frameLen - 6 bytes to fit between the start marker and the
        // CRC.
        this.frameLen = req.reqLength() + 50;
    }

    public RpcFrame(IRequest req, String cateID) {
        this.frameStart = FRAME_START;
        this.frameEnd = FRAME_END;
        setChildMessage(new RpcMessage(new BmData(req), cateID), IMessage.RPC_MESSAGE);
        this.frameLen = req.reqLength() + 50;
    }

    public RpcFrame(byte[] src, IMessage.Callback callback) {
        super(src, callback);
    }

    private final void checkFrame(short begin, short end, byte[] rpcMessage) throws RpcException {
        // The frame passes only if the CRC computed over the message section comes out as two zero
        // bytes, and only then are the markers compared; either failure logs and throws
        // RpcException with RPC_PROTOCOL_FORMER_ERR.
        if (!Arrays.equals(getMessageCrc(rpcMessage), new byte[2])) {
            LOGGER.error("[服务响应]通信协议框架  crc 校验失败");
            throw new RpcException("((ERROR!=CRC)", RpcMsg.RPC_PROTOCOL_FORMER_ERR);
        }

        if (begin != FRAME_START || end != FRAME_END) {
            LOGGER.error("[服务响应]通信协议框架校验失败 error message:" + String.format("[begin=%d, end=%d]", begin, end));
            throw new RpcException("((ERROR!=FRAME)", RpcMsg.RPC_PROTOCOL_FORMER_ERR);
        }
    }

    /**
     * Bitwise MSB-first CRC-16 with feedback 0x1021 and initial value 0, held as crc[0] (high
     * byte) and crc[1] (low byte); the loop starts at index 2, so the first two input bytes are
     * left out.
     */
    private byte[] getMessageCrc(byte[] bs) {
        byte ic;
        int ch;
        byte ex_ch;
        byte[] crc = new byte[]{0, 0};
        for (int i = 2; i < bs.length; i++) {
            ic = bs[i];
            // ex_ch keeps only the top bit of the high CRC byte XOR the current input bit; when it
            // is set, the feedback is XORed in after the 16-bit shift.
            ex_ch = (byte) ((byte) (crc[0] ^ ic) & 0x80);
            crc[0] <<= 1;
            // The low byte's top bit carries into the high byte's bottom bit, so the two bytes
            // shift as one 16-bit register.
            ch = crc[1] & 0x80;
            if (ch == 0x80) crc[0] |= 0x01;
            crc[1] <<= 1;
            if (ex_ch == (byte) 0x80) {
                crc[0] ^= 0x10;
                crc[1] ^= 0x21;
            }
            //一个字节8个循环
            for (int k = 0; k < 7; k++) {
                ic = (byte) (ic << 1);
                ex_ch = (byte) ((byte) (crc[0] ^ ic) & 0x80);
                crc[0] <<= 1;
                ch = crc[1] & 0x80;
                if (ch == 0x80) crc[0] |= 0x01;
                crc[1] <<= 1;

                if (ex_ch == (byte) 0x80) {
                    crc[0] ^= 0x10;
                    crc[1] ^= 0x21;
                }
            }
        }


        return crc;
    }

    @Override
    public int messageLength() throws RuntimeException {
        return frameLen;
    }

    @Override
    public byte[] messageToByteArray() throws RuntimeException {

        byte[] result = new byte[frameLen];
        //begin
        System.arraycopy(BEGIN_BYTEARRAY, 0, result, 0, INDEX_2);
        //end
        System.arraycopy(END_BYTEARRAY, 0, result, frameLen - INDEX_2, INDEX_2);
        byte[] rpcMessage = getChildMessage(IMessage.RPC_MESSAGE).messageToByteArray();
        // The CRC is taken over the serialized child message, stored in the crc field, and placed
        // at frameLen-4, just before the end marker.
        crc = getMessageCrc(rpcMessage);
        System.arraycopy(crc, 0, result, frameLen - INDEX_2 * 2, INDEX_2);
        System.arraycopy(rpcMessage, 0, result, INDEX_2, rpcMessage.length);
        return result;
    }

    @Override
    public void byteArrayToMessage(byte[] src, IMessage.Callback callback) throws RuntimeException {
        // Frames under 50 bytes are rejected before any offsets are computed from the length.
        if (src.length < 50) {
            throw new RpcException("通信协议框架长度校验失败,长度小于50,length=" + src.length);
        }

        byte[] arrayTempIs = new byte[INDEX_2];
        this.frameLen = src.length;
        //begin
        System.arraycopy(src, 0, arrayTempIs, 0, INDEX_2);
        // The markers are read big-endian, so the bytes 0x10 0x02 give FRAME_START.
        this.frameStart = BigEndianTool.byteArrayToShort(arrayTempIs);
        //end
        System.arraycopy(src, src.length - INDEX_2, arrayTempIs, 0, INDEX_2);
        this.frameEnd = BigEndianTool.byteArrayToShort(arrayTempIs);
        //crc
        byte[] arrayTemp = new byte[INDEX_2];
        System.arraycopy(src, src.length - INDEX_2 * 2, arrayTemp, 0, INDEX_2);
        this.crc = arrayTemp;

        // The message section is everything between the start marker and the CRC, src.length - 6
        // bytes from offset 2; e.g. a 60-byte frame yields a 54-byte message.
        arrayTemp = new byte[src.length - 6];
        System.arraycopy(src, INDEX_2, arrayTemp, 0, arrayTemp.length);
        checkFrame(this.frameStart, this.frameEnd, arrayTemp);
        // The child RpcMessage is parsed only after checkFrame succeeds, and it receives the
        // callback to pass further down.
        setChildMessage(new RpcMessage(arrayTemp, callback), IMessage.RPC_MESSAGE);

    }

}
