/*
 * Base for the request and response wrappers, giving them shared access to SessionFactory
 * managers. The get and put lookups fetch a file session by task id from the "context_get" or
 * "context_put" manager. When none is found they log the caller tag and return null. clearContext
 * removes a context from "context_cmd". copySession clones both the context and its CmdSession and
 * re-inits the copy with the original request's bodies.
 */
package com.rallelin.zcrpc.protocol.udpclient.wrapper;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.task.get.IGetSession;
import com.rallelin.zcrpc.task.put.IPutSession;

/**
 * 包装访问上下文，并给子类提供通用方法，顶层类不能实例化
 *
 */
abstract class AbstractWrapper {

	private static final ILogUtils LOGGER = LogFactory.getLogger(AbstractWrapper.class);

	/**
	 * 当前会话管理器
	 * 
	 * @param key
	 *            当前会话key
	 * @return
	 */
	public static final SessionFactory.SessionManager sessionManager(String key) {
		return SessionFactory.getInstance().getManager(key);
	}

	/**
	 * @param taskId
	 *            任务ID
	 * @param caller
	 *            谁调用
	 * @return
	 */
	public final IGetSession fileSessionById(int taskId, String caller) {
		String serviceName = "service-session003";
		// A missing session is logged and returned as null, so every caller must check for null.
		IGetSession fSession = (IGetSession) sessionManager("context_get").getTask(taskId, serviceName);
		if (fSession == null) {
			LOGGER.error(String.format("[%s] %s", caller, RpcMsg.RPC_SERVER_FILESESSION_NULL_ERR.toStringMsg()));
		}
		return fSession;
	}

	/**
	 * @param taskId
	 *            任务ID
	 * @param caller
	 *            谁调用
	 * @return
	 */
	public final IPutSession putSessionById(int taskId, String caller) {
		String serviceName = "service-session003";
		IPutSession fSession = (IPutSession) sessionManager("context_put").getTask(taskId, serviceName);
		if (fSession == null) {
			LOGGER.error(String.format("[%s] %s", caller, RpcMsg.RPC_SERVER_FILESESSION_NULL_ERR.toStringMsg()));
		}
		return fSession;
	}

	/**
	 * 清理上下文对象，结束任务执行
	 * 
	 * @param c
	 *            上下文
	 */
	public static final void clearContext(RpcContext c) {
		// A null context is ignored, so this may be called more than once on a path.
		if (c != null) {
			String serviceName = "service-session003";
			sessionManager("context_cmd").removeTask(c, serviceName);
		}
	}

	/**
	 * 拷贝会话对象
	 */
	public static final CmdSession copySession(RpcContext context) {
		RpcContext newContext = (RpcContext) context.clone();
		CmdSession newSession = (CmdSession) context.getCmdSession().clone();
		// initCmd's return value replaces the clone, and the copy gets the original request's
		// bodies.
		newSession = newSession.initCmd(newContext, context.getCmdSession().getRequest().cmdBodys(), true);
		// From here the original context carries the copy's task id, so replies for that id reach
		// both objects.
		context.setTaskId(newContext.getTaskId());
		return newSession;
	}

	/**
	 * 线程休眠指定毫秒
	 * 
	 * @param millis
	 *            毫秒
	 */
	public final void sleepThread(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// The interrupt flag is set again, so code further up can still see it after the early
			// wake.
			Thread.currentThread().interrupt();
		}
	}

}
