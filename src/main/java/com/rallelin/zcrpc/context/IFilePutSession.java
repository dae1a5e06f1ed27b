/*
 * Declares the contract of an upload session. It covers the lifecycle calls onCreate, onStarte,
 * onStop and onDestroy, creating and updating the file by offset, task state and run status, the
 * file definition, and the block list of the concurrent send window.
 */
package com.rallelin.zcrpc.context;

import com.rallelin.zcrpc.async.ResponseCallbackListener;
import com.rallelin.zcrpc.udpClient.parts.BlockData;
import com.rallelin.zcrpc.udpClient.parts.FileDef;

import java.util.List;

public interface IFilePutSession {

	public RpcContext getContext();

	public String getTaskDetail();

	public boolean isFileStatusInterrupted() throws RuntimeException;

	public IFilePutSession onCreate();

	public void onStarte();

	public void onStop();

	public ResponseCallbackListener getListener();

	public void createFile(int offset, int fromId, int endId);

	public void updateFile(int offset, int len, int i);

	/**
	 * Interface fields are implicitly public static final. These four codes, 1 to 4, name the run
	 * states ready, started, put over and stopped.
	 */
	public int RUN_READY_1 = 1;
	public int RUN_START_2 = 2;
	public int RUN_PUT_OVER_3 = 3;
	public int RUN_STOP_4 = 4;
	public List<BlockData> getConcurrentWindowBlockList();

	public int getRunStatus();

	public void setFileTaskState(short state);

	public int getFileTaskState();

	public FileDef getFileDef();

	public void onDestroy();

}
