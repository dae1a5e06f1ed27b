/*
 * A background dispatcher with one shared instance that alternates between ordinary and file
 * command sessions from SessionManager. Each round polls ordinary sessions every 10 ms for 500 ms,
 * handing each to a RunnableSendMain on the SEND-POOL. It then takes one file session and sends it
 * after that session's wait time, polling ordinary sessions meanwhile. An interrupt during a 10 ms
 * sleep returns at once; other exceptions end the loop at its next check.
 */
package com.rallelin.zc.control.task;

import com.rallelin.zc.control.pool.ThreadPool;
import com.rallelin.zc.control.session.ControlManage;
import com.rallelin.zc.control.session.SessionManager;
import com.rallelin.zc.domain.CommandSession;
import com.rallelin.zc.log.LogWrite;

import java.util.Date;

public class ReleaseSend extends Thread {

	private static String packageName = ReleaseSend.class.toString();
	private static ReleaseSend releaseSend;
	private static int sleepLong = 500;

	private ReleaseSend() {

	}

	public static ReleaseSend getInstance() {
		synchronized (ReleaseSend.class) {
			if (releaseSend == null)
				releaseSend = new ReleaseSend();
			return releaseSend;
		}
	}

	@Override
	public void run() {
		while (!(Thread.currentThread().isInterrupted())) {
			try {
				long startTime = System.currentTimeMillis();
				while (System.currentTimeMillis() - startTime < 500) {
					CommandSession session = SessionManager.applySendCmdSession();
					if (session != null) {
						RunnableSendMain runnableSendMain = new RunnableSendMain();
						runnableSendMain.setCommandSession(session);
						ControlManage.poolMap.get("SEND-POOL").threadPool.execute(runnableSendMain);
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						return;
					}
				}
				// 处理不能立即发命令
				CommandSession zbjServerSession = SessionManager
						.applySendFileCmdSession((short) 2);
				// Sessions of type 2 are preferred; type 1 is tried only when no type 2 session is
				// waiting.
				if (zbjServerSession == null) {
					zbjServerSession = SessionManager.applySendFileCmdSession((short) 1);
				}

				if (zbjServerSession != null) {
					ThreadPool threadPool = ControlManage.poolMap.get("RELEASE-POOL");
					int largestPoolSize = threadPool.threadPool.getLargestPoolSize();
					int size = threadPool.threadPool.getQueue().size();
					// Six as the largest pool size together with six queued tasks is treated as a
					// saturated RELEASE-POOL: the state is logged and dispatch pauses for
					// sleepLong * 4 = 2000 ms.
					if (largestPoolSize == 6 && size == 6) {
						String logMsg = "处理任务线程最大数=6个;getActiveCount()="
								+ threadPool.threadPool.getActiveCount()
								+ ";CompletedTaskCount()="
								+ threadPool.threadPool.getCompletedTaskCount()
								+ ";getQueue().size()="
								+ size
								+ ".";
						LogWrite.writeLog("udp", 1, packageName,
								"run()", 0, logMsg);
						try {
							Thread.sleep(sleepLong * 4);
						} catch (InterruptedException e1) {
							// An interrupt here is only printed; the exception clears the flag, so
							// the thread keeps running.
							e1.printStackTrace();
						}
					}
					int sleepTag = zbjServerSession.getTag_term_wait_time();
					// 还是监听会话池 有新会话 取出 发送
					if (sleepTag > 0) {
						startTime = System.currentTimeMillis();
						// Example: a wait time of 5 keeps polling ordinary sessions for 5000 ms
						// before the file session is sent; 0 or less sends it right away.
						while (System.currentTimeMillis() - startTime < sleepTag * 1000) {
							CommandSession session = SessionManager.applySendCmdSession();
							if (session != null) {
								RunnableSendMain runnableSendMain = new RunnableSendMain();
								runnableSendMain.setCommandSession(session);
								ControlManage.poolMap.get("SEND-POOL").threadPool.execute(runnableSendMain);
							}
							try {
								Thread.sleep(10);
							} catch (InterruptedException e) {
								Thread.currentThread().interrupt();
								return;
							}
						}
					}
					RunnableSendMain runnableSendMain = new RunnableSendMain();
					// Stamped with the dispatch time just before handoff.
					zbjServerSession.setTimeState(new Date());
					runnableSendMain.setCommandSession(zbjServerSession);
					ControlManage.poolMap.get("SEND-POOL").threadPool.execute(runnableSendMain);

				}
			} catch (Exception e) {
				Thread.currentThread().interrupt();
			}
		}
		Thread.currentThread().interrupt();
	}

	public void shutdownReleaseSend() {

		new Thread() {
			@Override
			public void run() {
				if (releaseSend != null) {
					releaseSend.interrupt();
					releaseSend = null;
				}
			}
		}.start();

	}
}
