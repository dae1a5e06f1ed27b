/*
 * Uploads one file task in stages. firstRequest opens an upload context with the server: it skips
 * this if saved breakpoint progress loads, and otherwise retries until a response arrives or the
 * task is interrupted. secondData sends each unfinished block on its own thread, and a semaphore
 * sized by the resume window limits how many sends run at once. contentSubmit sends the end
 * command on its own. execute runs the first two stages and calls back only when the task reaches
 * _FINISHED. GetTrans does each request/response exchange and sets the file state that the loops
 * check.
 */
package com.rallelin.zcrpc.task.put;

import android.os.SystemClock;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.async.FileListener;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.protocol.udpclient.wrapper.DefaultRequest;
import com.rallelin.zcrpc.protocol.udpclient.wrapper.WrapperRequest;
import com.rallelin.zcrpc.task.BlockData;
import com.rallelin.zcrpc.task.BlockWindows;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.ResWindows;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.get.GetTrans;
import com.rallelin.zcrpc.task.param.FileBody;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public class PutTrans implements InterfaceTask.IFileDataTrans
{
    private static final ILogUtils LOGGER = LogFactory.getLogger(PutTrans.class);

	/**
	 * Counts rounds of waitEvent; it is used only in the log line.
	 */
	private AtomicInteger               numTry     = new AtomicInteger(0);

    private GetTrans dataTrans;// 文件传输数据上下文协议处理类

	private InterfaceTask.IFileTask       fileTask;

	private FileBody fileBody;

	/**
	 * Created fresh in mDataTrans, so putBlkData relies on mDataTrans having run first. Each block
	 * thread releases one permit after a send failure, after the response wait, or on interrupt.
	 */
	private Semaphore		workThreadsSemaphore;

    public PutTrans(InterfaceTask.IFileTask fileTask)
    {
		this.fileTask = fileTask;
		this.fileBody = fileTask.fileBody();
        dataTrans = new GetTrans(fileTask);
    }

	/**
	 * 移除上下文
	 * @param cmdSession
	 */
	private final void clearContext(CmdSession cmdSession , boolean isRemove) {
		// Always removes the task from the "context_cmd" manager; also cancels the server session
		// by file task id when isRemove is true.
		if (cmdSession != null) {
			DefaultRequest.sessionManager("context_cmd").removeTask(
					cmdSession.getContext(), "service-session003");
		}
		// 移除服务端会话 (客户端手动)
		if (isRemove && cmdSession != null) {
			DefaultRequest.sessionManager("context_cmd").cancelTask(
					cmdSession.getContext().getFileTaskId(),
					"service-session003");
		}
	}

	/**
	 * 断点续传模式。返回true 表示已加载断点续传进度
	 * @throws RuntimeException
	 */
	private final boolean isLoadBreakPoint() throws RuntimeException
	{
		boolean success = validateOnloadBreakPointTrans();
		if (success)	{
			//断点续传加载成功
			LOGGER.info("[ 文件上传加载断点续传进度成功!   ]" + fileBody.fileAttribute().taskName());
		}
		return success;
	}

	/**
	 * 建立上传context
	 */
	private final void firstContext(CmdSession cmdSession)
	{
		// When resume progress loads, the server context already exists, so no FILE_TASK_PUT
		// request is sent.
		if (isLoadBreakPoint()) {
			return;
		}

		while (true)
		{
			if (Thread.currentThread().isInterrupted() || fileTask.isTaskInterrupted()) {
				break;
			}
			//建立传输上下文为通道
			Object bm = dataTrans.request(cmdSession, "FILE_TASK_PUT");
			//context 清理
			DefaultRequest.clearContext(cmdSession.getContext());
			// A try succeeds only if the response is non-null and the request left the file state
			// at _RESPONSE; otherwise the loop retries at once.
			if (bm != null && fileTask.fileState() == ProgressState._RESPONSE) {
                break;
            }
			// The old session's context was just cleared, so a new session is copied from the task
			// context for the next try.
			cmdSession = DefaultRequest.copySession(fileTask.context());
		}
	}

	/**
	 * 文件信息上传调用请求
	 */
	@Override
	public void firstRequest()
	{
		if (Thread.currentThread().isInterrupted() || fileTask.isTaskInterrupted()) {
			return;
		}
		fileTask.taskState().setTaskState(ProgressState._REQUEST, JobState._START_2);
		CmdSession cmdSession = GetTrans.FILECMD.cmdFile_put(fileTask.context());
		firstContext(cmdSession);
	}

	//触发传输文件数据上下文写通道
    public final void putBlkData(final BlockData blockData)
	{
        // This method takes no permit itself; the caller must already hold one, and the thread
        // gives it back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CmdSession cmdSession = GetTrans.FILECMD.cmdFile_put_data(fileTask.context(), new BlockWindows(blockData));
                    WrapperRequest client = new DefaultRequest(cmdSession);
                    try {
                        client.sendRequest();
                    } catch (Exception e) {
                        LOGGER.warn("com.rallelin.zcrpc.task.put.PutTrans.mDataTrans() workThreadsSemaphore.release() 释放资源(发送失败)："+blockData.getIdx()+", "+e);
                        workThreadsSemaphore.release();
                        return;
                    }
                    // Blocks this worker until the response arrives or the wait ends; an
                    // InterruptedException is also logged as a timeout.
                    client.getResponse(new FileListener(), 5);
                    LOGGER.info("com.rallelin.zcrpc.task.put.PutTrans.mDataTrans() workThreadsSemaphore.release() 释放资源(结束)："+blockData.getIdx());
                    workThreadsSemaphore.release();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    LOGGER.info("com.rallelin.zcrpc.task.put.PutTrans.mDataTrans() workThreadsSemaphore.release() 释放资源(超时)："+blockData.getIdx());
                    workThreadsSemaphore.release();
                }
            }
        }).start();
	}

	private final void waitEvent() {
		numTry.addAndGet(1);
		fileTask.context().countTaskTimes();
		int useTimes = 0;
		while(true) {
			// useTimes is compared before it increments, so at most 50 sleeps of 10 ms run, about
			// 500 ms. Example: an early finish seen on the 4th check logs 40 ms.
			if(useTimes++ >= 50) {
				break;
			}
			else if(fileTask.isTaskInterrupted() || fileTask.percent().isFinished()) {
				LOGGER.info("检测到文件传输任务已完成，结束等待：等待用时="+useTimes*10);
				break;
			}
			SystemClock.sleep(10);
		}
		LOGGER.warn("[启动容错处理 次数 =  " + numTry.get() + "]"  + fileTask.taskRunDetail());
	}

	/**
	 * 文件传输数据调用请求
	 */
	private void mDataTrans()
	{
		fileTask.taskState().setTaskState(ProgressState._REQ_BLK_DATA,JobState._START_2);

        int sumBlkNum = fileTask.percent().sumBlkNum();
        int windowsNum = resWindows().windowsNum();
        LOGGER.info("com.rallelin.zcrpc.task.put.PutTrans.mDataTrans()协议优化命令.单线程服务并发数据分块上传.循环传输文件分块数据.总块数="+sumBlkNum+",窗口大小windowsNum："+windowsNum);
        // Example: windowsNum 4 lets at most four block threads be in flight; the fifth acquire
        // waits for a release.
        workThreadsSemaphore = new Semaphore(windowsNum);

        while (true)
		{
			// Each pass rescans every block, so blocks whose acknowledgement never arrived are
			// sent again on the next pass.
			if (fileTask.isTaskInterrupted() || fileTask.percent().isFinished()) {
				break;
			}
			// Sampled once per pass, so the value logged inside the loop does not change as
			// permits are taken.
			int availablePermits = workThreadsSemaphore.availablePermits();
			LOGGER.info("com.rallelin.zcrpc.task.put.PutTrans.mDataTrans() 循环任务开启availablePermits="+availablePermits);
			// Blocks are sent from the last index down. Example: sumBlkNum 3 sends 2, 1, 0.
			for (int i = sumBlkNum -1; i>=0; i--) {
				if(fileTask.percent().isBlkFinished(i)) {
					continue;
				}
				try {
					LOGGER.info("com.rallelin.zcrpc.task.put.PutTrans.mDataTrans() availablePermits="+availablePermits+"，尝试获取资源，i="+i);
					// Blocks until a sending thread releases a permit. An interrupt here ends the
					// upload.
					workThreadsSemaphore.acquire();
					LOGGER.info("com.rallelin.zcrpc.task.put.PutTrans.mDataTrans() availablePermits="+availablePermits+"，获取到资源，i="+i);
					BlockData blockData = new BlockData(fileTask.fileContext(), i);
					// The block's bytes are read from the file at its offset and size on this
					// thread, before the sender thread starts.
					blockData.setData(PutSession.MEMENTOFILE.readFileUploadContent(fileBody.fileAttribute(), blockData.getOffset(), blockData.getDataSize()));
					putBlkData(blockData);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// Sets the interrupt flag again so callers up the stack can see the interrupt.
					Thread.currentThread().interrupt();
					return;
				}
			}
			// Gives outstanding acknowledgements time to mark blocks finished before the next
			// rescan.
			waitEvent();
        }
        LOGGER.info("mDataTrans: 文件上传结束");
	}

	/**
	 * 文件分块数据上传
	 */
	@Override
	public void secondData()
	{
		if (Thread.currentThread().isInterrupted() || fileTask.isTaskInterrupted()) {
			return;
		}
		mDataTrans();
	}

	/**
	 * 文件上传结束命令
	 * @return 响应结果，失败时为null
	 */
	private final Object contextOver() {
		fileTask.taskState().setTaskState(ProgressState._REQUEST,JobState._START_2);
		CmdSession cmdSession= GetTrans.FILECMD.cmdFile_put_end(fileTask.context());
		//开始传输上下文
		Object o = dataTrans.request(cmdSession, "FILE_TASK_PUT_END");
		LOGGER.info("dataTrans.request():o="+o);
		// On success the state moves to _DATA_OVER and the response is returned; otherwise the
		// caller gets null.
		if(o == null || fileTask.fileState() != ProgressState._RESPONSE) {
			DefaultRequest.copySession(fileTask.context());
			return null;
		}else{
			fileTask.taskState().setTaskState(ProgressState._DATA_OVER,JobState._START_2);
			return o;
		}
	}

	@Override
	public Object	contentSubmit() {
		Object o = null;
		o = contextOver();
		return o;
	}

	// ========================= 第三阶段： 通知结果处理 =========================
	private final void callbackEvent() {
		if(fileTask.fileTaskCallback() == null) {
			return;
		}
		// Assumes the task was given a put callback; any other callback type fails this cast.
		ICallback.IFilePutCallbackTask callback = (ICallback.IFilePutCallbackTask) fileTask.fileTaskCallback();
		// Only the _FINISHED state (every block acknowledged) moves the task to _DATA_OVER/_FINISHED_5.
		if(fileTask.fileState() == ProgressState._FINISHED) {
			callback.getTableName();
			fileTask.taskState().setTaskState(ProgressState._DATA_OVER,JobState._FINISHED_5);
		}
	}

	/**
	 * 执行本次文件上传。
	 */
	@Override
	public void		execute() {
		LOGGER.debug("execute()");


		firstRequest();

		secondData();

		// The end command is not sent here; callers must call contentSubmit themselves.
		if(fileTask.fileState() == ProgressState._FINISHED) {
			callbackEvent();
		}
	}

	public ResWindows resWindows() {
		// Window size comes from the breakpoint record, so a resumed upload uses the same window.
		return fileTask.breakPointTrans().resWindows();
	}


    public boolean	validateOnloadBreakPointTrans(){
        return fileTask.breakPointTrans().validateOnloadBreakPointTrans();
    }

}
