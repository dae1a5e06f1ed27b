/*
 * Declares the callback contracts for command replies and file transfers. The base ICallback
 * exposes progress and the table name and receives pause, stop and timer events; the timer hook
 * gets a TaskCallbackDl, which reports results and schedules the next task. IFileCallbackTask adds
 * downloading by file name or by train, chaining to the next download, passing data rows to
 * insertDb and recording state. IFilePutCallbackTask adds creating a file, uploading it and
 * chaining to the next upload. CallbackTaskState is a separate pair of methods for reporting and
 * cancelling a task.
 */
package com.rallelin.zcrpc.common;

import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.List;

	/**
	 * 回调接口，用于UDP指令返回，文件下载返回后回调方法
	 *
	 *
	 */
	public interface ICallback {

		/**
		 * 下载进度百分比 size/totalLen
		 */
		IFileProgress getProgress();

		/**
		 * 表名称
		 */
		String getTableName();

		/**
		 * 暂停调用
		 */
		void onPause(IFileProgress progress);

		/**
		 * 终止
		 */
		void onStop(IFileProgress progress);

		/**
		 * 定时器调用
		 */
		void onResponeTimer(TaskCallbackDl taskCallbackDl);

		/**
		 * 结果回调
		 *
		 */
		interface TaskCallbackDl {
			/**
			 * 返回
			 */
			void onRespone(String _filename, String _eventType, Object... values);

			/**
			 * 下次任务
			 */
			void nextTimeTask(String eventType, String taskType, Object... values);
		}

		/**
		 * 下载任务回调接口
		 *
		 */
		interface IFileCallbackTask extends ICallback {
			/**
			 * 下载文件
			 */
			RpcResponse downloadFile(String filename, String path, String content, Object... values)
					throws RuntimeException;

			/**
			 * (按车次下载文件)
			 */
			RpcResponse downloadFile(StartTrain startTrain, String path, InterfaceParam.IStopTime stopTime, Object... activecontent)
					throws RuntimeException;

			/**
			 * 创建一个空进度对象
			 */
			IFileProgress createEmptyProgress(InterfaceParam.IStopTime startTrain);

			/**
			 * 按照文件类型生成下一个文件信息。
			 */
			void nextDownloadFile(String tableName, String path, String content, Object... values)
					throws RuntimeException;

			/**
			 * (按车次)
			 */
			void nextDownloadFile(StartTrain startTrain, String path, InterfaceParam.IStopTime stopTime, Object... activecontent)
					throws RuntimeException;

			/**
			 * 
			 * @param fileBody
			 *            文件名
			 * @param values
			 *            数据行
			 * @return
			 * @throws RuntimeException
			 */
			boolean insertDb(FileBody fileBody, List<String[]> values, Object... errorFileName)
					throws RuntimeException;

			/**
			 * 记录状态
			 * 
			 * @param dlBody
			 */
			void backBmDataState(InterfaceParam.IStopTime status, Object dlBody);

			/**
			 * Returns the recorded state as an untyped Object, which is the same type the
			 * two-argument overload accepts as dlBody, so callers cast it to use it.
			 */
			Object backBmDataState();

			/**
			 * This overload takes only the stop time, with no state body.
			 */
			void backBmDataState(InterfaceParam.IStopTime stopTime);

		}

		/**
		 * 上传任务回调接口
		 *
		 */
		interface IFilePutCallbackTask extends ICallback {
			/**
			 * 上传文件
			 */
			RpcResponse uploadFile(String fileName, StartTrain startTrain, String isCompress, Object... values)
					throws RuntimeException;

			/**
			 * 创建文件
			 */
			void createFile();

			/**
			 * 取得文件名称 @return
			 */
			String getFileName();

			/**
			 * 下一个上传任务
			 */
			public void nextUploadFile(String string, StartTrain startTrain, String isCompress, Object... fileNameOld)
					throws RuntimeException;

			/**
			 * 回调时操作
			 * 
			 * @return
			 */
			public boolean onCallbackEvent(String type, Object... values) throws RuntimeException;
		}

		/**
		 * 任务状态回调接口
		 */
		interface CallbackTaskState {
			/**
			 * 回调任务状态
			 */
			public void callbackTaskState();

			/**
			 * 取消任务
			 */
			public void cancelTaskState();
		}
	}
