/*
 * Encodes and decodes the fixed 28-byte frame header that wraps a business message. The header
 * holds a 2-byte big-endian total length, a 6-byte local address, a 6-byte server address, three
 * 1-byte codes and an 11-byte simId, and the business body follows it. The request constructors
 * store the two addresses and the body as named child messages ("local_address", "server_address",
 * "bm_data"), and they fill the codes and simId from the bmTypeCode(), modelCode(), netTypeCode()
 * and getSimID() calls. messageToByteArray lays these out at fixed offsets. byteArrayToMessage
 * reads the same offsets back, rejects any frame whose length field disagrees with the array size,
 * and wraps the tail in a BmData built with the caller's callback.
 */
package com.rallelin.zcrpc.protocol.message;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.protocol.utils.BigEndianTool;

import java.io.UnsupportedEncodingException;

/**
 * 通信协议实现类
 */
class RpcMessage extends AbstractMessage {
    /**
     * 日志接口
     */
    private static final ILogUtils LOGGER = LogFactory.getLogger(RpcMessage.class);

    //**********************************成员变量定义**********************
    /**
     * 通信自定义消息长度   2B
     */
    private short messageLength;

    /**
     * 业务码code  1B
     */
    private byte bmTypeCode;

    /**
     * 模式编码  1B
     */
    private byte cmdModelCode;

    /**
     * 网络类型编码  1B
     */
    private byte netTypeCode;

    /**
     * simId  11B
     */
    private String simId;


    //**********************************成员方法定义**********************
    /**
     * 校验消息体
     */
    private boolean checkMessage() {
        // Compares the codes read from the wire with what this instance's bmTypeCode() and
        // netTypeCode() return. A mismatch is only logged at debug level and turns the result
        // false. Both checks always run, so a frame with two wrong codes logs both.
        boolean result = true;
        if (bmTypeCode != bmTypeCode()) {
            StringBuffer sb = new StringBuffer();
            sb.append("{");
            sb.append("\"MESSAGE.BmType\":" + (int) bmTypeCode + ",");
            // A trailing comma is appended and then removed, so a code of 3 logs as
            // {"MESSAGE.BmType":3}. The length guard keeps the opening brace.
            if (sb.length() > 1) sb.deleteCharAt(sb.toString().length() - 1);
            sb.append("}");
            LOGGER.debug("[MESSAGE CHECK BMTYPE:]" + sb.toString());
            result = false;
        }
        if (netTypeCode != netTypeCode()) {
            StringBuffer sb = new StringBuffer();
            sb.append("{");
            sb.append("\"headR.NetType\":" + (int) netTypeCode + ",");
            if (sb.length() > 1) sb.deleteCharAt(sb.toString().length() - 1);
            sb.append("}");
            LOGGER.debug("[MESSAGE CHECK NETTYPE:]" + sb.toString());
            result = false;
        }
        return result;
    }

    /**
     * 校验消息长度
     */
    private final void checkMessage(byte[] bytes) throws RpcException {
        // Compares the whole received array with the length field just decoded. For example, a
        // field of 40 with a 39-byte array throws, so a truncated or padded frame stops before any
        // child message is built.
        if (bytes.length != messageLength) {
            String err = String.format("通信协议消息长度校验失败,记录长度与消息长度不一致,messageLength =%d length=%d.", messageLength, bytes.length);
            throw new RpcException(err);
        }
    }

    /**
     * 根据业务消息体生成基本消息结构对象(用于生成请求报文)
     *
     * @param message 业务消息体
     */
    public RpcMessage(IMessage message) {
        this.setChildMessage(Address.localAddress(), "local_address");
        this.setChildMessage(Address.kpAddress(), "server_address");
        this.setChildMessage(message, "bm_data");
        // The total length is the body plus the 28-byte header (2+6+6+1+1+1+11), written as 14 +
        // 14, so a 100-byte body gives 128. The cast keeps only the low 16 bits.
        messageLength = (short) (message.messageLength() + 14 + 14);
        bmTypeCode = bmTypeCode();
        cmdModelCode = modelCode();
        netTypeCode = netTypeCode();
        simId = getSimID();
    }

    /**
     * 根据byte[]数组生成对象(用于解析应答报文)
     *
     * @param bytes byte[]数组
     */
    public RpcMessage(byte[] bytes, Callback callback) {
        // The raw bytes of a received frame and the callback go straight to the superclass
        // constructor.
        super(bytes, callback);
    }

    /**
     * 根据业务消息体生成基本消息结构对象(用于生成请求报文)
     *
     * @param message 业务消息体
     */
    public RpcMessage(IMessage message, String ip) {
        this.setChildMessage(Address.localAddress(), "local_address");
        // Same as the one-argument request constructor, except that the server address is built
        // from the given ip.
        this.setChildMessage(Address.kpAddress(ip), "server_address");
        this.setChildMessage(message, "bm_data");
        messageLength = (short) (message.messageLength() + 14 + 14);
        bmTypeCode = bmTypeCode();
        cmdModelCode = modelCode();
        netTypeCode = netTypeCode();
        simId = getSimID();
    }

    @Override
    public int messageLength() throws RuntimeException {
        return messageLength;
    }

    @Override
    public byte[] messageToByteArray() throws RuntimeException {

        // Offsets follow the header layout: length at 0-1, local address at 2-7, server address at
        // 8-13, codes at 14-16, simId at 17-27 and the body from 28. Each address child must
        // serialize to at least 6 bytes.
        byte[] bytes = new byte[messageLength()];
        System.arraycopy(BigEndianTool.short2Byte(messageLength), 0, bytes, 0, 2);
        System.arraycopy(this.getChildMessage("local_address").messageToByteArray(), 0, bytes, 2, 6);
        System.arraycopy(this.getChildMessage("server_address").messageToByteArray(), 0, bytes, 8, 6);
        bytes[14] = bmTypeCode;
        bytes[15] = cmdModelCode;
        bytes[16] = netTypeCode;
        // simId must encode to at least 11 bytes in the platform default charset, or arraycopy
        // throws. Only the first 11 bytes are kept.
        System.arraycopy(simId.getBytes(), 0, bytes, 17, 11);
        byte[] bm_bytes = this.getChildMessage("bm_data").messageToByteArray();
        // The body fills the rest of the array, so its serialized length must be at most
        // messageLength - 28.
        System.arraycopy(bm_bytes, 0, bytes, 28, bm_bytes.length);

        return bytes;
    }

    @Override
    public void byteArrayToMessage(byte[] data, Callback callback) throws RuntimeException {

        byte[] bytes = new byte[2];

        // 解析获取 messageLength 2B
        System.arraycopy(data, 0, bytes, 0, 2);
        messageLength = BigEndianTool.byteArrayToShort(bytes);
        // The length is validated first, so a frame whose length field disagrees with its size is
        // rejected before either address is parsed.
        this.checkMessage(data);//消息长度校验

        bytes = new byte[6];
        System.arraycopy(data, 2, bytes, 0, 6);
        this.setChildMessage(new Address(bytes), "local_address");

        // The 6-byte buffer used for the local address is filled again here for the server
        // address.
        System.arraycopy(data, 8, bytes, 0, 6);
        this.setChildMessage(new Address(bytes), "server_address");

        // 解析获取 bmTypeCode 1B
        bmTypeCode = data[14];

        // 解析获取 cmdModelCode 1B
        cmdModelCode = data[15];

        // 解析获取 netTypeCode 1B
        netTypeCode = data[16];

        // 校验 消息
        this.checkMessage();

        bytes = new byte[11];
        //simId
        System.arraycopy(data, 17, bytes, 0, 11);
        try {
            // UTF-8 is a charset every Java runtime must support, so the catch only prints a
            // trace. If it did run, simId would keep its previous value.
            simId = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        bytes = new byte[data.length - 28];//消息长度扣除28字节的消息头部长度，剩下的都是业务报文
        System.arraycopy(data, 28, bytes, 0, bytes.length);

        // Only the body receives the callback, together with everything after the 28-byte header.
        this.setChildMessage(new BmData(bytes, callback), "bm_data");
    }
}
