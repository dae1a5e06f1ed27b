/*
 * Provides an upload task for the _TABLE_BM_PUT table whose upload, file creation, pause and stop
 * steps do nothing, with uploadFile returning null. Its file name is the table name plus ".bcp".
 * Only onCallbackEvent acts: it logs and forwards the event type to a timer callback set through
 * onResponeTimer.
 */
package com.rallelin.zcapi.filetask;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.Train;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

/**
 * 功能描述 : 测试上传文件类
 */
public class UploadTest implements ICallback.IFilePutCallbackTask {
	
	private static final ILogUtils LOGGER = LogFactory
			.getLogger(UploadTest.class);
	private IFileProgress progress;
	private BmType.BmTable bmTable;
	private Train train;
	private ICallback.TaskCallbackDl callback;

	public UploadTest(Train train) {
		this.train = train;
		this.bmTable = BmType.BmTable._TABLE_BM_PUT;
	}

	@Override
	public RpcResponse uploadFile(String fileType, StartTrain start,
			String dataInfo, Object... args) throws RuntimeException {
		return null;
	}

	@Override
	public void nextUploadFile(String fileType, StartTrain start,
							   String dataInfo,Object... args) throws RuntimeException {

	}

	@Override
	public void createFile() {

	}

	@Override
	public String getTableName() {
		return bmTable.getName();
	}

	@Override
	public String getFileName() {
		return getTableName() + ".bcp";
	}

	@Override
	public void onPause(IFileProgress progress) {

	}

	@Override
	public void onStop(IFileProgress progress) {

	}

	/**
	 * Always returns true; with a callback set, it forwards the event type with an empty business
	 * string to both onRespone and nextTimeTask.
	 */
	@Override
	public boolean onCallbackEvent(String type, Object... args)
			throws RuntimeException {
		LOGGER.info(getFileName() + "文件上传回调事件响应成功!");

		if (callback!=null) {
			callback.onRespone(type, "");
			callback.nextTimeTask(type,"");
		}
		return true;
	}

	@Override
	public void onResponeTimer(ICallback.TaskCallbackDl callback) {
		this.callback = callback;
	}

	@Override
	public IFileProgress getProgress() {
		return progress;
	}

}
