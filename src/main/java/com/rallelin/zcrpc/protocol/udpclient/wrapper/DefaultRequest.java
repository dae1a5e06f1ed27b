/*
 * Runnable that sends one command of a CmdSession and waits for its reply. run first finds the
 * file get session for the context's file task id. If it is missing or interrupted, the context is
 * cleared and nothing is sent. Otherwise mdataDownload may sleep for the context's wait time,
 * sends the request and waits through getResponse with a FileListener and CMD_TIME_OUT. For
 * FILE_GET_M_DATA it counts the reply. Its finally block always logs progress, clears the context
 * and, for FILE_GET_M_DATA, releases flow control.
 */
package com.rallelin.zcrpc.protocol.udpclient.wrapper;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.async.FileListener;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.ClientChannel;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.task.get.IGetSession;

/**
 * <pre>
 * 
 * 默认请求
 *
 */
public class DefaultRequest extends WrapperRequest implements Runnable {

	/**
	 * 日志处理
	 */
	private final static ILogUtils LOGGER = LogFactory.getLogger(DefaultRequest.class);

	/**
	 * 发送cmd ,锁定消息timeout 秒释放
	 */
	public static final int CMD_TIME_OUT = 5;

	/**
	 * 类构造函数
	 * 
	 * @param c
	 *            当前上下文会话
	 */
	public DefaultRequest(CmdSession c) {
		this.setcSession(c);
	}

	/**
	 * 子任务被中断
	 * 
	 * @param l
	 *            文件会话
	 * @return true 任务已中断
	 */
	private final boolean isInterrupted(IGetSession l) {
		// A missing session counts as interrupted, which also keeps mdataDownload from getting a
		// null session.
		if (l == null)
			return true;
		return l.isTaskInterrupted();
	}

	@Override
	public void run() {
		final RpcContext context = this.getcSession().getContext();

		final IGetSession fSession = this.fileSessionById(context.getFileTaskId(), "request");
		try {
			// 任务已中断则清理上下文并结束
			if (this.isInterrupted(fSession)) {
				LOGGER.error("isInterrupted(fSession): true");
				this.clearContext(this.getcSession().getContext());
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		this.mdataDownload(context, this.getcSession(), fSession);
	}

	/**
	 * 线程处理
	 * 
	 * @param cCmd
	 *            cmd枚举
	 * @param cTime
	 *            延时时间
	 */
	private final void sleep_Term_wait(CommCmd.Cmd cCmd, int cTime) {
		// Sleeps only for FILE_GET_M_DATA with a wait of 1 to 1000 ms, e.g. 300 sleeps 300 ms,
		// while 0 or 1500 do not sleep.
		if (cTime <= 0)
			return;
		// 有效范围内线程休眠毫秒
		if (cTime <= 1000) {
			if (CommCmd.Cmd.FILE_GET_M_DATA == cCmd) {
				this.sleepThread(cTime);
			}
		}
	}

	/**
	 * mdata下载
	 * 
	 * @param context
	 *            RpcContext
	 * @param s
	 *            CmdSession
	 * @param f
	 *            IGetSession
	 */
	private final void mdataDownload(RpcContext context, CmdSession s, IGetSession f) {
		try {
			// 休眠延时
			this.sleep_Term_wait(context.getCmdNo(), context.getTermWaitTime());

			// 发起请求
			this.setcSession(s).sendRequest();
			// 初始化一个异步回调对象
			this.getResponse(new FileListener(), CMD_TIME_OUT);
			// Only FILE_GET_M_DATA replies are counted, the same command that release below frees
			// flow control for.
			if (CommCmd.Cmd.FILE_GET_M_DATA == context.getCmdNo()) {
				// md数据下载计入统计
				ClientChannel.getInstance().countorAdd(context, "response");
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			LOGGER.error("请求文件下载异常中断......测试跟踪问题.");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block runs even after an interrupt or an error, so the context is always
			// removed and the flow-control slot given back.
			LOGGER.warn("[进度 : ]" + f.taskRunDetail());
			this.clearContext(s.getContext());
			this.release(context.getCmdNo(), f);
		}
	}

	/**
	 * 流量控制的释放
	 * 
	 * @param cNo
	 *            当前cmd类型
	 * @param fSession
	 *            当前文件会话
	 */
	private final void release(CommCmd.Cmd cNo, IGetSession fSession) {
		if (CommCmd.Cmd.FILE_GET_M_DATA == cNo) {
			// Pairs with the slot taken for mdata, so one slot is freed for each mdata run.
			fSession.controlFlow().release(null);
		}
	}

}
