/*
 * Runs one file upload over the GSM-R network and acts as its own upload strategy. A fair
 * one-permit semaphore, static to this class, lets one GSM-R upload run at a time. It is separate
 * from the 4G upload's semaphore, so one of each can run together. onStarte blocks for the permit,
 * checks the resume point, then sends the put-start, data and put-end steps, with release in
 * finally. fileRunPutOver returns the permit. The send window is two blocks.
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

public class PutSessionGsmr extends FilePutSession implements IPutStrategy {

	public static final int MAX_FILE_CMD = 1;
	private static final int PUT_WINDOWS_NUM = 2;
	private static final String NET_NAME = "GSMR_PUT";
	private static final ILogUtils LOGGER= LogFactory.getLogger(PutSessionGsmr.class);

	// 信号量保证同时只运行一个上传任务
	private static Semaphore runFileNum = new Semaphore(MAX_FILE_CMD, true);

	
	public PutSessionGsmr(IFilePutTask remoteFileTask, String key, FileHead req_h, List<ICmdBody> req_p) {
		super(remoteFileTask, key, req_h, req_p);
	}

	public void onStarte() {
		super.onStarte();
		fileRunStart(this);
		boolean validatePoint = validatePoint(onloadPoint());

		DefaultSend sendM = new DefaultSend();

		try {
			startFilePut(sendM, validatePoint);
			// Data is sent only after put-start succeeds; an RpcException skips the later steps.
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
			runFileNum.acquire();
			LOGGER.info(NET_NAME + "[获取任务令牌成功,开始执行]" + "{\"isRunFileTask\":" + filetaskOver.getTaskDetail() + "}");
		} catch (InterruptedException e) {
			e.printStackTrace();
			LOGGER.error(NET_NAME + "[获取任务令牌失败,异常中断  ]" + "{\"InterruptedException\":" + e.getMessage() + "}");
			// After an interrupt it still waits uninterruptibly for the permit, then restores the
			// thread's interrupt flag so callers can still see the interruption.
			runFileNum.acquireUninterruptibly();
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void fileRunPutOver(IFilePutSession filetaskOver) {
		runFileNum.release();
		LOGGER.info("[释放任务令牌 ]" + "{\"runFileTaskOver\":" + filetaskOver.getTaskDetail() + "}");
	}

	void timeOutEvent() {
		// Logs on every call, whatever the task state.
		LOGGER.info("[任务超时 ]" + "{\"runFileTaskOver\":" + "" + "}");
	}

	@Override
	public int getDefaultRate() {
		return 0;
	}

	@Override
	public int getFileWindowsNum() {
		// Two blocks in the send window per upload.
		return PUT_WINDOWS_NUM;
	}
}
