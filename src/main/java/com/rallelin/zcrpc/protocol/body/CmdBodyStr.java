/*
 * String body. Outgoing text is encoded with a charset chosen by tag, framed and appended to the
 * caller's list. Received bytes are always decoded as GB2312. An empty value is logged but still
 * accepted.
 */
package com.rallelin.zcrpc.protocol.body;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.protocol.constant.CommTag.TagParam;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

class CmdBodyStr extends CmdBody {

    static final ILogUtils LOGGER = LogFactory.getLogger(CmdBodyStr.class);

    private String tagContext;
    private short dataType = CmdBody.DATA_TYPE_STRING;

    public CmdBodyStr(final TagParam tagParam, final String tagContext, final List<ICmdBody> bodys,
                      final byte[] sGBMacroTagCheck) throws RuntimeException {
        super(tagParam, tagContext, bodys, sGBMacroTagCheck);

        String msg;
        setTagContext(tagContext);
        setTagByte(tagParam.getTag(), tagContext);
        if (null != sGBMacroTagCheck) {
            // Override bytes, when given, replace the encoded text in both content and frame,
            // while tagContext keeps the text.
            setTagByte(tagParam.getTag(), sGBMacroTagCheck);
        }

        // Empty text encodes to zero bytes; after the error log the body is still added to the
        // list.
        if (0 == getData_size()) {
            msg = String.format("[TAG IMPORT ERROR]{tag=%d, name=%s, size=%d]", tagParam.getTag(), getTagName(),
                    getData_size()) + tagContext;
            LOGGER.error(msg);
        }

        bodys.add(this);
    }

    public CmdBodyStr(final TagParam tagParam, final short size, final byte[] data) {
        super(tagParam, size, data);

        String msg;
        // A zero-length received value only produces a warning and decodes to an empty string.
        if (0 == size) {
            msg = String.format("[TAG EXPORT ERROR]{tag=%d, name=%s, size=%d]", tagParam.getTag(), getTagName(), size)
                    + Arrays.toString(data);
            LOGGER.warn(msg);
        }
        setTagContext(bytesToString(getTagByte()));
    }


    public void setTagContext(Object data) {
        this.tagContext = (String) data;
    }

    public Object getTagContext() {
        return tagContext;
    }

    @Override
    public void setTagByte(short tag, Object tagContext) {
        setTagByte(this.string2bytes(tag, (String) tagContext));
        setData_size(getTagByte().length);

        setCmdData(createTagBody(tag, getTagByte()));
    }

    public short getDataType() {
        return dataType;
    }

    private final String bytesToString(byte[] b) {
        short tag = getTag();
        // 解析命令集时字符串都是用GB2312编码
        try {
            // Decodes with GB2312 for every tag, whatever charset the sender used. If the charset
            // is unsupported, the stack trace is printed and an empty string is returned.
            return new String(b, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    private final byte[] string2bytes(short tag, String tagContext) {
        String encoding = "UTF-8";
        // 标签24、54、18使用GB2312编码
        if (24 == tag || 54 == tag || 18 == tag) {
            encoding = "GB2312";
        }
        // Stays empty if the charset is unsupported, so the body then carries no content and has
        // size 0.
        byte[] b = new byte[]{};
        try {
            b = tagContext.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return b;
    }


    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("\"" + getTagName() + "\":");
        sb.append("\"" + tagContext + "\"");
        return sb.toString();
    }

}
