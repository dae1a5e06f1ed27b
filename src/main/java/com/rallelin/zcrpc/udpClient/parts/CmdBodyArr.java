/*
 * Byte-array tag type: the payload is stored as given, so the encoded body is the four-byte header
 * followed by those same bytes.
 */
package com.rallelin.zcrpc.udpClient.parts;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;

import java.util.List;

public class CmdBodyArr extends CmdBody {
    static final ILogUtils LOGGER = LogFactory.getLogger(CmdBodyArr.class);
    private static final short DATA_TYPE = 4;//数据类型(1:布尔,2:整形,3:字符,4:字节流)

    private short dataType = DATA_TYPE;
    private byte[] tag_data_context;

    public CmdBodyArr(short key, Object dtObj, List<ICmdBody> cmdBodyList) {
        super(key, dtObj, cmdBodyList, null);
        setTagContext(dtObj);
        // Resolves to the Object override, which casts dtObj to byte[], so any other type throws
        // ClassCastException. The finished tag is then appended to cmdBodyList.
        setTagByte(key, dtObj);
        cmdBodyList.add(this);
    }

    public CmdBodyArr(short key, short length, byte[] dt) {
        super(key, length, dt);
        // The receive path keeps the wire bytes as both payload and context, with no length check.
        setTagContext(dt);
    }


    public void setTagContext(Object dtObj) {
        this.tag_data_context = (byte[]) dtObj;
    }

    public Object getTagContext() {

        return this.tag_data_context;
    }

    @Override
    public void setTagByte(short key, Object dtObj) {
        setTagContext(dtObj);
        setTagByte((byte[]) dtObj);
        setData_size(getTagByte().length);
        setCmdData(createTagBody(key, getTagByte()));
    }

    public short getDataType() {
        return dataType;
    }


    public void setDataType(short dataType) {
        this.dataType = dataType;
    }


}
