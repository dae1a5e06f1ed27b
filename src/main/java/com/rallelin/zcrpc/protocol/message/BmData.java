/*
 * Handles the business data inside an RPC message: a 16-byte Head followed by Tags. When built
 * from an IRequest it holds Head and Tags as child messages and serializes them back to back. When
 * built from bytes it splits the input at offset 16, parses each part into the headData and tags
 * fields, and then hands itself to the callback as an IResponse.
 */
package com.rallelin.zcrpc.protocol.message;

import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.request.IRequest;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;

import java.util.List;

class BmData extends AbstractMessage implements IResponse{
	
	
	/**
	 * headData and tags are filled only by byteArrayToMessage, so the IResponse methods below need
	 * a decoded instance.
	 */
	private Head headData;
	private Tags tags;
	private int bmDataLength;

	
	public BmData(IRequest req) throws RuntimeException{
		IMessage headData = new Head(req);
		setChildMessage(headData,IMessage.DATA_HEAD);
		setChildMessage(new Tags(req),IMessage.DATA_TAGS);
		// Head is created before Tags, so Tags is built from the request after Head's constructor
		// has added its 0x3C body; the length is the 16-byte head plus req.reqLength().
		this.bmDataLength = headData.messageLength() + req.reqLength();
	}
	
	public BmData(byte[] src,IMessage.Callback<?> callback) throws RuntimeException{
		super(src,callback);
	}

	@Override
	public int messageLength() throws RuntimeException {
		return this.bmDataLength;
	}
	

	@Override
	public byte[] messageToByteArray() throws RuntimeException {
		byte[] commond = new byte[this.messageLength()];
		byte[] headCmd = getChildMessage(IMessage.DATA_HEAD).messageToByteArray();
		// Head serializes to a fixed 16 bytes, so exactly 16 are copied and Tags start at offset
		// 16.
		System.arraycopy(headCmd,0,commond,0,16);
		byte[] tagsCmd =getChildMessage(IMessage.DATA_TAGS).messageToByteArray();
		System.arraycopy(tagsCmd,0,commond,16,tagsCmd.length);
		return commond;
	}

	@Override
	public void byteArrayToMessage(byte[] src,IMessage.Callback callback) throws RuntimeException {
		this.bmDataLength = src.length;
		//head
		byte[] headtemp = new byte[16];
		System.arraycopy(src,0,headtemp,0,headtemp.length);
		// Head receives the whole input length so it can check that its dataLength field matches
		// it; e.g. a 40-byte input gives head bytes 0-16 and a 24-byte tags part.
		headData = new Head(headtemp,(short) src.length);
		//tags
		byte[] tagstemp = new byte[this.bmDataLength - 16];
		System.arraycopy(src,16,tagstemp,0,tagstemp.length);
		tags = new Tags(tagstemp);
		// callback must not be null here; it is reached only after both parts have parsed without
		// an exception.
		callback.onResponse(this);
		LOGGER.error("处理完消息");
	}

	@Override
	public short state() {
		return headData.state();
	}

	@Override
	public List<ICmdBody> cmdBodys() {
		return tags.cmdBodys();
	}

	@Override
	public int taskId() {
		return headData.taskId();
	}

	@Override
	public void checkCmd(CommCmd.Cmd cmd) throws RuntimeException{
		headData.checkCmd(cmd);
	}

}
