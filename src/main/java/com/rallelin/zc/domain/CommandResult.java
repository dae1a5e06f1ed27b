/*
 * Records what came back for one command: local and remote state codes, a local error number and
 * message, send and receive times, task and command ids, the tag values in commandTagList and an
 * optional FileDef. It has no logic, and getters hand back the stored references, so code that
 * adds to getCommandTagList() changes this result's own list.
 */
package com.rallelin.zc.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommandResult implements Serializable{


	/**
	 * Fixed so serialized instances stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 3925494832824665989L;
	private long receive_time_long;
	private long send_time_long;
	private int LocalState;
	private int LocalErrorNo;
	private int RemoteState;
	private String localErrorMsg="";
	private int taskId;	
	private short commandId;
	private short respCommandId;
	/**
	 * Starts as an empty ArrayList so callers can add tags without a null check; setCommandTagList
	 * may replace it with any list, including null.
	 */
	private List<CommandTag> commandTagList = new ArrayList<CommandTag>();
	/**
	 * Null until setFileDef is called.
	 */
	private FileDef fileDef;
	
	public short getCommandId() {
		return commandId;
	}
	public List<CommandTag> getCommandTagList() {
		return commandTagList;
	}
	public FileDef getFileDef() {
		return fileDef;
	}
	public String getLocalErrorMsg() {
		return localErrorMsg;
	}
	public int getLocalErrorNo() {
		return LocalErrorNo;
	}
	public int getLocalState() {
		return LocalState;
	}
	public long getReceive_time_long() {
		return receive_time_long;
	}
	public int getRemoteState() {
		return RemoteState;
	}
	public short getRespCommandId() {
		return respCommandId;
	}
	public long getSend_time_long() {
		return send_time_long;
	}
	public int getTaskId() {
		return taskId;
	}
	public void setCommandId(short commandId) {
		this.commandId = commandId;
	}
	public void setCommandTagList(List<CommandTag> commandTagList) {
		this.commandTagList = commandTagList;
	}
	public void setFileDef(FileDef fileDef) {
		this.fileDef = fileDef;
	}
	public void setLocalErrorMsg(String localErrorMsg) {
		this.localErrorMsg = localErrorMsg;
	}
	public void setLocalErrorNo(int localErrorNo) {
		LocalErrorNo = localErrorNo;
	}
	public void setLocalState(int localState) {
		LocalState = localState;
	}
	public void setReceive_time_long(long receive_time_long) {
		this.receive_time_long = receive_time_long;
	}
	public void setRemoteState(int remoteState) {
		RemoteState = remoteState;
	}
	public void setRespCommandId(short respCommandId) {
		this.respCommandId = respCommandId;
	}
	public void setSend_time_long(long send_time_long) {
		this.send_time_long = send_time_long;
	}
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

}
