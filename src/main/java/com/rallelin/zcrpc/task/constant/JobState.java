/*
 * Job lifecycle states, each with a byte id and a display label; the predicates group states by
 * identity or by id range.
 */
package com.rallelin.zcrpc.task.constant;

/**
 * job任务状态
 * */
public enum JobState {
	_READY_1((byte)1, "就绪"), _START_2((byte)2, "运行"), _ERR_BREAK_3((byte)3, "中断"), 
	_CANCEL_4((byte)4, "取消"),	_FINISHED_5((byte)5, "完成");

	private byte id;
	private String value;

	private JobState(byte id, String value) {
		this.id = id;
		this.value = value;
	}
	
	public byte getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "[jobState:" + id + ",name:" + value + "]";
	}
	/** 判断当前状态为运行结束 */
	public boolean isOver() {
		// Relies on the declared ids, so _ERR_BREAK_3, _CANCEL_4 and _FINISHED_5 all count as
		// over.
		return id >= 3;
	}
	
	public boolean isInterrupted() {
		return this == _ERR_BREAK_3 || this == _CANCEL_4;
	}
	
	public boolean isValidInterval(){
		return _READY_1 == this || _START_2 == this;
	}
	public boolean isFinished(){
		return this == _FINISHED_5;
	}
}
