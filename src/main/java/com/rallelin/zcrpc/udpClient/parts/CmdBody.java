/*
 * Base of the tag codec, where each tag is a short id, a length and a payload. Subclasses hold the
 * payload as an int, a string or a byte array, and CommTag.getTagDataType picks which one.
 * factoryByIn builds a tag from a Java value and, through the subclass constructors, appends it to
 * the caller's list. factoryByOut rebuilds a tag from received bytes. Each subclass's setTagByte
 * fills tagByte, data_size and cmdData (the full encoded tag from createTagBody), and the static
 * helpers render a list of tags as brace-wrapped text.
 */
package com.rallelin.zcrpc.udpClient.parts;

import com.talterex.LogUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.udpClient.utils.CommTag;
import com.rallelin.zcrpc.udpClient.utils.DataTrans;

import java.util.List;

/**
 * Description: 指令标签数
 */

public abstract class CmdBody extends DataTrans implements ICmdBody {
    static final ILogUtils LOGGER = LogFactory.getLogger(CmdBody.class);


    private short tag;//标识
    private String tagName = "";//标签名字
    private byte[] tagByte = new byte[0];//标签字节流
    private int data_size;//数据长度
    private byte[] cmdData = new byte[0];


    /**
     * Only tag and tagName are set here. The other arguments are not stored, and the subclass
     * constructor fills the payload fields afterwards.
     */
    CmdBody(short tag, Object tag_data_context, List<ICmdBody> cmdBodyList, byte[] tagByte) {
        this.tag = tag;
        this.tagName = CommTag.getTagName(tag, "en");
    }

    /**
     * Receive path: keeps the raw payload bytes and the length read from the wire, and leaves
     * cmdData empty.
     */
    CmdBody(short tag, short tag_data_len, byte[] tag_data_context) {
        this.tag = tag;
        this.data_size = tag_data_len;
        this.tagName = CommTag.getTagName(tag, "en");
        this.tagByte = tag_data_context;
    }




    /**
     * 标签构建 {标签 + 长度 + dt}
     * @return {标签 + 长度 + dt}
     */
    public final byte[] createTagBody(short tag, byte[] dtByte) {
        // Four header bytes come before the payload, the tag at 0..1 and the length at 2..3. A
        // 3-byte payload gives a 7-byte array with the data starting at index 4.
        byte[] res = new byte[4 + dtByte.length];
        byte[] tagByte = bmShort2Byte_little_endian(tag);
        // The cast to short keeps the length value intact only up to 32767 bytes.
        byte[] sizeByte = bmShort2Byte_little_endian((short) dtByte.length);
        System.arraycopy(tagByte, 0, res, 0, 2);
        System.arraycopy(sizeByte, 0, res, 2, 2);
        System.arraycopy(dtByte, 0, res, 4, dtByte.length);
        return res;
    }


    /**
     * 解析 结构化 -> 字节流
     */
    public static final ICmdBody factoryByIn(short key, Object dtObj, List<ICmdBody> cmdBodyList, byte[] tagValue) throws RuntimeException {

        // Type 1 (boolean) and any unknown type fall to default, which logs and throws
        // RpcException. For type 2, dtObj must be an Integer or the unboxing cast throws
        // ClassCastException.
        short dataType = CommTag.getTagDataType(key);
        switch (dataType) {
            //数据类型(1:布尔,2:整形,3:字符,4:字节流)
            case 2:

                return new CmdBodyInt(key, (int) dtObj, cmdBodyList, tagValue);
            case 3:
                return new CmdBodyStr(key, (String) dtObj, cmdBodyList, tagValue);
            case 4:
                return new CmdBodyArr(key, dtObj, cmdBodyList);
            default:
                LOGGER.error("[CmdBodyInt tag:" + CommTag.getTagName(key, "en") + "]" + RpcMsg.RPC_TAG_TYPE_ERR.toStringMsg());
                throw new RpcException(RpcMsg.RPC_TAG_TYPE_ERR);
        }
    }


    /**
     * 解析 字节流 -> 结构化
     */
    public static final ICmdBody factoryByOut(short key, short length, byte[] dt) throws RuntimeException {


        // Unlike factoryByIn, the result is not added to any list. CmdBodyInt throws unless length
        // is 4.
        short dataType = CommTag.getTagDataType(key);
        switch (dataType) {
            //数据类型(1:布尔,2:整形,3:字符,4:字节流)
            case 2:
                return new CmdBodyInt(key, length, dt);
            case 3:
                return new CmdBodyStr(key, length, dt);
            case 4:
                return new CmdBodyArr(key, length, dt);

            default:
                LOGGER.error("[CmdBodyInt tag:" + CommTag.getTagName(key, "en") + "]" + RpcMsg.RPC_TAG_TYPE_ERR.toStringMsg());
                throw new RpcException(RpcMsg.RPC_TAG_TYPE_ERR);

        }
    }


    /**
     * 标签合集转Json
     */
    public final static StringBuffer tagListToJson(List<ICmdBody> list) throws RuntimeException {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        try {
            for (ICmdBody str : list) {
                sb.append(CommTag.getTagString(str.getTag(), str.getTagContext()));
            }
        } catch (ClassCastException ex) {
            LOGGER.error("[ClassCastException]" + sb.toString());
            throw new RpcException(RpcMsg.RPC_CHECK_TAG_ERR);
        }
        // A length above 1 means at least one entry was appended. The last character of the final
        // entry is dropped before the closing brace, and an empty list gives {}.
        if (sb.length() > 1) {
            sb = sb.deleteCharAt(sb.toString().length() - 1);
        }
        sb.append("}");
        return sb;
    }

    /**
     * 错误标签转Json
     */
    public final static String errorTagListToJson(List<ICmdBody> list) {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        for (ICmdBody str : list) {
            // Only the first tag-18 entry is rendered; if none is present the result is {}.
            if (str.getTag() == 18) {
                sb.append(CommTag.getTagString(str.getTag(), str.getTagContext()));
                break;
            }
        }

        if (sb.length() > 1) {
            sb = sb.deleteCharAt(sb.toString().length() - 1);
        }
        sb.append("}");
        LogUtil.e("CmdBody", "errorTagListToJson: " + sb.toString());
        return sb.toString();
    }

    /**
     * context 数据类型转换
     */
    abstract void setTagByte(short tag, Object dtObj);


    public short getTag() {
        return tag;
    }

    public String getTagName() {
        return tagName;
    }

    public byte[] getTagByte() {
        return tagByte;
    }



    /**
     * 数据流
     */
    public byte[] getCmdData() {
        return cmdData;
    }

    public void setCmdData(byte[] cmdData) {
        this.cmdData = cmdData;
    }

    /**
     * With a byte[] argument this overload is chosen over the abstract one. The given bytes become
     * the payload as they are, and data_size and cmdData are derived from them.
     */
    public void setTagByte(short key, byte[] tag_data_context) {
        this.tag = key;
        this.tagByte = tag_data_context;
        this.data_size = getTagByte().length;
        this.cmdData = createTagBody(key, getTagByte());
    }

    public void setData_size(int data_size) {
        this.data_size = data_size;
    }


    public int getData_size() {

        return data_size;
    }

    /**
     * Replaces only the payload; data_size and cmdData keep their earlier values.
     */
    public void setTagByte(byte[] tagByte) {
        this.tagByte = tagByte;
    }

}
