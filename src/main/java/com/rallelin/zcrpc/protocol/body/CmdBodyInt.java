/*
 * Int body. An outgoing value is turned into four content bytes by LittleEndianTool and framed. A
 * received body must declare exactly four bytes, which are decoded back to an int.
 */
package com.rallelin.zcrpc.protocol.body;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.constant.CommTag.TagParam;
import com.rallelin.zcrpc.protocol.utils.LittleEndianTool;

import java.util.Arrays;
import java.util.List;

public class CmdBodyInt extends CmdBody {

	static final ILogUtils LOGGER = LogFactory.getLogger(CmdBodyInt.class);

	private int tagContext;

	private short dataType = CmdBody.DATA_TYPE_INT;

	public CmdBodyInt(TagParam tagParam, int tagContext, List<ICmdBody> bodys, byte[] sGBMacroTagCheck) {
		super(tagParam, tagContext, bodys, sGBMacroTagCheck);

		// Must come before setTagByte, which encodes the stored value read through getTagContext
		// rather than its own argument.
		setTagContext(tagContext);
		// Overwritten by setTagByte below, which sets the size to the encoded length.
		setData_size(CmdBody.INT_LEN);

		setTagByte(tagParam.getTag(), tagContext);
		if (null != sGBMacroTagCheck) {
			// When override bytes are given, they replace the encoded int in both content and
			// frame, while tagContext keeps the int.
			setTagByte(tagParam.getTag(), sGBMacroTagCheck);
		}

		bodys.add(this);
	}

	/**
	 *
	 * @param data
	 * @throws RuntimeException
	 */
	public CmdBodyInt(TagParam tagParam, short size, byte[] data) throws RuntimeException {
		super(tagParam, size, data);

		String msg = null;
		// Checks the declared size, not data.length. Any size other than 4 is logged together with
		// the bytes and rejected.
		if (size != CmdBody.INT_LEN) {
			msg = String.format("[TAG EXPORT ERROR]{tag=%d, name=%s, size=%d]", tagParam.getTag(), getTagName(), size)
					+ Arrays.toString(data);
			LOGGER.error(msg);
			throw new RpcException(RpcMsg.RPC_CREATE_TAG_ERR);
		}

		setTagContext(LittleEndianTool.byteArrayToInt(getTagByte()));
	}

	public void setTagContext(Object data) {
		tagContext = (Integer) data;
	}

	public Object getTagContext() {
		return tagContext;
	}

	public void setTagByte(short tag, Object tagContext) {

		// Does not use its tagContext argument; the value comes from the field, through its string
		// form.
		setTagByte(LittleEndianTool.bigInt2ByteArray(Integer.parseInt(getTagContext().toString())));
		setData_size(getTagByte().length);

		setCmdData(createTagBody(tag, getTagByte()));
	}

	public short getDataType() {
		return dataType;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("\"" + getTagName() + "\":");
		sb.append(tagContext);
		return sb.toString();
	}

}
