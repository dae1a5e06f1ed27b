/*
 * Encodes and decodes a flat run of tag entries, each made of a 2-byte little-endian tag, a 2-byte
 * little-endian size and size bytes of content. Outgoing data comes from an IBody, whose command
 * bodies are kept in order and concatenated by messageToByteArray. Incoming data is split by
 * byteArrayToMessage into ICmdBody objects through CmdBody.factoryByOut and also logged as one
 * JSON line. tagsLength follows whichever of these ran last.
 */
package com.rallelin.zcrpc.protocol.message;

import com.alibaba.fastjson.JSONObject;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.CmdBodyArr;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.udpclient.response.IBody;
import com.rallelin.zcrpc.protocol.utils.LittleEndianTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报文索引个数及各索引的内容与长度
 */
public class Tags implements IMessage, IBody<List<ICmdBody>> {

    /**
     * 日志接口
     */
    static final ILogUtils LOGGER = LogFactory.getLogger(Tags.class);

    //**********************************成员变量定义**********************
    /**
     * 报文总长度
     */
    private int tagsLength;

    /**
     * TAG集合
     */
    private List<ICmdBody> tagBodys = new ArrayList<>();


    //**********************************成员方法定义**********************

    /**
     * 将对象list转成byte数组
     */
    private final byte[] listToByteArray(List<ICmdBody> cmdBodys) {
        // Bodies are concatenated into a 4096-byte scratch buffer and then copied into an
        // exact-size array. Their combined data must not exceed 4096 bytes or arraycopy throws,
        // and an empty list yields an empty array.
        byte[] bytes = new byte[4096];
        int index = 0;

        for (ICmdBody cmdBody : cmdBodys) {
            byte[] tags = cmdBody.getCmdData();
            System.arraycopy(tags, 0, bytes, index, tags.length);
            index += tags.length; // 同时更新指针顺序标识索引
        }

        byte[] nbytes = new byte[index];
        System.arraycopy(bytes, 0, nbytes, 0, index);

        return nbytes;
    }

    /**
     * @remark 根据报文业务体，生成报文
     */
    public Tags(IBody cmdSetBody) throws RuntimeException {
        // The list is shared with the IBody rather than copied, and the raw cast accepts it
        // without checking element types.
        tagBodys = (List) cmdSetBody.cmdBodys();
        tagsLength = CmdBody.cmdBodysLength(tagBodys);
    }

    public Tags(byte[] data) {
        // The callback is not used by this parse, which fills tagBodys and tagsLength.
        byteArrayToMessage(data, null);
    }

    @Override
    public List<ICmdBody> cmdBodys() {
        return tagBodys;
    }

    @Override
    public short state() {
        return 0;
    }

    @Override
    public int messageLength() throws RuntimeException {
        return tagsLength;
    }

    @Override
    public byte[] messageToByteArray() throws RuntimeException {
        byte[] bs = listToByteArray(tagBodys);
        // Refreshes tagsLength to the actual serialized size, which can differ from the
        // constructor's value if the bodies changed since.
        tagsLength = bs.length;
        return bs;
    }

    private final void checkLength(short tag, int size, byte[] bytes, int index) {
        // Rejects a negative size and any read past the end. For example, with 10 bytes of data,
        // index 8 and size 4, 12 > 10 throws. Because size arrives as a signed short, content over
        // 32767 bytes reads as negative and is rejected.
        if (size < 0 || index + size > bytes.length) {
            throw new RpcException(String.format("[协议业务参数格式错误 tag = %d, size = %d, data = %s]", tag, size, Arrays.toString(bytes)));
        }
    }

    @Override
    public void byteArrayToMessage(byte[] data, Callback callback) throws RuntimeException {

        List<ICmdBody> tagbodys = new ArrayList<>(); // 业务数据结构
        byte[] bytes = new byte[2]; // 常用2B

        // 每个TAG: tag 2B + size 2B + 内容 size B
        int index = 0; //指针
        JSONObject obj = new JSONObject();
        short tag = 0;
        while (index < data.length) {
            // This first check reports the previous entry's tag (0 for the first entry), because
            // the new tag is not read yet. It stops a trailing single byte from being read as a
            // tag.
            checkLength(tag, 2, data, index);
            System.arraycopy(data, index, bytes, 0, 2);
            index += 2;
            tag = LittleEndianTool.byteArrayToShort(bytes);
            checkLength(tag, 2, data, index);
            System.arraycopy(data, index, bytes, 0, 2);
            index += 2;
            short size = LittleEndianTool.byteArrayToShort(bytes);
            checkLength(tag, size, data, index);//验证是否超过数量;
            byte[] bytes_ = new byte[size];
            System.arraycopy(data, index, bytes_, 0, size);
            index += size;
            ICmdBody cmd = CmdBody.factoryByOut(tag, size, bytes_);

            if (index > data.length) {
                throw new RpcException(RpcMsg.RPC_TAG_EXPORT_ERR);
            }

            try {
                // Array contents are logged only by their length to keep the JSON line short.
                // Entries sharing a tag name overwrite each other in the log, but all of them are
                // kept in tagbodys.
                if (cmd instanceof CmdBodyArr) {
                    obj.put(cmd.getTagName(), "长度=" + ((byte[]) cmd.getTagContext()).length);
                } else {
                    obj.put(cmd.getTagName(), cmd.getTagContext());
                }
            } catch (Exception e) {
                // Any failure while building the log entry is printed and ignored, so logging does
                // not stop parsing.
                e.printStackTrace();
            }
            tagbodys.add(cmd);
        }

        LOGGER.info("received:" + obj.toJSONString());

        if (index != data.length) {
            throw new RpcException(RpcMsg.RPC_TAG_EXPORT_ERR);
        }

        this.tagsLength = data.length;
        // Entries are appended only after the whole array has parsed, so a format error leaves
        // tagBodys unchanged.
        this.tagBodys.addAll(tagbodys);
    }
}
