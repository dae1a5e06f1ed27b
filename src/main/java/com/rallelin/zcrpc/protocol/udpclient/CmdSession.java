/*
 * Holds the state of one command call: its RpcContext, the built Request, the wrapper that
 * receives the reply, and a run state stamped with the time it was last set. initCmd registers the
 * session on the context and queues the context with the "context_cmd" manager. setWrapperSend
 * must come before notifyResponse, and clone() gives a cleared session in the _PREPARED state.
 */
package com.rallelin.zcrpc.protocol.udpclient;

import com.rallelin.zcrpc.aop.ConsumerHook;
import com.rallelin.zcrpc.aop.LogHook;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CmdState;
import com.rallelin.zcrpc.protocol.udpclient.request.IRequest;
import com.rallelin.zcrpc.protocol.udpclient.request.Request;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.protocol.udpclient.wrapper.WrapperRequest;

import java.util.Date;
import java.util.List;

public class CmdSession  implements Cloneable {
	static final ConsumerHook DEFHOOK = new LogHook();
	/**
	 * Mutable and static, so setCmdTimeOut changes the default for every session at once.
	 */
	public static int CMD_TIME_OUT = 5;		// 默认超时时间
	// 当前时间戳
	private Date timeBorn; 
	private Date timeState; 
	private RpcContext context;
	private IRequest request;
    private WrapperRequest   wrapperSend;
	private CmdState cmdState;
	private long currentTimeMillisKey;
    private int currentTimeSecondsKey;
    
    public static void setCmdTimeOut(int cmdTimeOut) {
    	CMD_TIME_OUT = cmdTimeOut;
    }
    
    public long timeMillisKey() {
        return currentTimeMillisKey;
    }
    public int timeSecondsKey() {
        return this.currentTimeSecondsKey;
    }
    /**
     * The argument is stored as the millisecond key, but the seconds key comes from the current
     * clock and not from the argument; with the clock at 90,500 ms, the seconds key becomes 90.
     */
    public void setCurrentTimeSecondsKey(long currentTimeMillisKey) {
        this.currentTimeMillisKey = currentTimeMillisKey;
        this.currentTimeSecondsKey = (int) (System.currentTimeMillis()/1000);
    }
	//===============构造函数===================
	public CmdSession() {
		this.timeBorn = new Date();
		// 初始化Session的状态
		setRunState(CmdState._PREPARED);
	}
	/**
	 * Every state change also records its time in timeState.
	 */
	public void setRunState(CmdState state) {
		this.timeState = new Date();
		this.cmdState = state;
	}
	public CmdState getRunState() {
		return this.cmdState;
	}
	/**
	 * Sets the tag bodies on the context before the request is built from it. The flag decides how
	 * the context stores this session: true keys it by the file task id, false passes the plain
	 * task id as the second argument.
	 */
	public CmdSession initCmd(RpcContext context, List<ICmdBody> bodies, boolean b) 
			throws RuntimeException{
		this.context = context;
		this.context.setTagBodys(bodies);
		if(b) {
			this.context.setTaskCmd(this.context.getFileTaskId(), this);
		} else {
			this.context.setTaskCmd(this, this.context.getTaskId());
		}
		return createTask(this.context, bodies);
	}
	
	private final CmdSession createTask(RpcContext ctx, List<ICmdBody> body)
			throws RuntimeException {
		this.request = new Request(ctx.getTaskId(), 
				ctx.getCmdNo(), body);
		// 将当前context指定任务队列
		SessionFactory.getInstance()
			.getManager("context_cmd").addTask(ctx, "service-session003");
		return this;
	}
	
	/**
	 * Stores the received bodies as JSON on the context, then hands the response to the wrapper;
	 * the argument must be an IResponse.
	 */
	public final void notifyResponse(Object resp){
		IResponse cmdBodies = (IResponse) resp;
		@SuppressWarnings("rawtypes")
		String recieveContext = CmdBody.tagListToJson
				((List) cmdBodies.cmdBodys()).toString();
		context.setRecieveBodyLog(recieveContext);
		this.wrapperSend.onResponse(resp);
	}
	
	// 要实现浅复制必须实现Cloneable接口
	@Override
	public Object clone() {
		// Shallow copy in which the per-call fields are cleared and both times are stamped again,
		// while the two time keys are copied unchanged. The copy ends in _PREPARED, and null is
		// returned only if cloning is refused.
		CmdSession csess = null;
		try {
			csess = (CmdSession) super.clone();
			csess.wrapperSend = null;
			csess.timeBorn = null;
			csess.timeState = null;
			csess.cmdState = CmdState._INIT;
			csess.request = null;
			csess.context = null;
			csess.timeBorn = new Date();
			csess.setRunState(CmdState._PREPARED);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return csess;
	}
	
	/**
	* 获取上下文
	 * @return the context
	 */
	public RpcContext getContext() {
		return context;
	}
	/**
	* 获取请求包
	 * @return the request
	 */
	public IRequest getRequest() {
		return request;
	}
	/**
	* 设置发送包装器
	 * @param wrapperSend the wrapperSend to set
	 */
	public void setWrapperSend(WrapperRequest wrapperSend) {
		this.wrapperSend = wrapperSend;
	}
	
	/**
	 * This method and the four below call the shared LogHook, catch any RuntimeException and print
	 * it, so a failing hook never breaks the command flow.
	 */
	public void createTime() {
		try {
			DEFHOOK.create(this.context);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	public void before() {
		try {
			DEFHOOK.before(this.context);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	public void afterTime() {
		try {
			DEFHOOK.after(this.context);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	public void retReceiveTime() {
		try {
			DEFHOOK.retReceive(this.context);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	public void writeTime() {
		try {
			DEFHOOK.write(this.context);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
}
