/*
 * Declares the contract of a download session. It covers the lifecycle calls, the ack, get and
 * get-data steps, queueing block requests and single requests, recording response success, cost
 * time and timeouts, writing received bytes at an offset, and the task state, run status and file
 * definition.
 */
package com.rallelin.zcrpc.context;

import com.rallelin.zcrpc.rate.RateContext;
import com.rallelin.zcrpc.udpClient.parts.FileDef;

public interface IFileSession {

	public RpcContext getContext();

	public String getTaskDetail();

	public boolean isFileStatusInterrupted() throws RuntimeException;

	public IFileSession onCreate();

	public void onStarte();

	public void onStop();

	public void createFile();

	public void setFileTaskState(short state);

	public void onFileAck();

	public void onFileGet();

	public void onFileGetData();

	public void offerBlk(RateContext.ReqMData reqMData);

	public boolean isFileEmpt();

	public void reqOnce(short cmd, boolean flag);

	public void responseRecord(boolean success, int costTime);

	public void timeOutNumRecord(int nextCmd);

	public int getFileTaskState();

	/**
	 * Implicit public static final codes 1 to 5 that name the download run states, from ready to
	 * stopped, including a separate state after the download ends.
	 */
	public int RUN_READY_1 = 1;
	public int RUN_START_2 = 2;
	public int RUN_DOWNLOAD_OVER_3 = 3;
	public int RUN_FILE_BM_DO_4 = 4;
	public int RUN_STOP_5 = 5;

	public int getRunStatus();

	public void updateFile(int offset, int templen, byte[] fileData);

	public FileDef getFileDef();

	public void onDestroy();

}
