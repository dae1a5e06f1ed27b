/*
 * Task progress states, each with a label, a numeric status code and a display text. Transfer,
 * file-processing and exception states use separate code bands. The interval predicates compare
 * status codes rather than declaration order, so any new constant's code decides which ranges
 * include it.
 */
package com.rallelin.zcrpc.task.constant;

/**
 * 任务进程状态定义
 * */
public enum ProgressState {
	/* 任务处理状态 */
	_CREATE("任务创建", (short)0, "已创建"),
	_START("任务就绪", (short)1, "已就绪"),
	_NOT_CREATE("文件未生成", (short)4, "未生成"),
	_REQUEST("数据通信请求", (short)5, "0%"),
	_RESPONSE("数据通信应答", (short)6, "0.0%"),
	_ACK("ACK请求", (short)11, "0.00%"),
	_RES_ACK("ACK应答", (short)12, ""),
	_REQ_BLK_DATA("数据分块传输", (short)15, "0.00%"),
	_RES_BLK_DATA("数据分块应答", (short)16, ""),
	_FINISHED("数据传输完毕", (short)24, "100%"),
	_REQ_END("上传完成请求", (short)25, "提交中"),
	_RES_END("上传完成响应", (short)26, "已完成"),
	_COPY("数据目录拷贝完毕", (short)30, "已复制"),
	/* 文件处理状态 */
	_CHECK_ERR("文件校验错误", (short)31, "解压误"),
	_UPGZIP_ERR("文件解压错误", (short)32, "解压误"),
	_CONTENT_ERR("文件内容错误", (short)33, "内容误"),
	_DATA_FORMAT_ERR("文件数据格式错误", (short)34, "内容误"),
	_DATA_SUCC("文件内容校验通过,数据写入DB", (short)35, "入库中"),
	_DATA_OVER("文件已入库完成", (short)36, "已完成"),
	/* 异常处理状态 */
	_ERROR("错误任务结束", (short)91, "已中断"),
	_PAUSE("暂停/挂起任务", (short)92, "已暂停"),
	_CANCEL("取消任务结束", (short)93, "已取消"),
	_TIME_OUT("超时任务结束", (short)94, "已超时"),
	;

	private String name;
	private short status;
	private String displayName;

	private ProgressState(String name, short status, String displayName) {
		this.name = name;
		this.status = status;
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public short getStatus() {
		return status;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Prints the status code and label, not the display text.
	 */
	@Override
	public String toString() {
		return "[state:" + status + ",name:" + name + "]";
	}
	/** 判断当前状态为文件未生成状态 */
	public boolean isNotCreateFile(){
		return this == _NOT_CREATE;
	}
	/** 判断当前状态为数据请求状态  */
	public boolean isRequest(){
		return this == _REQUEST;
	}
	/** 判断当前状态为任务异常状态 */
	public boolean isExceptionState() {
		// All four codes from 91 to 94 count, so a paused task is treated as an exception state
		// too.
		return this == _ERROR || this == _PAUSE || this == _CANCEL || this == _TIME_OUT;
	}
	/** 判断当前状态处于获取数据文件的有效区间 */
	public boolean isValidIntervalGet(){
		// Half-open range from 4 up to but excluding 24, so _NOT_CREATE through _RES_BLK_DATA (16)
		// pass; _FINISHED and _CREATE (0) fail.
		return _FINISHED.getStatus() > this.getStatus() && _NOT_CREATE.getStatus() <= this.getStatus();
	}
	public boolean isValidIntervalPut() {
		// Range from 5 up to but excluding 26, so _REQUEST through _REQ_END (25) and the
		// file-processing codes 30 to 36 fail; _RES_END itself is excluded.
		return _RES_END.getStatus() > this.getStatus() && _REQUEST.getStatus() <= this.getStatus();
	}
	public boolean isFinishedGet() {
		return this == _DATA_OVER;
	}
	public boolean isFinishedPut() {
		return this == _RES_END;
	}
	
	private final String getPercenta(ProgressState progressState) {
		switch (progressState)
		{
		case _CREATE:
			break;
		default:
			break;
		}
		return "";
	}
}
