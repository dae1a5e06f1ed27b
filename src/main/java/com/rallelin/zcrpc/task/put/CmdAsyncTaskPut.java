/*
 * Runs an upload command as a task submitted to the file service and waits on its result.
 * asynResponse calls doInvoke, which wraps a callback-backed future and submits an RpcCallable.
 * The RpcCallable runs call(), which runs run(). Afterwards it settles the future: cancelled if
 * the thread is interrupted, completed if the job state is finished, and failed otherwise.
 * ResponseFuture.putResult then waits using getTimedOutTimes. Any error clears the context before
 * it is thrown as an RpcException.
 */
package com.rallelin.zcrpc.task.put;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.ResponseFuture;
import com.rallelin.zcrpc.task.concurrent.BasicFuture;
import com.rallelin.zcrpc.task.concurrent.FutureCallback;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.FileBody;

import java.io.IOException;
import java.util.concurrent.Callable;

public class CmdAsyncTaskPut extends PutSession implements InterfaceTask.ICmdTask<String> {
	private static ILogUtils LOGGER = LogFactory.getLogger(CmdAsyncTaskPut.class);

	private PutStrategy putStrategy;

	/**
	 * 文件任务初始化 ： 客户端任务初始化&创建
	 * 
	 * @param fileBody
	 * @param putStrategy
	 */
	public CmdAsyncTaskPut(FileBody fileBody, PutStrategy putStrategy) {
		super(null, fileBody);
		this.putStrategy = putStrategy;
	}

	@Override
	public void fileTaskAcquire() {
		// Acquiring and releasing the task are both passed to the strategy, with this task as the
		// argument.
		putStrategy.fileTaskAcquire(this);
	}

	@Override
	public void fileTaskRelease() {
		putStrategy.fileTaskRelease(this);
	}

	@Override
	public void call() {
		run();
	}

	@Override
	public boolean isFinishedTrans() {
		// The transfer counts as done only when the task state's job state reports finished.
		// RpcCallable checks this after call() returns.
		return this.taskState().jobState().isFinished();
	}

	/*
	 * ================异步请求================
	 */
	@Override
	public String asynResponse() throws RuntimeException {
		try {
			BasicFuture<String> future = doInvoke();
			ResponseFuture resFuture = new ResponseFuture();
			resFuture.setFuturePut(future);
			// The future is submitted inside doInvoke before this wait begins. putResult gets
			// getTimedOutTimes() and this task.
			return resFuture.putResult(this.getTimedOutTimes(), this);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// Each catch clears the context first. The two checked exceptions are turned into
			// RpcException using their message constants, and an RpcException is logged and
			// rethrown as it is.
			clearContext();
			throw new RpcException(RpcMsg.RPC_SUBMIT_CLASSNOTFOUNDEXCEPTION);
		} catch (IOException e) {
			e.printStackTrace();
			clearContext();
			throw new RpcException(RpcMsg.RPC_SUBMIT_IOEXCEPTION);
		} catch (RpcException e) {
			clearContext();
			LOGGER.error(e.getMessage());
			throw e;
		}
	}

	private BasicFuture<String> doInvoke() throws IOException, ClassNotFoundException {
		// Captured before submit, so the time logged on completion includes the wait in the
		// service queue.
		final long startTime = System.currentTimeMillis();
		BasicFuture<String> future = new BasicFuture<String>(new FutureCallback<String>() {

			@Override
			public void completed(String t) {
				LOGGER.info("cmd put completed, use time:" + (System.currentTimeMillis() - startTime));
			}

			@Override
			public void failed(Exception ex) {
				LOGGER.info("failed");
				// A failure marks the task as error with job state _ERR_BREAK_3. A cancel marks it
				// _CANCEL with _CANCEL_4.
				setTaskState(ProgressState._ERROR, JobState._ERR_BREAK_3);
			}

			@Override
			public void cancelled() {
				LOGGER.info("cancelled");
				setTaskState(ProgressState._CANCEL, JobState._CANCEL_4);
			}

		});
		getFileService().submit(new RpcCallable(this, future));
		return future;
	}

	class RpcCallable implements Callable<String> {
		private InterfaceTask.ICmdTask<?> cmdTask;
		private BasicFuture<String> future;

		public RpcCallable(InterfaceTask.ICmdTask<?> cmdTask, BasicFuture<String> future) {
			this.cmdTask = cmdTask;
			this.future = future;
		}

		@Override
		public String call() throws InterruptedException {
			try {
				cmdTask.call();
			} catch (RuntimeException e) {
				// A runtime exception fails the future first, so its state is set, and is then
				// rethrown to the executor.
				this.future.failed(e);
				throw e;
			}
			// The interrupt flag is checked only after call() returns. An interrupt during the run
			// cancels the future instead of judging the result.
			if (Thread.currentThread().isInterrupted()) {
				this.future.cancel();
				return "cancel";
			} else {
				if (cmdTask.isFinishedTrans()) {
					this.future.completed("success");
					return "success";
				} else {
					// call() returned without a finished job state, so the future fails with a
					// data-check message.
					RpcException ex = new RpcException("数据校验失败");
					this.future.failed(ex);
					throw ex;
				}
			}
		}

	}

	@Override
	public String getFileEntity() throws RuntimeException {
		return null;
	}

	@Override
	public int getTimedOutTimes() {
		// The limit passed to putResult in asynResponse.
		return 60000;
	}

	@Override
	public int windowsSize(int fileSize) {
		// Never below 500. A size of 120 gives 500, and 800 gives 800.
		return fileSize < 500 ? 500 : fileSize;
	}

}
