/*
 * Base of the tag-length-value bodies that make up a command. Each body holds its tag, the
 * parameters looked up from CommTag, the raw content bytes and the encoded frame. factoryByIn
 * builds outgoing bodies from values, and each subclass constructor appends itself to the caller's
 * list. factoryByOut wraps bytes received for a tag. Static helpers render a list as JSON-like
 * text and add up the encoded lengths.
 */
package com.rallelin.zcrpc.protocol.body;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.constant.CommTag;
import com.rallelin.zcrpc.protocol.constant.CommTag.TagParam;
import com.rallelin.zcrpc.protocol.utils.LittleEndianTool;

import java.util.List;

public abstract class CmdBody implements ICmdBody {

	public static final short DATA_TYPE_BYTE = 1;
	public static final short DATA_TYPE_INT = 2;
	public static final short DATA_TYPE_STRING = 3;
	public static final short DATA_TYPE_BYTE_ARRAY = 4;
	/**
	 * Size of the frame header (two bytes of tag plus two bytes of length); also the byte size of
	 * an int value.
	 */
	public static final int INT_LEN = 4;

	static final ILogUtils LOGGER = LogFactory.getLogger(CmdBody.class);

	// 标签名称
	private String tagName = "";
	// 标签内容
	private byte[] tagByte = new byte[] {};
	private int data_size;
	/**
	 * Encoded frame, header plus content. It stays empty for bodies built from received data.
	 */
	private byte[] cmdData = new byte[] {};
	// 标签类型
	private short tag;
	private TagParam tagParam;

	/**
	 * 命令集内容 in: 发送内容, 各子类使用各自方法解析 out: 接收内容, 不解释
	 */
	CmdBody(final TagParam tagParam, final Object tagContext, final List<ICmdBody> bodys, final byte[] sGBMacroTagCheck) {
		this.tagParam = tagParam;
		this.tag = tagParam.getTag();
		this.tagName = tagParam.getNameEn();
	}

	/**
	 * Stores the received content as is. size is the length read with it and is not compared to
	 * data.length here.
	 */
	CmdBody(final TagParam tagParam, final short size, final byte[] data) {
		this.tagParam = tagParam;
		this.tag = tagParam.getTag();
		this.tagName = tagParam.getNameEn();
		this.data_size = size;
		this.tagByte = data;
	}

	/**
	 * Builds the header, then the content. For tag 18 with 3 content bytes the result is 7 bytes:
	 * bytes 0-1 hold the tag, 2-3 the length 3, and 4-6 the content. The length field holds
	 * content.length cast to short, so content longer than 32767 bytes does not fit it.
	 */
	public final byte[] createTagBody(short tag, byte[] content) {

		byte[] retStringBufHeadBytes = new byte[INT_LEN + content.length];

		// 将tag放入字节数组中
		byte[] bufferTag = LittleEndianTool.bigShort2ByteArray(tag);
		// 获取标签内容的长度
		byte[] bufferLen = LittleEndianTool.bigShort2ByteArray((short) content.length);

		// 标签内容拼接
		System.arraycopy(bufferTag, 0, retStringBufHeadBytes, 0, INT_LEN / 2);
		System.arraycopy(bufferLen, 0, retStringBufHeadBytes, INT_LEN / 2, INT_LEN / 2);
		System.arraycopy(content, 0, retStringBufHeadBytes, INT_LEN, content.length);

		return retStringBufHeadBytes;
	}

	/**
	 * 标签内容校验
	 *
	 * @throws RuntimeException
	 */
	public final static ICmdBody factoryByIn(final short tag, final Object tagContext, final List<ICmdBody> bodys,
			final byte[] sGBMacroTagCheck) throws RuntimeException {
		TagParam tagParam = CommTag.getTagParam(tag);
		checkNull(tagContext);
		// Only types 2, 3 and 4 are built; type 1 and any other value are logged and throw
		// RpcException. A value of the wrong class for its type fails the cast with
		// ClassCastException.
		switch (tagParam.getDataType()) {
		case DATA_TYPE_INT: // 0x0002
			return new CmdBodyInt(tagParam, (Integer) tagContext, bodys, sGBMacroTagCheck);
		case DATA_TYPE_STRING: // 0x0003
			return new CmdBodyStr(tagParam, (String) tagContext, bodys, sGBMacroTagCheck);
		case DATA_TYPE_BYTE_ARRAY: // 0x0004
			return new CmdBodyArr(tagParam, tagContext, bodys);
		default:
			LOGGER.error("[CmdBodyInt tag:" + tag + "]" + RpcMsg.RPC_TAG_TYPE_ERR.toStringMsg());
			throw new RpcException(RpcMsg.RPC_TAG_TYPE_ERR);
		}

	}

	/**
	 * 标签内容校验
	 *
	 * @throws RuntimeException
	 */
	public final static ICmdBody factoryByOut(final short tag, final short size, final byte[] data)
			throws RuntimeException {
		TagParam tagParam = CommTag.getTagParam(tag);
		checkNull(data);
		switch (tagParam.getDataType()) {
		case DATA_TYPE_INT: // 0x0002
			return new CmdBodyInt(tagParam, size, data);
		case DATA_TYPE_STRING: // 0x0003
			return new CmdBodyStr(tagParam, size, data);
		case DATA_TYPE_BYTE_ARRAY: // 0x0004
			return new CmdBodyArr(tagParam, size, data);
		default:
			LOGGER.error("[CmdBodyInt tag:" + tag + "]" + RpcMsg.RPC_TAG_TYPE_ERR.toStringMsg());
			throw new RpcException(RpcMsg.RPC_TAG_TYPE_ERR);
		}
	}

	/**
	 * 标签内容校验
	 *
	 * @throws RuntimeException
	 */
	private static final void checkNull(Object param) {
		if (null == param) {
			throw new RpcException("业务参数错误,参数内容=NULL,请输入正确的业务参数值");
		}
	}

	/**
	 * An empty list gives {}. Otherwise the trailing comma is removed: bodies rendering "a":1 and
	 * "b":"x" give {"a":1,"b":"x"}.
	 */
	public final static StringBuffer tagListToJson(final List<ICmdBody> bodys) throws RuntimeException {

		StringBuffer sb = new StringBuffer();
		sb.append("{");
		try {
			for (ICmdBody body : bodys) {
				sb.append(body.toString() + ",");
			}
		} catch (ClassCastException e) {
			LOGGER.error("[ClassCastException]" + sb.toString());
			throw new RpcException(RpcMsg.RPC_CHECK_TAG_ERR);
		}
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.toString().length() - 1);
		}
		sb.append("}");
		return sb;
	}

	public final static String errorTagListToJson(final List<ICmdBody> bodys) {

		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (ICmdBody body : bodys) {
			// Only the first body with tag 18 is rendered; a list without one gives {}.
			if (body.getTag() == 18) {
				sb.append(body.toString() + ",");
				break;
			}
		}
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.toString().length() - 1);
		}
		sb.append("}");
		return sb.toString();
	}

	public static int cmdBodysLength(final List<ICmdBody> bodys) {
		int len = 0;
		for (ICmdBody body : bodys) {
			// Adds up full frames, header included: an int body (8 bytes) plus a 3-byte string
			// body (7 bytes) gives 15. Received bodies add 0, because their frame is empty.
			len += body.getCmdData().length;
		}
		return len;
	}

	public TagParam tagParam() {
		return tagParam;
	}

	public short getTag() {
		return tag;
	}

	public String getTagName() {
		return tagName;
	}

	public byte[] getTagByte() {
		return tagByte;
	}

	public byte[] getCmdData() {
		return cmdData;
	}

	public void setCmdData(byte[] cmdData) {
		this.cmdData = cmdData;
	}

	/**
	 * Replaces the content and rebuilds the frame from it. The subclass constructors call this to
	 * swap in override bytes after the normal encoding.
	 */
	public void setTagByte(short tag, byte[] data) {
		this.tag = tag;
		this.tagByte = data;
		this.data_size = this.tagByte.length;

		this.cmdData = createTagBody(tag, tagByte);
	}

	abstract void setTagByte(short tag, Object tagContext);

	public void setData_size(int data_size) {
		this.data_size = data_size;
	}

	public int getData_size() {
		return data_size;
	}

	public void setTagByte(byte[] tagByte) {
		this.tagByte = tagByte;
	}

}
