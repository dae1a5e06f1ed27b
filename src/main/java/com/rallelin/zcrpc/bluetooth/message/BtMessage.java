/*
 * Joins a 6-byte BtHead and a Tags body into one message. Encoding sizes the buffer as head plus
 * tags and copies them in that order. Decoding splits the bytes at offset 6, builds both parts and
 * then passes itself to the callback. State, task id and command come from the head, and command
 * bodies come from the tags.
 */
package com.rallelin.zcrpc.bluetooth.message;

import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.message.IMessage;
import com.rallelin.zcrpc.protocol.message.Tags;
import com.rallelin.zcrpc.protocol.udpclient.request.IRequest;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;

import java.util.List;

/**   
 * @上位机与蓝牙通信协议数据头和协议数据体类
 */
public class BtMessage extends IRequest implements IMessage {
	
	private BtHead headData;
	
	private Tags tags;
	
	private int bmDataLength;
	
	public BtMessage(IResponse response,short mdNo) throws RuntimeException {
		headData = new BtHead(response,mdNo);
		tags = new Tags(response);
		bmDataLength = tags.messageLength() + headData.messageLength();
	}
	public BtMessage(byte[] btData,
			 IMessage.Callback<?> callback) throws RuntimeException {
		byteArrayToMessage(btData,callback);
	}

	@Override
	public int messageLength() throws RuntimeException {
		return  bmDataLength;
	}

	@Override
	public byte[] messageToByteArray() throws RuntimeException {
		byte[] bmData = new byte[bmDataLength];
		byte[] headData1 = headData.messageToByteArray();
		// Copies exactly 6 head bytes; the tags start right after, at that same offset.
		System.arraycopy(headData1,0 , bmData, 0, BtHead.BTHEAD_LEN_6);
		byte[] tag = tags.messageToByteArray();
		System.arraycopy(tag, 0,bmData ,BtHead.BTHEAD_LEN_6 , tag.length);
		return bmData;
	}

	@Override
	public void byteArrayToMessage(byte[] bmData,Callback callback) throws RuntimeException {
		//获取BMData的长度
		bmDataLength = bmData.length;
		//获取head数据
		byte[] headData1 = new byte[BtHead.BTHEAD_LEN_6];
		System.arraycopy(bmData, 0, headData1, 0, BtHead.BTHEAD_LEN_6);
		// Passes the full length so that BtHead can check its declared data length against it.
		headData = new BtHead(headData1,(short) bmData.length);
		//数据体长度
		byte[] tagBm = new byte[bmDataLength - BtHead.BTHEAD_LEN_6];
		System.arraycopy(bmData, BtHead.BTHEAD_LEN_6, 
				tagBm, 0, tagBm.length);
		tags = new Tags(tagBm);
		// Runs only after the head and tags are parsed, so the callback sees a complete message.
		callback.onResponse(this);
	}

	@Override
	public short state() {
		// Maps a head state of 0 to ASCII '0' (0x30) and any other value to ASCII '1' (0x31).
		if(headData.state() == 0) return 0x30;//0
		else {
			return 0x31;//1
		}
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
	public CommCmd.Cmd cmdNo() {
		return headData.cmdNo();
	}


}
