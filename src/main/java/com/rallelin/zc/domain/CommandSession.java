/*
 * Holds the serializable state of one command exchange: the message head and body list to send,
 * the head and list received back, counters for retries and socket errors, a timeout, a state code
 * and two timestamps. The send and receive sides are separate objects, so filling the received
 * message never touches what was sent. Heads and lists are created on construction and handed out
 * by reference, so callers fill them in place through the getters. No method checks or
 * synchronizes anything; cmdSessionLock is only a per-instance object available for synchronizing
 * on.
 */
package com.rallelin.zc.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommandSession implements Serializable {

	private static final long serialVersionUID = -4249580524092669471L;
	private int taskId ;		
	private int  taskType ;		// 命令ID（一个命令的执行，父ID和命令ID）
	private short taskState ;
								// 0:已添加到队列，还未开始发送命令
								// 1:已发送命令，等待数据下发
								// 2:已创建新的文件下发子线程，命令终止
	private short socketTimes;
	private short errorNumber;  // socket连接异常次数
	/**
	 * Starts at 0 like the other short counters, and can hold at most 32767.
	 */
	private short taskTimes ;
	private int  resultNo ;
	private long time_long;
	private int cmdTimeOut   ;
	/**
	 * new String() yields an object distinct from every other instance and from the shared ""
	 * literal, so two sessions hold the same lock object only if the setter makes them share one.
	 */
	private String cmdSessionLock = new String();
	private int tag_term_wait_time ;
	/**
	 * Created eagerly, so getSendMsgHead() is non-null until setSendMsgHead replaces it.
	 */
	private MessageHead sendMsgHead=new MessageHead();
	private List<MessageBody> sendMsgBodyList=new ArrayList<MessageBody>();

	//接收到的命令消息
	private MessageHead receiveMsgHead=new MessageHead();
	/**
	 * A separate list from sendMsgBodyList; both start empty.
	 */
	private List<MessageBody> receiveMsgBodyList=new ArrayList<MessageBody>();

	/**
	 * Both dates are stamped with the construction time; timeState changes only through its
	 * setter.
	 */
	private Date timeBorn = new Date();	
	private Date timeState = new Date();
	private String  tableName="";
	private String  fileName ="";
	
	/**
	 * Static accessor for the serialization version; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCmdSessionLock() {
		return cmdSessionLock;
	}
	public int getCmdTimeOut() {
		return cmdTimeOut;
	}
	
	public short getErrorNumber() {
		return errorNumber;
	}
	public String getFileName() {
		return fileName;
	}
	public List<MessageBody> getReceiveMsgBodyList() {
		return receiveMsgBodyList;
	}
	public MessageHead getReceiveMsgHead() {
		return receiveMsgHead;
	}
	public int getResultNo() {
		return resultNo;
	}
	public List<MessageBody> getSendMsgBodyList() {
		return sendMsgBodyList;
	}
	public MessageHead getSendMsgHead() {
		return sendMsgHead;
	}
	public short getSocketTimes() {
		return socketTimes;
	}
	public String getTableName() {
		return tableName;
	}
	public int getTag_term_wait_time() {
		return tag_term_wait_time;
	}
	public int getTaskId() {
		return taskId;
	}
	public short getTaskState() {
		return taskState;
	}
	public short getTaskTimes() {
		return taskTimes;
	}
	public int getTaskType() {
		return taskType;
	}
	public Date getTimeBorn() {
		return timeBorn;
	}
	public Date getTimeState() {
		return timeState;
	}
	public long getTime_long() {
		return time_long;
	}
	public void setCmdSessionLock(String cmdSessionLock) {
		this.cmdSessionLock = cmdSessionLock;
	}
	public void setCmdTimeOut(int cmdTimeOut) {
		this.cmdTimeOut = cmdTimeOut;
	}
	
	public void setErrorNumber(short errorNumber) {
		this.errorNumber = errorNumber;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setReceiveMsgBodyList(List<MessageBody> receiveMsgBodyList) {
		this.receiveMsgBodyList = receiveMsgBodyList;
	}
	public void setReceiveMsgHead(MessageHead receiveMsgHead) {
		this.receiveMsgHead = receiveMsgHead;
	}
	public void setResultNo(int resultNo) {
		this.resultNo = resultNo;
	}
	public void setSendMsgBodyList(List<MessageBody> sendMsgBodyList) {
		this.sendMsgBodyList = sendMsgBodyList;
	}
	public void setSendMsgHead(MessageHead sendMsgHead) {
		this.sendMsgHead = sendMsgHead;
	}
	public void setSocketTimes(short socketTimes) {
		this.socketTimes = socketTimes;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public void setTag_term_wait_time(int tag_term_wait_time) {
		this.tag_term_wait_time = tag_term_wait_time;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	public void setTaskState(short taskState) {
		this.taskState = taskState;
	}
	public void setTaskTimes(short taskTimes) {
		this.taskTimes = taskTimes;
	}
	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}
	public void setTimeBorn(Date timeBorn) {
		this.timeBorn = timeBorn;
	}
	public void setTimeState(Date timeState) {
		this.timeState = timeState;
	}
	public void setTime_long(long time_long) {
		this.time_long = time_long;
	}	
}
