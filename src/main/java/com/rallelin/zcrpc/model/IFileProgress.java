/*
 * Contract implemented by FileProgress and its upload subclass. It covers status updates, label
 * and rate queries, start and timeout checks, and attaching a ReqCounter summary for log output.
 */
package com.rallelin.zcrpc.model;

public interface IFileProgress {

	public int getRunStatus();

	public int getFpStatus();

	public int getFileTaskId();

	public String getTaskName();

	public int getFileSize();

	public String getPercenta();

	public void setFileSize(int fileSize);

	public void setFileStatus(String type, int val, int fileRunStatus);

	public void setPercenta(String type, int status, int receiveNum, int totalNum, int fileRunStatus);

	// 日志输出字符串
	public String fpToString();

	public float getTransmissionRate();

	// 判定是否已开始传输数据
	boolean isStartTransmissionData();

	boolean isTransmissionTimedOut(int transmissionTimeOut);

	public void counterInfo(ReqCounter counter, Object... objects);

}
