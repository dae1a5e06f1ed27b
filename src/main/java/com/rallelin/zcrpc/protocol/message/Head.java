/*
 * Encodes and decodes the 16-byte header laid out in the class comment and serves as the IResponse
 * view of a decoded header. The request constructor copies fields from the IRequest and generates
 * clientId and factroyId from random parts plus check characters derived from taskId. It then
 * serializes itself and adds the result to the request as a 0x3C command body. The byte
 * constructor stores the expected total length first and then parses, so checkBmData can compare
 * the header's dataLength against it. Parsing then verifies the check digits carried in clientId.
 */
package com.rallelin.zcrpc.protocol.message;

import com.rallelin.zcrpc.config.AbstractBase;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.request.IRequest;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.protocol.utils.LittleEndianTool;
import com.rallelin.zcrpc.protocol.utils.MathUtil;

import java.util.List;
import java.util.Random;

/**
 * 通信头结构定义 
 * 长度（byte） 数据类型 描述 字节序
 * 0-2 short dataLength 数据总长度 小字节序
 * 2-6 int 任务id 小字节序
 * 6-8 short 命令类型 小字节序
 * 8-10 short state 状态 小字节序
 * 10-12 short factroyId 消息生产标号 小字节序
 * 12-16 int clientId 客户端标识(含校验位) 小字节序
 *
 */
class Head extends AbstractBase implements IMessage,IResponse{
	
	/**
	 * Exact byte count that getCheckSumValue requires from getSafeData.
	 */
	private static final int LEN_SAFE = 6;

	public static final short INDEX_6 = 6;
	public static final short INDEX_10 = 10;
	public static final short INDEX_12 = 12;

	private int taskId;
	private short cmdNo;
	private short state;
	private int clientId;
    private short factroyId;
    private short dataLength;
    /**
     * Expected business-data length passed in by the decoding constructor; only checkBmData reads
     * it.
     */
    private int mdLength;//报文数据长度

	/**
	 * Rejects a header that is not exactly 16 bytes, or whose dataLength field differs from the
	 * length the decoding constructor received.
	 */
	private final void checkBmData(byte[] headData,short bmDataLength) throws RuntimeException {
		if(headData.length!=HEAD_LEN_16) {
			throw new RpcException("通信协议数据头长度错误,长度不是"+HEAD_LEN_16+".");
		}if(bmDataLength!= mdLength) {
			throw new RpcException(String.format("通信协议业务数据长度不一致,dataLength =%d mdLength=%d.", bmDataLength,mdLength));
		}
	}
	
	/**
	 * Reduces a value to one check character: the last character of MathUtil.hashValueChar10
	 * applied to the decimal string of its absolute value, so the sign is ignored.
	 */
	private String hashValue(int srcValue) {
		String temp = MathUtil.hashValueChar10(""+Math.abs(srcValue));
		int length = temp.length();
		return temp.substring(length-1, length);
	}

	
	public Head(IRequest req) {
		this.taskId = req.taskId();
		this.cmdNo = req.cmdNo().getCmdS();
        this.state = (short) 0;
		// clientId is built as a string: a random number in 12318654..20929795 is passed through
		// MathUtil.encodeAddCheckSum10, and the taskId check character is appended as the last
		// digit; decoding splits it back apart with /10 and %10.
		this.clientId =Integer.valueOf( MathUtil.encodeAddCheckSum10(""+(new Random().nextInt(8611142)+12318654))+hashValue(taskId));
		String temp= hashValue(clientId)+hashValue(taskId);
        // factroyId is a random prefix from 2 to 99 followed by the check characters of clientId
        // and taskId; e.g. prefix 57 with checks 3 and 8 gives 5738.
        this.factroyId = Short.valueOf((new Random().nextInt(98)+2+"")+temp);
		
		// checkValue runs once every field it serializes is set, and before dataLength is
		// computed, so req.reqLength() is read after the 0x3C body has been added.
		this.checkValue(req);
		this.dataLength =  (short) (req.reqLength()+ HEAD_LEN_16);
	}
	
	public Head(byte[] src, short length) {
		// mdLength must be set before parsing, because byteArrayToMessage calls checkBmData, which
		// compares against it.
		this.mdLength = length;
		this.byteArrayToMessage(src,null);
	}
	
	
	@Override
	public byte[] messageToByteArray() throws RuntimeException {
		// clientId goes at offset 12, computed as HEAD_LEN_16 - INT_LEN_4; the other fields sit at
		// the offsets listed in the class comment.
		byte[] commond = new byte[HEAD_LEN_16];
		System.arraycopy(LittleEndianTool.bigShort2ByteArray(dataLength),0,commond,0,INDEX_2);
		System.arraycopy(LittleEndianTool.bigInt2ByteArray((taskId)),0,commond,INDEX_2,INT_LEN_4);
		System.arraycopy(LittleEndianTool.bigShort2ByteArray(cmdNo),0,commond,INDEX_6,SHORT_LEN_2);
		System.arraycopy(LittleEndianTool.bigShort2ByteArray(state),0,commond,INDEX_8,SHORT_LEN_2);
		System.arraycopy(LittleEndianTool.bigShort2ByteArray(factroyId),0,commond,INDEX_10,SHORT_LEN_2);
		System.arraycopy(LittleEndianTool.bigInt2ByteArray(clientId),0,commond,HEAD_LEN_16-INT_LEN_4,INT_LEN_4);
		return commond;
	}

	@Override
	public void byteArrayToMessage(byte[] src,IMessage.Callback callback) throws RuntimeException {
		// One 2-byte buffer and one 4-byte buffer are reused for every field; each copy overwrites
		// the whole buffer before it is converted.
		byte[] shortTemp = new byte[INDEX_2];
		byte[] intTemp = new byte[INT_LEN_4];
		System.arraycopy(src,0,shortTemp,0,SHORT_LEN_2);
        this.dataLength = LittleEndianTool.byteArrayToShort(shortTemp);
		System.arraycopy(src,INDEX_2,intTemp,0,INT_LEN_4);
        this.taskId = LittleEndianTool.byteArrayToInt(intTemp);
		System.arraycopy(src,INDEX_6,shortTemp,0,SHORT_LEN_2);
        this.cmdNo = LittleEndianTool.byteArrayToShort(shortTemp);

		// The length checks run after dataLength, taskId and cmdNo are read and before the
		// remaining fields are read.
		checkBmData(src,this.dataLength);

		System.arraycopy(src,INDEX_8,shortTemp,0,SHORT_LEN_2);
        // The raw state value is treated as a character code: Character.getNumericValue maps a
        // digit character such as 0x31 ('1') to 1, and a value with no numeric meaning to -1.
        this.state = (short)Character.getNumericValue(LittleEndianTool.byteArrayToShort(shortTemp));
		System.arraycopy(src,INDEX_10,shortTemp,0,SHORT_LEN_2);
        this.factroyId = LittleEndianTool.byteArrayToShort(shortTemp);
		System.arraycopy(src,HEAD_LEN_16-INT_LEN_4,intTemp,0,INT_LEN_4);
        this.clientId = LittleEndianTool.byteArrayToInt(intTemp);
		
		String realCheckSum = hashValue(taskId);

        // clientId is checked in two parts, mirroring how the request constructor built it: all
        // but the last decimal digit must pass MathUtil.checkSumHash10, and the last digit must
        // equal the taskId check character; e.g. 123456789 splits into 12345678 and "9".
        if(!MathUtil.checkSumHash10(String.valueOf(this.clientId/10))) {
			throw new RpcException("通信协议数据校验失败");
		}if(!(String.valueOf(this.clientId%10).equals(realCheckSum))) {
			throw new RpcException("通信协议数据校验失败");
		}
	}

	@Override
	public short state() {
		return this.state;
	}

	@Override
	public int taskId() {
		return this.taskId;
	}

	@Override
	public void checkCmd(CommCmd.Cmd cmd) throws RuntimeException {
		// The number must first be a valid response command according to CommCmd.checkCmdR, and
		// then equal the response number of the expected command.
		if(CommCmd.checkCmdR(this.cmdNo)==false) {
			throw new RpcException("通信协议数据头响应命令号不合法,cmdR="+this.cmdNo);
		}if(cmd.getCmdR()!=this.cmdNo) {
			throw new RpcException("通信协议数据头响应命令号不匹配,cmdR="+this.cmdNo);
		}
		
	}

    /**
     * getBytes() uses the platform default charset; the combined array is added to req.cmdBodys()
     * through CmdBody.factoryByIn, so building a header modifies its request.
     */
    private final void checkValue(IRequest req) throws RuntimeException {
		byte[] headCmd = messageToByteArray();
		byte[] headCmd2 = new byte[14];
		System.arraycopy(headCmd,2,headCmd2,0,headCmd2.length);
		byte[] devID = this.getDevID().getBytes();
		byte[] cmdAll = new byte[headCmd2.length+devID.length];
		System.arraycopy(headCmd2,0,cmdAll,0,headCmd2.length);
		System.arraycopy(devID,0,cmdAll,headCmd2.length,devID.length);
		// 头部(去掉长度字段)加设备号，作为0x3C命令体加入请求
		CmdBody.factoryByIn((short)0x3C,cmdAll,(List)req.cmdBodys(),null);
	}
	
	/**
	 * Returns getSafeData's result for methodID, and throws RpcException unless it is exactly
	 * LEN_SAFE (6) bytes.
	 */
	private final byte[] getCheckSumValue(int methodID, byte[] srcValue) throws RuntimeException {
		byte[] result = getSafeData(srcValue,methodID);
		if(result==null ||result.length!=LEN_SAFE) {
			throw new RpcException("通信协议数据调用动态库方法失败,请联系开发人员");
		}
		return result;
	}

	@Override
	public List<ICmdBody> cmdBodys() {
		return null;
	}
	
	@Override
	public int messageLength() throws RuntimeException {
		return HEAD_LEN_16;
	}

}
