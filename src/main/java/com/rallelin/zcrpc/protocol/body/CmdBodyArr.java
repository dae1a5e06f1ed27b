/*
 * Byte-array body. The outgoing constructor stores the array, frames it and appends itself to the
 * caller's list. The receiving constructor keeps the received bytes as its value and leaves the
 * frame empty.
 */
package com.rallelin.zcrpc.protocol.body;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.protocol.constant.CommTag.TagParam;

import java.util.Arrays;
import java.util.List;

public class CmdBodyArr extends CmdBody {

	static final ILogUtils LOGGER = LogFactory.getLogger(CmdBodyArr.class);

	private byte[] tagContext;
	private short dataType = CmdBody.DATA_TYPE_BYTE_ARRAY;

	public CmdBodyArr(TagParam tagParam, Object tagContext, List<ICmdBody> bodys) {
		super(tagParam, tagContext, bodys, null);

		setTagContext(tagContext);
		// The value must be a byte[]; any other type has already failed in setTagContext with
		// ClassCastException.
		setTagByte(tagParam.getTag(), tagContext);

		bodys.add(this);
	}

	public CmdBodyArr(TagParam tagParam, short size, byte[] data) {
		super(tagParam, size, data);
		setTagContext(data);
	}

	public void setTagContext(Object data) {
		this.tagContext = (byte[]) data;
	}

	@Override
	public Object getTagContext() {
		return tagContext;
	}

	@Override
	public void setTagByte(short tag, Object tagContext) {
		setTagContext(tagContext);
		// Content, size and frame all come from the same array, so the size always equals the
		// content length.
		setTagByte((byte[]) tagContext);

		setData_size(getTagByte().length);
		setCmdData(createTagBody(tag, getTagByte()));
	}

	public short getDataType() {
		return dataType;
	}

	public void setDataType(short dataType) {
		this.dataType = dataType;
	}

	/**
	 * Renders the bytes as a quoted Arrays.toString list, so bytes 1 and 2 give "name":"[1, 2]".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\"" + getTagName() + "\":");
		sb.append("\"" + Arrays.toString(tagContext) + "\"");
		return sb.toString();
	}

}
