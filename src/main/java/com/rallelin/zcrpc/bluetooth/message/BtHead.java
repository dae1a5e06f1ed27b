/*
 * Encodes and decodes the fixed 6-byte head of a Bluetooth message: data length, task state and
 * command number, two bytes each at offsets 0, 2 and 4. Encoding takes the length as the
 * response's command-body length plus 2, and takes the state from the response. Decoding reads the
 * three fields back and checks two things: that the head is exactly 6 bytes, and that the declared
 * data length matches the length of the enclosing message.
 */
package com.rallelin.zcrpc.bluetooth.message;

import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.message.IMessage;
import com.rallelin.zcrpc.protocol.udpclient.request.IRequest;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.protocol.utils.LittleEndianTool;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**   
 * @上位机与蓝牙通信协议数据头格式类
 */
public class BtHead extends IRequest implements IMessage {
	//DataLength 数据包长度
	private short dataLength;
	//framestate 任务执行状态： 0 成功，1 失败
	private short state;
	//CmdNo 
	private short cmdNo;
	
	private int mdLength;
	
	public static final short BTHEAD_LEN_6 = 6;

	private final void checkBmData(byte[] bmData,short dataLength) throws RuntimeException {
		if(bmData.length != BTHEAD_LEN_6) {
			throw new RpcException("蓝牙通信协议数据头长度错误," +
					"长度不是"+BTHEAD_LEN_6+".");
		}
		if(dataLength != mdLength) {
			String error = String.format("蓝牙通信协议业务数据长度不一致," +
					"dataLength =%d mdLength=%d.",dataLength,mdLength);
			throw new RpcException(error);
		}
	}	
	//协议状态
	private final short getStatus(byte[] bmData) throws RuntimeException {
		String status = "";
		try {
			status = new String(bmData, "GB2312").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			status = "0";
		}
		if(status.equals("")) status = "0";
		return Short.valueOf(status);
	}
	
	/**
	 * bmDataLength is the length of the whole message (head plus tags), so a 20-byte message must
	 * declare a dataLength of 16.
	 */
	public BtHead(byte[] bmData,short bmDataLength) {
		mdLength = bmDataLength - 4;
		this.byteArrayToMessage(bmData,null);
	}
	
	public BtHead(IResponse response,short cmdNo) {
		dataLength = (short) (CmdBody.cmdBodysLength(response.cmdBodys()) + 2);
		state = response.state();
		this.cmdNo = cmdNo;
	}

	@Override
	public byte[] messageToByteArray() throws RuntimeException {
		byte[] bmData = new byte[BTHEAD_LEN_6];
		System.arraycopy(LittleEndianTool.bigShort2ByteArray(dataLength), 0, bmData, 0, 2);
		System.arraycopy(LittleEndianTool.bigShort2ByteArray(state), 0, bmData, 2, 2);
		System.arraycopy(LittleEndianTool.bigShort2ByteArray(cmdNo), 0, bmData, 4, 2);
		return bmData;
	}

	@Override
	public void byteArrayToMessage(byte[] bmData,Callback callback) throws RuntimeException {
		//获取dataLength
		byte[] dataLengthBm = new byte[2];
		System.arraycopy(bmData, 0, dataLengthBm, 0, 2);
		dataLength = LittleEndianTool.byteArrayToShort(dataLengthBm);
		// Checked before the other fields are read, so a bad length stops parsing early.
		checkBmData(bmData,dataLength);
		//获取state
		byte[] statusBm = new byte[2];
		System.arraycopy(bmData, 2, statusBm, 0, 2);
		state = getStatus(statusBm);
		//获取cmdNo
		byte[] cmdNoBm = new byte[2];
		System.arraycopy(bmData, 4, cmdNoBm, 0, 2);
		cmdNo = LittleEndianTool.byteArrayToShort(cmdNoBm);
	}

	@Override
	public short state() {
		return state;
	}

	@Override
	public int taskId() {
		// The command number also serves as the task id.
		return cmdNo;
	}

	@Override
	public CommCmd.Cmd cmdNo() {
		return checkCmd(cmdNo);
	}

	private final CommCmd.Cmd checkCmd(short cmdNo) throws RuntimeException {
		return CommCmd.cmdByCmdS(cmdNo);
	}

	@Override
	public List<ICmdBody> cmdBodys() {
		// The head carries no command bodies; they are held in the Tags of BtMessage.
		return null;
	}

	@Override
	public int messageLength() throws RuntimeException {
		return BTHEAD_LEN_6;
	}
}
