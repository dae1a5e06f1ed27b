/*
 * Wraps a BtMessage between the 2-byte start marker 0x02 0x10 and the 2-byte end marker 0x03 0x10.
 * Encoding builds the message from a response and places it between the markers. Decoding checks
 * the length and both markers, strips the markers, and hands the middle bytes and the callback to
 * BtMessage, which parses them and then reports the message.
 */
package com.rallelin.zcrpc.bluetooth.message;

import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.protocol.message.IMessage;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;

import java.util.Arrays;

/**   
 * @上位机与蓝牙通信协议帧格式类
 */
public class BtFrame implements IMessage{
	//帧头：固定长度2字节：0x02，0x10
	private byte[] frameStart;
	//帧尾：固定长度2字节：0x03，0x10
	private byte[] frameEnd;
	
	private IMessage btMessage;
	
	//帧头、帧尾
	public static final byte[] BEGIN_BYTEARRAY = new byte[] {0x02,0x10};
	public static final byte[] END_BYTEARRAY = new byte[] {0x03,0x10};
	
	private int frameLen;

	//校验帧头和帧尾
	private final void checkFrame(byte[] frameStart, byte[] frameEnd) throws RpcException{
		if(!Arrays.equals(frameStart, BEGIN_BYTEARRAY) ||
				!Arrays.equals(frameEnd, END_BYTEARRAY)) {
			throw new RpcException("蓝牙通信协议框架校验失败");
		}		
	}
	
	public BtFrame(IResponse response,short mdNo) {
		frameStart = BEGIN_BYTEARRAY;
		frameEnd = END_BYTEARRAY;
		btMessage = new BtMessage(response,mdNo);
		// Adds 4 for the two markers, so a 10-byte message gives a 14-byte frame.
		frameLen = btMessage.messageLength() + 4;
	}
	
	public BtFrame(byte[] returnData,Callback callback) {
		byteArrayToMessage(returnData,callback);
	}
	
	@Override
	public int messageLength() throws RuntimeException {
		return frameLen;
	}

	@Override
	public byte[] messageToByteArray() throws RuntimeException {
		byte[] frameData = new byte[frameLen];
		System.arraycopy(BEGIN_BYTEARRAY, 0, frameData, 0, 2);
		// The markers go at offset 0 and at frameLen-2, and the message fills the bytes between
		// them from offset 2.
		System.arraycopy(END_BYTEARRAY, 0, frameData, frameLen-2, 2);
		byte[] btData = btMessage.messageToByteArray();
		System.arraycopy(btData, 0, frameData, 2, btData.length);		
		return frameData;
	}

	@Override
	public void byteArrayToMessage(byte[] bmData,Callback callback) throws RuntimeException {
		// 10 is the smallest possible frame: 4 marker bytes plus the 6-byte BtHead.
		if(bmData.length < 10) {
			throw new RpcException("蓝牙通信协议框架长度校验失败,长度小于10,length="
					+bmData.length);
		}
		//获取帧长度
		frameLen = bmData.length;
		//获取帧头H1
		frameStart = new byte[2];
		System.arraycopy(bmData, 0, frameStart, 0, 2);
		//获取帧尾T1
		frameEnd = new byte[2];
		System.arraycopy(bmData, bmData.length - 2, frameEnd, 0, 2);
		
		checkFrame(frameStart,frameEnd);
		
		byte[] mdtData = new byte[bmData.length - 4];
		System.arraycopy(bmData,2, mdtData,0 , mdtData.length);
		btMessage = new BtMessage(mdtData,callback);
	}
}
