/*
 * Runs one file download over the GSM-R network through a GsmrRate strategy, which supplies the
 * thread pool, control parameters and start/finish bookkeeping. onStarte starts the base session,
 * registers with the strategy and sets the window. It then starts the download, starts the ack
 * step and dispatches a first task round. Every two seconds it checks whether the download is over
 * or interrupted, and re-dispatches through runTask when the workers look idle. Unlike the 4G
 * session it has no remaining-block or state-9 check, and it leaves the loop with break, so
 * release always follows. timeOutEvent reloads the download when the state is 22.
 */
package com.rallelin.zcrpc.context;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.rate.ControParam;
import com.rallelin.zcrpc.rate.GsmrRate;
import com.rallelin.zcrpc.rate.IDlStrategy;
import com.rallelin.zcrpc.udpClient.IFileTask;
import com.rallelin.zcrpc.udpClient.impl.DefaultSend;
import com.rallelin.zcrpc.udpClient.parts.FileHead;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class FileSessionGsmr extends FileDlSession {
	private static final ILogUtils LOGGER = LogFactory.getLogger(FileSessionGsmr.class);
	private IDlStrategy dlStrategy = new GsmrRate(GsmrRate.GSMR._CREATE_2);

	public FileSessionGsmr(IFileTask cFileTask, String key, FileHead req_h, List<ICmdBody> req_p) {
		super(cFileTask, key, req_h, req_p);
	}

	@Override
	ExecutorService getExecutorService() {
		return dlStrategy.getTaskService();
	}

	@Override
	public ControParam getDlParam(String cmdName) {
		return dlStrategy.create(getLeftBlockNum(), getFileDef().getWindow_amount());
	}

	@Override
	void fileRunDlOver() {
		dlStrategy.fileRunOver(this);
	}

	@Override
	public void onStarte() {
		try {
			DefaultSend sendM = new DefaultSend();

			super.onStarte();

			dlStrategy.fileRunStart(this);
			setFileWindows("rpc-set-windows");
			startFileDownload(sendM);
			// The ack download step is started only in this session type, after the normal
			// download start and before tasks run.
			startAckFileDownload(sendM);
			runTask_m(sendM, 0, false);

			int flagNum = 1;
			while (!Thread.currentThread().isInterrupted()) {
				// Always sleeps before the first check, so even a download finished by the first
				// round takes at least two seconds to end.
				threadSleep(2000);// 等待任务分配与任务完成检测
				if (isDownloadOver() || isFileStatusInterrupted()) {
					break;
				}

				// Idle test: nobody queued on the data semaphore and all configured thread permits
				// are free. It re-dispatches through runTask with flag 1, 2, 3 and so on.
				if (!getFileGetData().hasQueuedThreads()
						&& getFileGetData().availablePermits() == getFileDef().getThreadNum()) {
					LOGGER.warn("[启动容错处理]" + getThreadTaskInfo());
					runTask(sendM, flagNum, true);
					flagNum++;
				}
			}
		} catch (RpcException e) {
			LOGGER.error("[file error over]" + e.getMessage());
		} finally {
			release();
		}
	}

	@Override
	void timeOutEvent() {
		FileHead req_d = this.getContext().getFileHead();
		if (getFileTaskState() == 22) {
			LOGGER.info("(this.getFileTaskState() == BmType.FILE_TASK_TIME_OUT)=" + (getFileTaskState() == 22));
			// Retries every 10 s until downloadFile returns normally; a RuntimeException is logged
			// with table and station and the loop continues.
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
