/*
 * String tag type: tags 24, 54 and 18 are encoded as GB2312 and all others with the platform
 * default charset. Received payloads are decoded as GB2312 for every tag.
 */
package com.rallelin.zcrpc.udpClient.parts;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.udpClient.utils.CommTag;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

class CmdBodyStr extends CmdBody {
    static final ILogUtils LOGGER = LogFactory.getLogger(CmdBodyStr.class);
    private static final short DATA_TYPE = 3;//数据类型(1:布尔,2:整形,3:字符,4:字节流)
    private short dataType = DATA_TYPE;
    private String tagContext;

    public CmdBodyStr(short key, String dtObj, List<ICmdBody> cmdBodyList, byte[] tag_data_context) throws RuntimeException {
        super(key, dtObj, cmdBodyList, tag_data_context);

        setTagContext(dtObj);
        setTagByte(key, dtObj);
        //手动设置 tagByte
        if (tag_data_context != null) {
            // The byte[] overload stores the supplied bytes directly, so they replace the encoded
            // string while tagContext keeps dtObj.
            setTagByte(key, tag_data_context);
        }
        // An empty string yields data_size 0, which is only logged; the tag is still appended to
        // the list.
        if (getData_size() == 0) {
            String tagName = CommTag.getTagName(key, "en");
            String error = String.format("[TAG IMPORT ERROR]{tag=%d, name=%s, size=%d]", key, tagName, getData_size());
            LOGGER.error(error + dtObj);
        }
        cmdBodyList.add(this);
    }

    public CmdBodyStr(short key, short length, byte[] tag_data_context) {
        super(key, length, tag_data_context);
        // A zero-length payload only triggers a warning and decodes to an empty string.
        if (length == 0) {
            String tagName = CommTag.getTagName(key, "en");
            String error = String.format("[TAG EXPORT ERROR]{tag=%d, name=%s, size=%d]", key, tagName, length);
            LOGGER.warn(error + Arrays.toString(tag_data_context));
        }
        setTagContext(bmBytesToString_gb2312(getTagByte()));

    }

    public Object getTagContext() {
        return this.tagContext;
    }

    public void setTagContext(Object tagContext) {
        this.tagContext = (String) tagContext;
    }

    @Override
    public void setTagByte(short key, Object tag_data_context) {
        //标签 24、54、18 采用 gb2312 编码
        if (24 == key || 54 == key || 18 == key) {
            setTagByte(bmString2bytes_gb2312((String) tag_data_context));
        } else {
            // getBytes() without a charset uses the platform default, so the bytes produced for
            // non-ASCII text depend on the JVM setting.
            setTagByte(((String) tag_data_context).getBytes());
        }
        setData_size(getTagByte().length);
        setCmdData(createTagBody(key, getTagByte()));
    }

    public short getDataType() {
        return dataType;
    }

    /**
     * 将字节数组转换为字符串
     *
     * @param src 字节数组
     */
    String bmBytesToString_utf8(byte[] src) {
        // Tag 18 decodes as GB2312 and every other tag as UTF-8. An unsupported charset prints the
        // stack trace and returns an empty string.
        String str = "";
        try {
            if (getTag() == 18)
                str = (new String(src, "GB2312"));
            else
                str = (new String(src, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    String bmBytesToString_gb2312(byte[] src) {
        // Both branches decode as GB2312, so the tag check does not change the result. If the
        // charset is unsupported, the result stays empty.
        String str = "";
        try {
            if (getTag() == 18)
                str = (new String(src, "GB2312"));
            else
                str = (new String(src, "GB2312"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    byte[] bmString2bytes_gb2312(String src) {
        // Returns an empty array when GB2312 is unsupported, which gives data_size 0 in
        // setTagByte.
        byte[] result = new byte[0];
        try {
            result = src.getBytes("GB2312"); //GB2312 编码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
