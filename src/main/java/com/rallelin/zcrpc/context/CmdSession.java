/*
 * Holds one outgoing command: its RpcContext, its request and response CmdMsg, a short run-state
 * code with the time it last changed, and the listener that waits for the reply. initCmd creates a
 * new context while initCmdFile reuses a given one; both link this session into the context, and
 * then createTask builds the request and registers the context with SessionFactory. onRequest then
 * sends the request, and OnResponse attaches a listener and blocks on it for the result.
 */
package com.rallelin.zcrpc.context;

import com.rallelin.zcrpc.aop.ConsumerHook;
import com.rallelin.zcrpc.aop.LogHook;
import com.rallelin.zcrpc.async.ResponseCallbackListener;
import com.rallelin.zcrpc.udpClient.WrapperSend;
import com.rallelin.zcrpc.udpClient.impl.DefaultSend;
import com.rallelin.zcrpc.udpClient.parts.CmdMsg;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.Date;
import java.util.List;

public class CmdSession implements Cloneable {
	// 执行超时时间设置
	public static int CMD_TIME_OUT = 5;
	// 发送管道
	private final static WrapperSend WRAPPERSEND = new DefaultSend();
	// 监听
	private ResponseCallbackListener listener;
	// 状态描述
	private short cmdState;
	// 状态时间
	private Date timeState;
	// 请求消息
	private CmdMsg requestMsg;
	// 响应消息
	private CmdMsg responseMsg;
	// 会话
	private RpcContext context;
	// 是否记录日志
	private boolean isLogOn = false;
	// 诞生时间
	private Date timeBorn;
	// 默认钩子
	final static ConsumerHook DEFHOOK = new LogHook();

	public static int getCmdTimeOut() {
		return CMD_TIME_OUT;
	}

	/**
	 * 
	 * 设置CMDSESSION的超时时间.
	 * 
	 * @params: cmdTimeSessionTask
	 * 
	 * @returns: void
	 */
	public static void setCmdTimeOut(int cmdTimeSessionTask) {
		CmdSession.CMD_TIME_OUT = cmdTimeSessionTask;
	}

	/**
	 * setRunState stamps timeState as well, so a new session starts in state 1 with both times
	 * set.
	 */
	public CmdSession() {
		this.timeBorn = new Date();
		this.setRunState((short) 1);
	}

	/**
	 * 
	 * 初次启动采用先创建CONTEXT再创建CMDSESSION方式，放入CONTEXT对象.
	 * 
	 * @params:taskType
	 * @params:body
	 * @returns: CmdSession
	 */
	public CmdSession initCmd(short taskType, List<ICmdBody> body, int timeOut) throws RuntimeException {

		context = new RpcContext(taskType);
		context.setTaskTimes(timeOut);
		context.setTaskCmd(context.getTaskType(), this);
		// createTask runs last, so the context it passes to the builders and to SessionFactory
		// already holds the timeout and this session.
		return this.createTask(context, body);

	}

	/**
	 * Shared by both init methods; the request message is stored before SessionFactory
	 * registration, so if either builder throws, the context is never registered.
	 */
	CmdSession createTask(final RpcContext context, List<ICmdBody> body) throws RuntimeException {
		// CMD DATEHEAD
		CmdMsg.DataHead dh = WRAPPERSEND.creatDataHead(context);
		// CMD DATABODY
		List<ICmdBody> body_dl = WRAPPERSEND.creatGprsBody(context, body);
		// CMD
		this.setRequestMsg(new CmdMsg(dh, body_dl));
		// 将会话放到会话中进行管理.给服务端管理
		SessionFactory.getInstance().addCmdSession(context);
		return this;
	}

	/**
	 * 
	 * 准备发送文件前，FILECMDHEAD创建.
	 * 
	 * @returns: CmdSession
	 */
	public CmdSession initCmdFile(RpcContext context, List<ICmdBody> body, int timeOut, final boolean isFileTask)
			throws RuntimeException {

		this.context = context;
		this.context.setTaskTimes(timeOut);
		this.context.setFileBodys(body);
		// 填入CMDSESSION，并放入CONEXT对象.
		if (isFileTask) {
			// isFileTask selects which setTaskCmd overload links this session: keyed by the file
			// task id, or by the task id with the arguments reversed.
			this.context.setTaskCmd(this.context.getFileTaskId(), this);
		} else {
			this.context.setTaskCmd(this, this.context.getTaskId());
		}
		// CMD
		return this.createTask(context, body);

	}

	/**
	 * 
	 * 设置CMDSESSION的状态.
	 * 
	 * @params: cmdState
	 * @returns: void
	 */
	public void setRunState(short cmdState) {
		// 将当前时间转为状态时间
		this.timeState = new Date();
		// State codes set in these files: 1 on construction, 2 when sending and on clones, 4 on a
		// listener timeout, 6 after a response is returned.
		this.cmdState = cmdState;
	}

	/**
	 * 
	 * CMDSESSION处理监听.开始执行任务，即检测执行超时时间.
	 * 
	 * @params: cmdListener
	 * @params: timeout
	 * @returns: void
	 */
	public void setListener(ResponseCallbackListener cmdListener, int timeout) {
		this.listener = cmdListener;
		// The timeout passed here replaces the listener's own wait limit, for example the 5
		// seconds UserServiceListener starts with.
		this.listener.setDefault_outtime(timeout);
	}

	/**
	 * 
	 * CMDSESSION回调处理，状态为正在执行.
	 * 
	 * @returns: void
	 */
	public void onRequest() throws RuntimeException {
		// 正在发送
		this.setRunState((short) 2);
		// 获取待处理的请求上下文
		RpcContext context = this.getContext();
		// 记录
		this.before();
		// 将请求命令封装及发送
		WRAPPERSEND.sendRequrestPg(context, this.getRequestMsg());
	}

	/**
	 * 
	 * 会话回调给调用方，等待调用结果.
	 * 
	 * @params: listener
	 * @params: timeOut
	 * @throws: InterruptedException
	 * @returns: Object
	 */
	public Object OnResponse(ResponseCallbackListener listener, int timeOut) throws InterruptedException {
		// 在回调监听方法中处理业务逻辑
		this.setListener(listener, timeOut);
		// 在请求中监听.
		return this.listener.getResponse(getContext());
	}

	/**
	 * Returns a blank session that shares no references with the original: listener, messages,
	 * context and times are cleared and only isLogOn is carried over, then a new birth time and
	 * state 2 are set.
	 */
	@Override
	public Object clone() {
		CmdSession concrete = null;
		try {
			concrete = (CmdSession) super.clone();
			concrete.listener = null;
			concrete.timeBorn = null;
			concrete.timeState = null;
			// cmdState
			concrete.cmdState = 0;
			concrete.requestMsg = null;
			concrete.responseMsg = null;
			concrete.context = null;
			concrete.setTimeBorn(new Date());
			concrete.setRunState((short) 2);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return concrete;
	}

	public Date getTimeBorn() {
		return timeBorn;
	}

	public short getCmdState() {
		return cmdState;
	}

	public Date getTimeState() {
		return timeState;
	}

	public CmdMsg getRequestMsg() {
		return requestMsg;
	}

	public CmdMsg getResponseMsg() {
		return responseMsg;
	}

	public RpcContext getContext() {
		return context;
	}

	public ResponseCallbackListener getListener() {
		return listener;
	}

	public void setRequestMsg(CmdMsg requestMsg) {
		this.requestMsg = requestMsg;
	}

	public void setResponseMsg(CmdMsg responseMsg) {
		this.responseMsg = responseMsg;
	}

	public void setTimeBorn(Date timeBorn) {
		this.timeBorn = timeBorn;
	}

	/**
	 * Each hook wrapper calls DEFHOOK only when isLogOn is true and prints any RuntimeException,
	 * so hook failures never stop the command.
	 */
	public void createTime() {

		try {
			if (isLogOn)
				DEFHOOK.create(context);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by onRequest after state 2 is set and before the request is sent.
	 */
	public void before() {

		try {
			if (isLogOn)
				DEFHOOK.before(context);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void afterTime() {

		try {
			if (isLogOn)
				DEFHOOK.after(context);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void retReceiveTime() {

		try {
			if (isLogOn)
				DEFHOOK.retReceive(context);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	public void writeTime() {
		try {
			if (isLogOn)
				DEFHOOK.write(context);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
