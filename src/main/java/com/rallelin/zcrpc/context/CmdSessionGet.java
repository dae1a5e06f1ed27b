/*
 * Downloads one file named in a command and returns it as an RpcEntity. The constructor builds a
 * cmd_download FileHead under the configured download directory and applies the given FileDef to
 * its own file definition. It then initialises the inherited FileDlSession state and picks a
 * Gsm4gRate strategy that supplies the workers' executor and each request's download parameters.
 * onStarte drives the download, polling until the blocks are done, the task stops or the thread is
 * interrupted, and calls runTask_m again whenever no worker holds a permit. asynResponse runs call
 * and then onCreatFileEntity on a single-thread executor and waits for the entity, which can only
 * be built once the task reaches state 10.
 */
package com.rallelin.zcrpc.context;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.center.ZcMgr;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.Station;
import com.rallelin.zcrpc.model.TrainInfo;
import com.rallelin.zcrpc.rate.ControParam;
import com.rallelin.zcrpc.rate.Gsm4gRate;
import com.rallelin.zcrpc.rate.IDlStrategy;
import com.rallelin.zcrpc.rpcclient.ResponseFuture;
import com.rallelin.zcrpc.rpcclient.concurrent.BasicFuture;
import com.rallelin.zcrpc.rpcclient.concurrent.FutureCallback;
import com.rallelin.zcrpc.rpcclient.entity.FileEntity;
import com.rallelin.zcrpc.rpcclient.entity.RpcEntity;
import com.rallelin.zcrpc.udpClient.impl.DefaultSend;
import com.rallelin.zcrpc.udpClient.parts.FileDef;
import com.rallelin.zcrpc.udpClient.parts.FileHead;
import com.rallelin.zcrpc.udpClient.parts.FileParam;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.utils.BmType;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CmdSessionGet extends FileDlSession implements ICmdSessionGet {
	private static ILogUtils LOGGER = LogFactory.getLogger(CmdSessionGet.class);
	private String defaultFilePath = "";
	/**
	 * Separate from the rate strategy's executor returned by getExecutorService; doInvoke runs the
	 * whole download task here.
	 */
	private ExecutorService service = Executors.newSingleThreadExecutor();
	private IDlStrategy dlStrategy;

	public CmdSessionGet(String cmdName,FileDef fileDef,List<ICmdBody> body) {
		// initFileHead runs first because it sets defaultFilePath and yields the task name passed
		// to init.
		FileHead initFileHead = initFileHead(fileDef.getFile_name(),cmdName);
		// 初始化下载定义
		//下载文件参数不多，统一定义为CMD的定义
		this.getFileDef().setFileByCommonCmdGet(fileDef);
		this.init(null, initFileHead.getFileParam().getTaskName(), initFileHead, body);
		// The strategy is created before createFile, and getExecutorService and getDlParam both
		// read it.
		dlStrategy = new Gsm4gRate(Gsm4gRate.GSM4G._CREATE_1);
		// 初始化下载任务
		createFile();
	}
	@Override
	ExecutorService getExecutorService(){
		return dlStrategy.getTaskService();
	}
	@Override
	public void call() {
		run();
	}
	/**
	 * 
	 * 初始化下载对象信息.
	 * 
	 * @params: file
	 * @params: cmdName
	 * @returns: FileHead
	 */
	private FileHead initFileHead(String file,String cmdName) throws RuntimeException {
		// 设置文件要放置的目录
		defaultFilePath = ZcMgr.getInstance().getDownload_dir();
		// CMDPA
		int tableStatus = BmType.tableTransType("cmd_download");
		// HEAD
		TrainInfo trainInfo = new TrainInfo("", "");
		Station station = new Station(trainInfo.getTrainCode(), trainInfo.getStartDate(), "0", "", "", 0);
		FileParam fileParam = new FileParam(true, tableStatus, 0, "cmd_download");
		fileParam.setFile_name(file);
		
		// Both builders return a FileParam that is reassigned, so the head gets the task name and
		// the path under defaultFilePath with the train start date.
		fileParam = fileParam.createTaskName("cmd_download", file, 0);
		fileParam = fileParam.createFilePath(defaultFilePath, trainInfo.getStartDate());
		FileHead fileHead = new FileHead(fileParam,trainInfo, station);
		// The command name travels in the head's encoding field.
		fileHead.setEncoding(cmdName);
		return fileHead;
	}

	

	/**
	 * 
	 * FILE下载主线程.
	 * 
	 * @returns: void
	 */
	@Override
	public void onStarte() {
		try {
			DefaultSend defaultSend = new DefaultSend();

			super.onStarte();
			// 初始窗口，来显示本次申请的窗口
			setFileWindows("rpc-set-windows");
			// The first fetch passes meterage 0 with the recovery flag false; recovery runs then
			// pass 1, 2, 3 and so on with the flag true.
			this.runTask_m(defaultSend, 0, false);
			int meterage = 1;
			// Polls every 2 seconds until the thread is interrupted; each exit drains the
			// getFileGetData semaphore so no worker can take another permit.
			while (!Thread.currentThread().isInterrupted()) {
				// Checked before sleeping, so a task with no blocks left or in state 9 exits
				// without the 2-second wait.
				if (this.getLeftBlockNum() == 0 || this.getFileTaskState() == 9) {
					this.getFileGetData().drainPermits();
					break;
				}
				this.threadSleep(2000);
				if (this.isDownloadOver()) {
					this.getFileGetData().drainPermits();
					break;
				}
				// 判断是否中断
				if (this.isFileStatusInterrupted()) {
					this.getFileGetData().drainPermits();
					break;
				}
				// 当启动线程为0，且申请信号量已没有启用时
				if (!this.getFileGetData().hasQueuedThreads()
						&& this.getFileGetData().availablePermits() == this.getFileDef().getThreadNum()) {
					// 启动容错，来唤起所有守护线程
					LOGGER.warn("[启动容错处理]" + getThreadTaskInfo());
					// No queued threads and all threadNum permits free means no worker holds a
					// permit; for example, with threadNum 4 and 4 permits available, the workers
					// are started again.
					this.runTask_m(defaultSend, meterage, true);
					meterage++;
				}
			}
		} catch (RpcException e) {
			LOGGER.error("[file error over]" + e.getMessage());
		} finally {
			// release runs on every exit, whether by break or after a logged RpcException.
			release();
		}

	}

	@Override
	public List<String[]> onRead() {

		// Acts only in run status 3 and sets status 4 before moving, so a repeated call does
		// nothing; every path returns null.
		if (this.getFileDef().getRunStatus() != 3)
			return null;
		this.getFileDef().setRunStatus(4);
		FileHead fileHead = getContext().getFileHead();
		try {
			moveFile(fileHead.getPath(), fileHead.getFile(), fileHead.getTable(), fileHead.getStation().getNo());
		} catch (RpcException e) {
			LOGGER.error("[moveFile:" + getContext().getFileTaskName() + "]"
					+ BmType.getFileTaskStatus((short)getFileTaskState()) + e.getMessage());
			// 文件数据的转移发生错误，标记任务状态并转移出错文件.
			this.setFileTaskState((short) 11);
			
			try {
				// After a failed move, the task state is 11 and the file goes to the error
				// location; a failure there is only printed.
				CONTINUATION.moveErrorFile(getContext().getFileTaskName(), fileHead.getPath(), fileHead.getFile());
			} catch (RuntimeException e1) {
				e1.printStackTrace();
			}
		}

		return null;
	}

	@Override
	void fileRunDlOver() {

	}

	@Override
	void timeOutEvent() {

	}

	@Override
	public RpcEntity onCreatFileEntity() throws RuntimeException {

		FileHead fileHead = getContext().getFileHead();
		// Only state 10 allows building the entity; the exception thrown otherwise makes
		// RpcCallable fail the future.
		if (getFileTaskState() != 10) {
			throw new RpcException(RpcMsg.RPC_SUBMIT_FILE_COTENXT_ERR);
		}
		File file = new File(fileHead.getPath() + File.separator + fileHead.getFile());
		return new FileEntity(file);

	}

	@Override
	public ControParam getDlParam(String ip) {
		int leftBlockNum = this.getLeftBlockNum();
		return dlStrategy.create(leftBlockNum, this.getFileDef().getWindow_amount());
	}

	@Override
	public RpcEntity asynResponse() throws RuntimeException {
		// 异步执行请求
		try {
			// 异步调用会生成一个FUTURE直接返回
			Future<RpcEntity> future = doInvoke(this);
			// 等待执行结果
			ResponseFuture receiveFuture = new ResponseFuture();
			receiveFuture.setFuture(future);
			return receiveFuture.getEntity(getTimedOutTimes());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// Checked failures are mapped to RpcException codes, so callers only see unchecked
			// errors.
			throw new RpcException(RpcMsg.RPC_SUBMIT_CLASSNOTFOUNDEXCEPTION);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_SUBMIT_IOEXCEPTION);
		}
	}

	private Future<RpcEntity> doInvoke(final ICmdSessionGet call) throws IOException, ClassNotFoundException {
		BasicFuture<RpcEntity> future = new BasicFuture<RpcEntity>(new FutureCallback<RpcEntity>() {

			@Override
			public void completed(RpcEntity result) {
				LOGGER.info("completed");
				service.shutdown();

			}

			@Override
			public void failed(Exception exe) {
				LOGGER.info("failed");
				// Completion, failure or cancellation shuts the executor down, so this session
				// cannot start another invocation.
				service.shutdownNow();
			}

			@Override
			public void cancelled() {
				LOGGER.info("cancelled");
				service.shutdownNow();
			}

		});
		ResponseFuture fu = new ResponseFuture();
		fu.setFuture(future);
		Callable<RpcEntity> task = new RpcCallable(call, future);
		// The returned future is the BasicFuture that RpcCallable completes or fails, not the
		// Future from submit.
		service.submit(task);
		return future;
	}

	@Override
	public int getTimedOutTimes() {
		return 30;
	}
	class RpcCallable implements Callable<RpcEntity> {
		private ICmdSessionGet cmdSessionGet;
		private BasicFuture<RpcEntity> future;

		public RpcCallable(ICmdSessionGet cmdSessionGet, BasicFuture<RpcEntity> future) {
			this.cmdSessionGet = cmdSessionGet;
			this.future = future;
		}

		@Override
		public RpcEntity call() throws InterruptedException {
			RpcEntity onCreatFileEntity;
			try {
				cmdSessionGet.call();
				onCreatFileEntity = cmdSessionGet.onCreatFileEntity();
			} catch (RuntimeException e) {
				// The future is failed first and the exception rethrown, so the executor's own
				// Future records it as well.
				future.failed(e);
				throw e;
			}
			// completed is reached only after the download returns and the entity builds. If
			// either throws, the future is failed with that exception.
			future.completed(onCreatFileEntity);
			return onCreatFileEntity;
		}
	}
}
