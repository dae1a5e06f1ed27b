/*
 * Runs one file download over the 4G network. It drives the inherited download steps and hands the
 * thread pool, per-request control parameters and start/finish bookkeeping to a Gsm4gRate
 * strategy. onStarte registers with the strategy, sets the file window, starts the download and
 * dispatches the first task round. It then polls every two seconds until the blocks run out, the
 * state becomes 9, the download ends or the thread is interrupted, re-dispatching work when the
 * workers look idle. timeOutEvent reloads the whole download when the task state is 22.
 */
package com.rallelin.zcrpc.context;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.rate.ControParam;
import com.rallelin.zcrpc.rate.Gsm4gRate;
import com.rallelin.zcrpc.rate.IDlStrategy;
import com.rallelin.zcrpc.udpClient.IFileTask;
import com.rallelin.zcrpc.udpClient.impl.DefaultSend;
import com.rallelin.zcrpc.udpClient.parts.FileHead;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.List;
import java.util.concurrent.ExecutorService;

/*
 * 4g调度方案
 */
public class FileSessionGsm4g extends FileDlSession {
	private static final ILogUtils LOGGER = LogFactory.getLogger(FileSessionGsm4g.class);
	/**
	 * Each session builds its own strategy instance, so pool and control parameters come from this
	 * object rather than from the base class.
	 */
	private IDlStrategy dlStrategy = new Gsm4gRate(Gsm4gRate.GSM4G._CREATE_1);

	@Override
	ExecutorService getExecutorService() {
		return dlStrategy.getTaskService();
	}

	@Override
	void fileRunDlOver() {
		dlStrategy.fileRunOver(this);
	}

	public FileSessionGsm4g(IFileTask fileTask, String key, FileHead req_h, List<ICmdBody> req_p) {
		super(fileTask, key, req_h, req_p);
	}

	@Override
	public void onStarte() {
		try {

			DefaultSend sendM = new DefaultSend();
			// The base start runs first, so the strategy's fileRunStart sees an already started
			// session.
			super.onStarte();
			dlStrategy.fileRunStart(this);
			setFileWindows("rpc-set-windows");
			startFileDownload(sendM);

			// The first round uses flag 0 and no retry; later fault-handling rounds count up from
			// 1.
			runTask_m(sendM, 0, false);

			int flagNum = 1;
			while (!Thread.currentThread().isInterrupted()) {
				// Checked before the sleep, so a download that finished during the first round
				// returns without waiting two seconds. Draining zeroes the data semaphore's
				// permits before leaving.
				if (getLeftBlockNum() == 0 || getFileTaskState() == 9) {
					getFileGetData().drainPermits();
					return;
				}
				threadSleep(2000);// 等待任务分配与任务完成检测
				if (isDownloadOver() || isFileStatusInterrupted()) {
					getFileGetData().drainPermits();
					return;
				} else if (!getFileGetData().hasQueuedThreads()
						&& getFileGetData().availablePermits() == getFileDef().getThreadNum()) {
					// No thread is waiting on the data semaphore and its free permits equal the
					// configured thread count, so no worker holds one. Tasks are dispatched again
					// with flagNum 1, 2, 3 and so on and the retry flag set.
					LOGGER.warn("[启动容错处理]" + getThreadTaskInfo());
					runTask_m(sendM, flagNum, true);
					flagNum++;
				}
			}

		} catch (RpcException e) {
			LOGGER.error("[file error over]" + e.getMessage());
		} finally {
			// Runs on normal return, thread interruption and RpcException alike.
			release();
		}
	}

	@Override
	public ControParam getDlParam(String nextCmd) {
		int leftBlockNum = getLeftBlockNum();
		// nextCmd is not used; the parameters depend only on the remaining block count and the
		// window amount.
		return dlStrategy.create(leftBlockNum, getFileDef().getWindow_amount());
	}

	@Override
	void timeOutEvent() {
		FileHead req_d = this.getContext().getFileHead();
		if (getFileTaskState() == 22) {
			LOGGER.info("(this.getFileTaskState() == BmType.FILE_TASK_TIME_OUT)=" + (getFileTaskState() == 22));
			// Loops until downloadFile returns without a RuntimeException. Each failure logs
			// table, station and message and tries again after another 10 s sleep, so a failure
			// that persists keeps this thread looping.
			do {
				threadSleep(10 * 1000);
				LOGGER.info("[超时后重新加载任务开始]" + getFileDef().getProgress().getTaskName());
				try {
					this.getFileTask().downloadFile(req_d.getTrainInfo(), req_d.getStation_no(), req_d.getStation());
				} catch (RuntimeException e) {
					String logInfo = String.format("[%s] %s err=%s", req_d.getTable(), req_d.getStation().getName(), e.getMessage());
					LOGGER.error(logInfo);
					continue;
				}
				LOGGER.info("[超时后重新加载任务结束]" + getFileDef().getProgress().getTaskName());
				break;
			} while (true);
		}
	}
}
