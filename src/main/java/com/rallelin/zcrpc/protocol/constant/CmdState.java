/*
 * Lists ten command states, each carrying a display label and a short status numbered 0 to 9 in
 * declaration order, so status matches each constant's ordinal.
 */
package com.rallelin.zcrpc.protocol.constant;

public enum CmdState{
	_INIT("初始化",(short)0),
	_PREPARED("就绪",(short)1),
	_SENDING("发送中",(short)2),
	_SEND_END("发送完毕",(short)3),
	_TIME_OUT("请求超时",(short)4),
	_RECEIVING("接收中",(short)5),
	_RECEIVE_END("接收完成",(short)6),
	_SEND_ERROR("发送错误",(short)7),
	_RECEIVE_ERROR("接收错误",(short)8),
	_CHECK_ERROR("校验错误",(short)9);
	
	
	CmdState(String name, short status){
		this.name = name;
		this.status = status;
	}

	private String name;
	private short status;
	
	public String getName() {
		return name;
	}

	public short getStatus() {
		return status;
	}


	@Override
	public String toString() {
		// Prints the status in decimal ahead of the label.
		return "[status:"+status+",name:"+name+"]";
	}

}
