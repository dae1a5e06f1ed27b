/*
 * Base class for file transfer tasks that ties one FileBody to an RPC context, a task state and a
 * session entry. The constructor takes a file table id from a shared counter, builds the
 * RpcContext and TaskState around that id, then calls onCreate to register the task with the
 * session manager for its file type. startTask hands run to the subclass's executor. run moves
 * through onStarte, fileTaskAcquire and fileDataTrans, and always finishes with release,
 * timeOutEvent and onDestroy. Most status queries delegate to the TaskState; subclasses supply
 * locking, the transfer itself, the executor, release and timeout handling.
 */
package com.rallelin.zcrpc.task;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.InterfaceState;
import com.rallelin.zcrpc.task.progress.TaskState;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;
import com.rallelin.zcrpc.task.progress.view.IViewProgress;

import java.util.Random;
import java.util.concurrent.ExecutorService;

public abstract class AbstractTask implements InterfaceTask.ITask, InterfaceTask.IFileTask {
	private static final ILogUtils LOGGER= LogFactory.getLogger(AbstractTask.class);
	/*初始化随机数*/
	private static Integer id=new Random().nextInt(995)+1;
	// 文件传输敏感资源
	private final String fileLock = new String("lock");
	/* 本地的文件类型*/
	private BmType.FileType fileType;
	/*文件信息*/
	private  FileBody fileBody;
	/*文件上下文*/
	private InterfaceParam.IFileContext fileContext;
	/* rpc 请求上下文 */
	private RpcContext context;
	/*RPC任务状态*/
	private TaskState taskState;
	/*获取文件随机ID*/
	private synchronized static final int  nextFileContextId(){
		// The method is static synchronized, so callers are serialized on the class. Each call
		// adds a random step of 2 to 6 and wraps to 2 once the id reaches 999. For example, 996
		// plus 4 gives 1000, so the id returned is 2.
		synchronized (id) {
			int  temp=new Random().nextInt(5)+2;
			id+=temp;
			if(id>=999){
				id=2;
			}
			return id;
		}
	}

	@Override
	public final FileBody fileBody(){
		return fileBody;
	}

	@Override
	public final InterfaceParam.IFileContext fileContext(){
		return fileContext;
	}

	@Override
	public InterfaceState.IPercent percent(){
		return taskState.percent();
	}

	@Override
	public final TaskState taskState(){
		return taskState;
	}

	@Override
	public final JobState runStatus(){
		return taskState.jobState();
	}

	@Override
	public final ProgressState fileState() {
		return taskState.state();
	}

	@Override
	public final RpcContext context(){
		return context;
	}

	@Override
	public IFileProgress fileProgress(){
		return taskState.fileProgress();
	}

	@Override
	public final String taskRunDetail(){
		// Writes the task state text followed by a context array of task times, file task id and
		// task name.
		final StringBuffer stringBuffer=new StringBuffer();
		stringBuffer.append("{");
		stringBuffer.append("\""+toString()+",");
		stringBuffer.append("\"context\":[" +
				context.getTaskTimes()+
				","+
				context.getFileTaskId()+
				","+
				context.getFileTaskName()+
				"]\",");
		// The buffer always ends with the comma appended above, so that comma is dropped before
		// the closing brace.
		if(stringBuffer.length()>1){
			stringBuffer.deleteCharAt(stringBuffer.toString().length()-1);
		}
		return stringBuffer.append("}").toString();
	}

	@Override
	public String toString() {
		return taskState.toString();
	}

	/**
	 * 任务
	 * @param context
	 * @param fileBody
	 * @param iPercent
	 */
	public AbstractTask(CommCmd.Cmd context,FileBody fileBody,IViewProgress iPercent){
		// The id is fetched first because both the RpcContext and the TaskState are keyed by it.
		// onCreate runs last so the task is registered only after its fields are set. A subclass
		// override of onCreate runs before the subclass's own constructor body.
		final int fileTableId=nextFileContextId();//获取新的文件表ID
		final String taskName=fileBody.fileAttribute().taskName();
		this.fileType=fileBody.fileType();
		this.fileBody=fileBody;
		this.fileContext=fileBody.fileContext();
		this.context=new RpcContext(context,"service-context002");//初始化请求上下文
		this.context.initFile(fileTableId, taskName, fileBody,fileBody.cmdBodys());//加入文件信息
		this.taskState=TaskState.newTaskState(fileTableId,fileBody, iPercent);//添加任务状态
		this.onCreate();
	}

	@Override
	public String fileLock(){
		return fileLock;
	}

	@Override
	public InterfaceState.IBreakpoint breakpoint(){
		return taskState.percent();
	}

	@Override
	public boolean isFileTaskTimedOut() {
		// Reports a timeout only when data transmission has started and the percent tracker also
		// reports a timeout; a timeout before transmission starts returns false.
		boolean result1=taskState().monitor().isStartTransmissionData();
		boolean result2=hasTimeouted();
		if(result1 && result2 ){
			LOGGER.error("[File_TimeOut]==="+toString());
			return true;
		}
		return false;
	}

	@Override
	public boolean isTaskInterrupted(){
		return runStatus().isInterrupted();
	}

	@Override
	public boolean hasTimeouted() {
		return taskState.percent().hasTimeouted();
	}

	@Override
	public boolean isFinishedJob(){
		return taskState.monitor().isFinishedJob();
	}

	/**
	 * 任务具体执行
	 */
	@Override
	public void run() {
		// Any RuntimeException from the three steps is logged and marks the task _ERROR /
		// _ERR_BREAK_3 instead of propagating. The finally block runs cleanup on success and
		// failure alike.
		try {
			onStarte();//1初始化任务线程
			fileTaskAcquire();//2 判断是否命令执行权
			fileDataTrans(this);//3 文件数据传输
		}catch(RuntimeException runtimeException){
			runtimeException.printStackTrace();
			taskState().setTaskState(ProgressState._ERROR,JobState._ERR_BREAK_3);
			LOGGER.error("[file task run ERROR.........]"+fileBody().tableName()+runtimeException.getMessage());
		}finally {
			release();//5 释放资源
			timeOutEvent();//6 超时处理
			onDestroy();//7 结束任务
		}
	}
	/**构建任务对象添加到session中*/
	@Override
	public void onCreate() {
		LOGGER.debug("[file task run onCreate........]"+taskRunDetail());
		sessionManager(fileType.getValue()).addTask(this,"service-session003");
	}
	/**执行任务*/
	@Override
	public void onStarte() {
		taskState.setTaskState(ProgressState._START,JobState._START_2);
		LOGGER.debug("[file task run onStarte........]"+taskRunDetail());
	}
	/**取消任务，释放资源*/
	@Override
	public void onStop() {
		// A job state outside the valid interval is only logged; the state is left unchanged.
		if(!taskState.jobState().isValidInterval()){
			LOGGER.error("[file task run onStop........]"+taskRunDetail());
			return;
		}
		taskState.cancelTaskState();//取消任务运行状态
		LOGGER.info("[file task run onStop........]"+taskRunDetail());
	}
	/**销毁任务*/
	@Override
	public void onDestroy() {
		LOGGER.info(String.format("[file task run onDestroy......%s]", toString()));
		//取消session文件任务
		if(fileProgress()!=null){
			sessionManager(fileType.getValue()).cancelTask(fileProgress(),"service-session003");
		}
		//关闭线程池
		if(getFileService()!=null){
			// Shutting down the executor means it accepts no further tasks, so startTask on the
			// same service afterwards is rejected by the ExecutorService.
			getFileService().shutdown();
		}
	}

	/**
	 * Removes the task from its file-type session, then cancels the "context_cmd" session entry
	 * keyed by the file task id.
	 */
	public void clearContext() {
		//清空session
		sessionManager(fileType.getValue()).removeTask(this,"service-session003");
		//清空上下文
		sessionManager("context_cmd").cancelTask(context.getFileTaskId(),"service-session003");
	}


	public void startTask() {
        // startTask requires getFileService to return an executor; if it returns null, startTask
        // throws RpcException and nothing runs.
        if(getFileService()==null){
            throw new RpcException("执行任务服务 null,请设置.");
        }
		getFileService().execute(this);
	}

	public void stopTask() {
		// Unlike onStop, stopTask cancels without checking whether the job state is in the valid
		// interval.
		taskState.cancelTaskState();//取消任务运行状态
	}

	@Override
	public final SessionFactory.SessionManager sessionManager(String key){
		return SessionFactory.getInstance().getManager(key);
	}

	/**获取文件存储类型*/
	public final BmType.BmTable bmTable(){
		return fileBody.fileAttribute().fileParam().table();
	}

	/**获取任务超时时间*/
	public int timeoutTime() {
		return taskState.percent().timeoutTime();
	}

	/**获取任务运行的时间*/
	public int useTime() {
		return taskState().useTime();
	}

	/**
	 * 线程休眠
	 * @param sleepTime
	 */
	public final void threadSleep(int sleepTime){
		try {
			// An interrupt during the sleep is reported to the task state as a "THREAD_SLEEP"
			// interrupt event instead of being rethrown, and the method then returns normally.
			Thread.sleep(sleepTime);
		} catch (InterruptedException interrup) {
			interrup.printStackTrace();
			taskState().onInterruptEvent("THREAD_SLEEP",interrup);
		}
	}

	/**
	 * 文件数据传输
	 * @param fileTask
	 */
	public abstract void fileDataTrans(InterfaceTask.IFileTask fileTask);

	/**
	 * 文件获取拥有锁
	 */
	public abstract void fileTaskAcquire();

	/**
	 * 文件任务回调
	 */
	@Override
	public Object fileTaskCallback(){
		// The default callback has no result; subclasses override it to return one.
		return null;
	}

	/**
	 * 释放锁
	 */
	public abstract void fileTaskRelease();

	/**获取任务线程池*/
	public abstract ExecutorService getFileService();

	/**释放资源*/
	public abstract void release();

	/**超时处理*/
	public abstract void timeOutEvent();




}
