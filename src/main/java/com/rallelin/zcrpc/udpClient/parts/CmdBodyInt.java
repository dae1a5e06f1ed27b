/*
 * Integer tag type: the value is carried as four bytes, written by bmInt2Byte_little_endian and
 * read back little-endian through a ByteBuffer.
 */
package com.rallelin.zcrpc.udpClient.parts;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.udpClient.utils.CommTag;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

public class CmdBodyInt extends CmdBody {
    static final ILogUtils LOGGER = LogFactory.getLogger(CmdBodyInt.class);
    private static final short DATA_TYPE = 2;//数据类型(1:布尔,2:整形,3:字符,4:字节流)
    private short dataType = DATA_TYPE;
    private int tagContext;


    public CmdBodyInt(short key, int dtObj, List<ICmdBody> cmdBodyList, byte[] tagByte) {
        super(key, dtObj, cmdBodyList, tagByte);




        setTagContext(dtObj);
        setData_size(4);
        // The override ignores its argument and encodes getTagContext(), so setTagContext must run
        // first.
        setTagByte(key, dtObj);
        //手动设置 tagByte
        if (tagByte != null) {
            // A byte[] argument selects the base overload. The caller's bytes then replace the
            // encoded int in tagByte, data_size and cmdData, while tagContext keeps the int.
            setTagByte(key, tagByte);

        }
        cmdBodyList.add(this);
    }

    public CmdBodyInt(short key, short length, byte[] tag_data_context) throws RuntimeException {
        super(key, length, tag_data_context);
        // Any payload that is not exactly four bytes is logged together with its raw bytes and
        // rejected with RPC_CREATE_TAG_ERR.
        if (length != 4) {
            String tagName = CommTag.getTagName(key, "en");
            String error = String.format("[TAG EXPORT ERROR]{tag=%d, name=%s, size=%d]", key, tagName, length);
            LOGGER.error(error + Arrays.toString(tag_data_context));
            throw new RpcException(RpcMsg.RPC_CREATE_TAG_ERR);
        }
        setTagContext(bmByteToInteger_LITTLE_ENDIAN(getTagByte()));
    }


    public Object getTagContext() {
        return this.tagContext;
    }

    public void setTagContext(Object tagContext) {
        this.tagContext = (int) tagContext;
    }

    @Override
    public void setTagByte(short key, Object tag_data_context) {
        setTagByte(bmInt2Byte_little_endian(Integer.parseInt(getTagContext().toString())));
        setData_size(getTagByte().length);
        setCmdData(createTagBody(key, getTagByte()));
    }

    public short getDataType() {
        return dataType;
    }

    /**
     * 将字节数组转换为整数(little_endian)
     */
    int bmByteToInteger_LITTLE_ENDIAN(byte[] src) {
        // getInt reads the first four bytes, so {1, 0, 0, 0} gives 1. Fewer than four bytes makes
        // getInt throw BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.wrap(src);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getInt();
    }


}
