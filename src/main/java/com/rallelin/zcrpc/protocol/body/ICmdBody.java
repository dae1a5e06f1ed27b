package com.rallelin.zcrpc.protocol.body;

import com.rallelin.zcrpc.protocol.constant.CommTag.TagParam;

/**
 * One tag-length-value entry. getTagByte returns the content only, while getCmdData returns the
 * 4-byte header plus the content.
 */
public  interface ICmdBody {

    /**
     * 标签编号
     * @return
     */
    short getTag();

    /**
     * 获取标签名称
     * @return
     */
    String getTagName();

    /**
     * 获取标签二进制内容
     * @return
     */
    byte[] getTagByte();

    /**
     * 标签数据
     * @return
     */
    Object getTagContext();

    /**
     * 设置标标签内容
     * @param tag
     * @param contextBytes
     */
    void  setTagByte(short tag, byte[] contextBytes);


    /**
     * 获取参数配置
     * @return
     */
    TagParam tagParam();

    /**
     *  得到封装包
     * @return
     */
    byte[] getCmdData();


}
