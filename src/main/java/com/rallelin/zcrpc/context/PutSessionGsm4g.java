/*
 * Runs one file upload over the 4G network and acts as its own upload strategy. A fair one-permit
 * semaphore, static and so shared by every instance of this class, lets only one such upload run
 * at a time. onStarte starts the base session and blocks in fileRunStart until it holds the
 * permit. It then checks the resume point and sends the put-start, data and put-end steps in that
 * order, calling release in finally. fileRunPutOver returns the permit. The send window is one
 * block, and a timeout only logs.
 */
package com.rallelin.zcrpc.context;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.rate.IPutStrategy;
import com.rallelin.zcrpc.udpClient.IFilePutTask;
import com.rallelin.zcrpc.udpClient.impl.DefaultSend;
import com.rallelin.zcrpc.udpClient.parts.FileHead;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.List;
import java.util.concurrent.Semaphore;

public class PutSessionGsm4g extends FilePutSession implements IPutStrategy {
	public static final int MAX_FILE_CMD = 1;
	private static final int PUT_WINDOWS_NUM = 1;
	private static final String NET_NAME = "GSM_PUT";
	private static final ILogUtils LOGGER= LogFactory.getLogger(PutSessionGsm4g.class);

	// 信号量保证同时只运行一个上传任务
	private static Semaphore runFileNum = new Semaphore(MAX_FILE_CMD, true);

	public PutSessionGsm4g(IFilePutTask cFileTask, String key, FileHead req_h, List<ICmdBody> req_p) {
		super(cFileTask, key, req_h, req_p);
	}

	public void onStarte() {
		super.onStarte();
		fileRunStart(this);
		// Evaluated only after the permit is held, and its result decides how startFilePut begins.
		boolean validatePoint = validatePoint(onloadPoint());

		DefaultSend sendM = new DefaultSend();

		try {
			// The three steps must run in this order; an RpcException from any step skips the rest
			// and goes straight to release.
			startFilePut(sendM, validatePoint);
			startFilePut_MData(sendM);
			startFilePutEnd(sendM);
		} catch (RpcException e) {
			LOGGER.error("[file put error over]" + e.getMessage());
		} finally {
			release();
		}

	}

	@Override
	public void fileRunStart(IFilePutSession filetaskOver) {
		try {
			// If interrupted while waiting, the catch still waits uninterruptibly for the permit,
			// so execution never continues without it.
			runFileNum.acquire();
			LOGGER.info(NET_NAME + "[获取任务令牌成功,开始执行]" + "{\"isRunFileTask\":" + filetaskOver.getTaskDetail() + "}");
		} catch (InterruptedException e) {
			e.printStackTrace();
			LOGGER.error(NET_NAME + "[获取任务令牌失败,异常中断  ]" + "{\"InterruptedException\":" + e.getMessage() + "}");
			runFileNum.acquireUninterruptibly();
		}
	}

	@Override
	public void fileRunPutOver(IFilePutSession filetaskOver) {
		runFileNum.release();
		LOGGER.info("[释放任务令牌 ]" + "{\"runFileTaskOver\":" + filetaskOver.getTaskDetail() + "}");
	}

	void timeOutEvent() {

		// Only logs when the state is 22; no retry follows, unlike the download sessions.
		if (getFileTaskState() == 22) {
			LOGGER.info("[文件上传任务已超时 ]" + "{\"runFileTaskOver\":" + "" + "}");
		}
	}

	@Override
	public int getDefaultRate() {
		return 0;
	}

	@Override
	public int getFileWindowsNum() {
		// One block in the send window per upload.
		return PUT_WINDOWS_NUM;
	}
}
