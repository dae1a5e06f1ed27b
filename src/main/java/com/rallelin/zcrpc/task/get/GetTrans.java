/*
 * Runs one file download in a fixed order: a first request, then an optional ack, then repeated
 * block requests, then content submit. All state is read from and written to the file task:
 * progress state, percent, file context and RPC context. When the server reports a file as not
 * created yet, certain task-name prefixes fetch their data from DownLoadBaseDataTask instead and
 * push it through DataContent. Other prefixes sleep 20 s and retry. The block loop walks from the
 * last block down to 0 and skips finished blocks. It sends each window to the control flow's
 * concurrent service and waits briefly after each full pass before starting over.
 */
package com.rallelin.zcrpc.task.get;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.DownLoadBaseDataTask;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcrpc.async.FileListener;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.protocol.transmiss.FileCmd;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.protocol.udpclient.wrapper.DefaultRequest;
import com.rallelin.zcrpc.task.BlockData;
import com.rallelin.zcrpc.task.BlockWindows;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.ResWindows;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class.Name : GetTrans
 */
public class GetTrans implements InterfaceTask.IFileDataTrans {
	private static final ILogUtils LOGGER = LogFactory.getLogger(GetTrans.class);

	/**
	 * One command builder shared by every GetTrans. It builds the get, ack and multi-block data
	 * sessions.
	 */
	public final static FileCmd FILECMD;

	InterfaceTask.IDataContent dataContent;
	private InterfaceTask.IFileTask fileTask;
	private FileBody fileBody;
	private InterfaceTask.IControlFlow<Integer> controlFlow;

	/**
	 * Passed as the timeout to getResponse in request.
	 */
	public final static int CMD_TIME_OUT = 5;
	/**
	 * Incremented once for each full pass that ends in waitEvent.
	 */
	private AtomicInteger numTry = new AtomicInteger(0);
	private static final String TAG=GetTrans.class.getSimpleName();
	/**
	 * Milliseconds slept before retrying a not-yet-created file, 20 s.
	 */
	private static final int NOT_CREATE_WAIT_TIME=20000;
	static {
		FILECMD = new FileCmd();
	}

	public GetTrans(InterfaceTask.IFileTask fileTask) {
		this.fileTask = fileTask; 
		this.fileBody = fileTask.fileBody();
		controlFlow = (InterfaceTask.IControlFlow<Integer>) fileTask.controlFlow();
	}

	/**
	 * A send failure is swallowed and the response is still awaited. If the wait is interrupted,
	 * the event is reported to the task state and null is returned.
	 */
	public final Object request(CmdSession session, String traceInfo) {
		Object object = null;
		try {
			DefaultRequest request = new DefaultRequest(session);
			try {
				request.sendRequest();
			} catch (Exception e) {
				// 发送失败时仍等待响应，超时由 getResponse 处理
			}
			object = request.getResponse(new FileListener(), CMD_TIME_OUT);
		} catch (InterruptedException e) {
			e.printStackTrace();
			fileTask.taskState().onInterruptEvent(traceInfo, e);
		}
		return object;
	}

	/**
	 * True when the file context is empty or every block is done. The first and ack phases use it
	 * to stop early.
	 */
	private final boolean isOverBlkDataTrans() {
		return fileTask.fileContext().isFileEmpt() || fileTask.percent().isFinished();
	}

	//当文件第一次收到后，会返回文件首包数据
	private final void firstContext(CmdSession session) {
		Log.i(TAG, "com.rallelin.zcrpc.task.get.GetTrans.firstContext: "+fileTask.fileBody().taskName());
		Object content = null;
		// Loops until the thread or task is interrupted, the job is finished, the state is
		// _DATA_OVER, a response arrives while the state is _RESPONSE, or the transfer is over.
		do {
			if (Thread.currentThread().isInterrupted()) {
				break;
			}

			if (fileTask.isTaskInterrupted() || fileTask.isFinishedJob() || fileTask.fileState() == ProgressState._DATA_OVER) {
				break;
			}
			// The state is set to _REQUEST before sending, so the exit check below only passes if
			// handling the response moved it on to _RESPONSE.
			fileTask.taskState().setTaskState(ProgressState._REQUEST, JobState._START_2);
			content = request(session, "FILE_TASK_GET");
			DefaultRequest.clearContext(session.getContext());

			if ((content != null && fileTask.fileState() == ProgressState._RESPONSE) || isOverBlkDataTrans()) {
				break;
			}
			//当文件还未生成时，按文件名走实时更新接口获取。
			if(fileTask.fileState() == ProgressState._NOT_CREATE){
				if(session.getContext().getFileTaskName().startsWith("train_dir")){
					LOGGER.error("检测到车次信息未生成，走实时更新接口");
					// The fallback only runs when the list is non-null and non-empty; otherwise
					// the loop sleeps 20 s and asks the server again.
					List list=DownLoadBaseDataTask.getInstance().getTrainDir();
					if(list!=null&&list.size()>0){
						dataContent=dataContent(fileBody.fileType());
						// dataContent returns DataContent only for _SYNC_FILE_DOWNLOAD, so async
						// or other types fall through to the sleep branch.
						if(dataContent instanceof DataContent){
							fileTask.taskState().setTaskState(ProgressState._DATA_SUCC, JobState._START_2);
							((DataContent)dataContent).callbackEvent(list);
						}else{
							threadSleep(NOT_CREATE_WAIT_TIME);
						}
					}else{
						threadSleep(NOT_CREATE_WAIT_TIME);
					}
				}else if (session.getContext().getFileTaskName().startsWith("stop_time")){
					LOGGER.error("检测到停靠站信息未生成，走实时更新接口");
					List list2=DownLoadBaseDataTask.getInstance().getStopTimes();
					if(list2!=null&&list2.size()>0){
						dataContent=dataContent(fileBody.fileType());
						if(dataContent instanceof DataContent){
							fileTask.taskState().setTaskState(ProgressState._DATA_SUCC, JobState._START_2);
							((DataContent)dataContent).callbackEvent(list2);
						}else{
							threadSleep(NOT_CREATE_WAIT_TIME);
						}
					}else{
						threadSleep(NOT_CREATE_WAIT_TIME);
					}
				}else if (session.getContext().getFileTaskName().startsWith("train_seat")){
					LOGGER.error("检测到定员站信息未生成，走实时更新接口");
					List list2=DownLoadBaseDataTask.getInstance().getDingyuan();
					if(list2!=null&&list2.size()>0){
						dataContent=dataContent(fileBody.fileType());
						if(dataContent instanceof DataContent){
							fileTask.taskState().setTaskState(ProgressState._DATA_SUCC, JobState._START_2);
							((DataContent)dataContent).callbackEvent(list2);
						}else{
							threadSleep(NOT_CREATE_WAIT_TIME);
						}
					}else{
						threadSleep(NOT_CREATE_WAIT_TIME);
					}
				}else if (session.getContext().getFileTaskName().startsWith("whole_seat_area")){
					LOGGER.error("检测到席位预览信息未生成，走实时更新接口");
					List list2=DownLoadBaseDataTask.getInstance().getSeatArea();
					if(list2!=null&&list2.size()>0){
						dataContent=dataContent(fileBody.fileType());
						if(dataContent instanceof DataContent){
							fileTask.taskState().setTaskState(ProgressState._DATA_SUCC, JobState._START_2);
							((DataContent)dataContent).callbackEvent(list2);
						}else{
							threadSleep(NOT_CREATE_WAIT_TIME);
						}
					}else{
						threadSleep(NOT_CREATE_WAIT_TIME);
					}
				}else if (session.getContext().getFileTaskName().startsWith("update_seat_area")){
					LOGGER.error("检测到席位更新信息未生成，走实时更新接口"+":"+fileTask.fileBody().taskName());
					// Finds the tele code whose stop-time number equals the station number. If
					// several match, the last one wins. With no match the code stays empty and the
					// loop sleeps.
					String stationNo=fileTask.fileBody().getStationNo();
					List<InterfaceParam.IStopTime> stopTimes= DbService.getInstance().getStopTimes();
					String teleCode="";
					for (int j = 0; j < stopTimes.size(); j++) {
						if(stationNo.equals(stopTimes.get(j).getNo()))
							teleCode=stopTimes.get(j).getTeleCode();
					}
					if(!TextUtils.isEmpty(teleCode)){
						List list2=DownLoadBaseDataTask.getInstance().updateSeatArea(teleCode);//车站代码
						if(list2!=null&&list2.size()>0){
							dataContent=dataContent(fileBody.fileType());
							if(dataContent instanceof DataContent){
								fileTask.taskState().setTaskState(ProgressState._DATA_SUCC, JobState._START_2);
								((DataContent)dataContent).callbackEvent(list2);
							}else{
								threadSleep(NOT_CREATE_WAIT_TIME);
							}
						}else{
							threadSleep(NOT_CREATE_WAIT_TIME);
						}
					}else{
						threadSleep(NOT_CREATE_WAIT_TIME);
					}
				}else if (session.getContext().getFileTaskName().startsWith("pass_infor_2011_07")){
					LOGGER.error("检测到通知单信息未生成:"+fileTask.fileBody().taskName());
					String stationNo=fileTask.fileBody().getStationNo();
					List<InterfaceParam.IStopTime> stopTimes= DbService.getInstance().getStopTimes();
					String teleCode="";
					for (int j = 0; j < stopTimes.size(); j++) {
						if(stationNo.equals(stopTimes.get(j).getNo()))
							teleCode=stopTimes.get(j).getTeleCode();
					}
					// Here an empty list is pushed, and only when isUpdateTime is true for the
					// station's tele code.
					if(!TextUtils.isEmpty(teleCode)&&DownLoadBaseDataTask.getInstance().isUpdateTime(teleCode)){
						List list2=new ArrayList<>();
						dataContent=dataContent(fileBody.fileType());
						if(dataContent instanceof DataContent){
							fileTask.taskState().setTaskState(ProgressState._DATA_SUCC, JobState._START_2);
							((DataContent)dataContent).callbackEvent(list2);
						}else{
							threadSleep(NOT_CREATE_WAIT_TIME);
						}
					}else{
						threadSleep(NOT_CREATE_WAIT_TIME);
					}
				}else{
					threadSleep(NOT_CREATE_WAIT_TIME);
				}
			}
			// Each retry uses a fresh session copied from the task context, so the next request
			// carries no state from this attempt.
			session = DefaultRequest.copySession(fileTask.context());
		} while (true);
		LOGGER.warn("[进度2 : ]" + fileTask.taskRunDetail());
	}

	@Override
	public void firstRequest() {
		Log.i(TAG, "com.rallelin.zcrpc.task.get.GetTrans.firstRequest: ");
		// Async downloads only initialise the command with the body's command list and skip the
		// first-context loop.
		if(fileBody.fileType()==BmType.FileType._ASYNC_FILE_DOWNLOAD){
			new CmdSession().initCmd(fileTask.context(),fileBody.cmdBodys(),true);
		}else{
			firstContext(FILECMD.cmdFile_get(fileTask.context()));
		}
	}

	/**
	 * Builds an ack window holding blocks 0 to windowsNum-1. For example, windowsNum 3 gives
	 * blocks 0, 1 and 2.
	 */
	private final InterfaceTask.IBlockWindows ackBlkWindowsByWindows(InterfaceParam.IFileContext fileContext, ResWindows resWindows) {
		InterfaceTask.IBlockWindows blkWindows = new BlockWindows(resWindows.windowsNum());
		for (int blkNo = 0; blkNo < resWindows.windowsNum(); blkNo++) {
			BlockData block = new BlockData(fileContext, blkNo);
			blkWindows.addBlkData(block);
		}
		return blkWindows;
	}

	/**
	 * Skipped when interrupted or already over. Otherwise the state goes _ACK, then the ack
	 * command is built, then the context is cleared, then the state goes _RES_ACK.
	 */
	private final void ackFile() throws RuntimeException {
		if (Thread.currentThread().isInterrupted())
			return;
		if (fileTask.isTaskInterrupted() || isOverBlkDataTrans())
			return;

		fileTask.taskState().setTaskState(ProgressState._ACK, JobState._START_2);
	
		InterfaceTask.IBlockWindows ackBlkWindows = ackBlkWindowsByWindows(fileTask.fileContext(), resWindows());

		CmdSession session = FILECMD.cmdFile_ack(fileTask.context(), ackBlkWindows);
		DefaultRequest.clearContext(session.getContext());
		fileTask.taskState().setTaskState(ProgressState._RES_ACK, JobState._START_2);
		LOGGER.warn("[进度3 : ]" + fileTask.taskRunDetail());
	}

	/**
	 * Walks down from blkIndex and adds unfinished blocks until the window is full or block 0 is
	 * added, then returns one below the last index examined. Trace: start 9, window of 2, block 8
	 * finished. Block 9 is added, 8 is skipped, 7 fills the window, and the result is 6. A
	 * negative result, either -1 (block 0 added) or -2 (walked past 0), ends the pass.
	 */
	private final int nextBlockWindows(InterfaceTask.IBlockWindows blockWindows, int blkIndex) {
		boolean isBlkFinished = false;
		do {
			if (blkIndex < 0) {
				break;
			}
			isBlkFinished = fileTask.percent().isBlkFinished(blkIndex);
			if (!isBlkFinished) {
				BlockData block = new BlockData(fileTask.fileContext(), blkIndex);
				blockWindows.addBlkData(block);
				if (blkIndex == 0 || blockWindows.isFull()) {
					break;
				}
			}
			blkIndex--;
		} while (true);
		return blkIndex-1;
	}

	/**
	 * An empty window sends nothing. Otherwise the request runs on the control flow's concurrent
	 * service and is not awaited here.
	 */
	private final void mDataTrans(InterfaceTask.IBlockWindows blockWindows) throws RuntimeException {
		if (blockWindows.size() == 0) {
			return;
		}
		fileTask.taskState().setTaskState(ProgressState._REQ_BLK_DATA, JobState._START_2);
		CmdSession session = FILECMD.cmdFile_get_m_data(fileTask.context(), blockWindows);
		DefaultRequest request = new DefaultRequest(session);
		controlFlow.concurrentTransService().execute(request);
	}

	/**
	 * Blocks on the control flow's acquire, which paces the loop. An interrupt is reported to the
	 * task state and not rethrown.
	 */
	private final void controler(String traceInfo) {
		InterfaceTask.IControlFlow controlFlow = this.controlFlow;
		try {
			controlFlow.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			fileTask.taskState().onInterruptEvent(traceInfo, e);
		}
	}

	/**
	 * The window capacity is read again each round, so the flow control can change how many blocks
	 * go into one request.
	 */
	private final InterfaceTask.IBlockWindows blockWindowsByRate() {
		int windowSize = controlFlow.blkStrategy();
		LOGGER.info("窗口大小blockWindowsByRate:"+windowSize);
		return new BlockWindows(windowSize);
	}

	/**
	 * Waits up to 50 × 10 ms, about 500 ms, and ends early once the task is interrupted or
	 * finished.
	 */
	private void waitEvent() {
		LOGGER.error("开始等待下次发送");
		numTry.addAndGet(1);
		fileTask.context().countTaskTimes();
		for (int i = 0; i < 10 * 5; i++) {
			if (fileTask.isTaskInterrupted() || fileTask.percent().isFinished()) {
				LOGGER.info("检测到文件传输任务已完成，结束等待：等待用时="+(i+1)*10);
				break;
			}
			SystemClock.sleep(10);
		}
		LOGGER.warn("[启动容错处理]" + fileTask.taskRunDetail());
	}

	//不停息请求 到任务请求完成或结束
	private final void mDataTrans() {
		final int maxBlkNum = fileTask.percent().sumBlkNum();
		LOGGER.info("com.rallelin.zcrpc.task.get.GetTrans.mDataTrans()协议优化命令.并发数据分块传输.循环传输文件分块数据.总块数="+maxBlkNum);
		// Requests start from the last block. For example, 20 blocks give a start index of 19.
		int blkIndex = maxBlkNum - 1;
		long uptime=System.currentTimeMillis();
		int requestCount=1;
		do {
			if (Thread.currentThread().isInterrupted()){
				break;
			}
			// The loop only ends on interruption, completion or _DATA_OVER. Passes repeat until
			// then, re-requesting only the blocks still unfinished.
			if (fileTask.isTaskInterrupted() || fileTask.percent().isFinished() || fileTask.fileState() == ProgressState._DATA_OVER) {
				LOGGER.info("检测到文件传输任务已完成，不再发送");
				break;
			}

			InterfaceTask.IBlockWindows blockWindows = blockWindowsByRate();
			LOGGER.info("com.rallelin.zcrpc.task.get.GetTrans. 请求次数："+requestCount+++",currentIdx="+blkIndex+",用时:"+(System.currentTimeMillis()-uptime));
			uptime=System.currentTimeMillis();
			blkIndex = nextBlockWindows(blockWindows, blkIndex);
			LOGGER.info("com.rallelin.zcrpc.task.get.GetTrans. currentIdx="+blkIndex+",blockWindows.size()="+blockWindows.size());
			mDataTrans(blockWindows);
			// 一轮分块请求发完后等待，再从最后一块重新开始
			if (blkIndex < 0) {
				waitEvent();
				requestCount=1;
				// After the wait, the next pass rescans from the top, picking up blocks whose
				// earlier responses never arrived.
				blkIndex=maxBlkNum - 1;
			}else{
				// Pause between windows within a single pass.
				SystemClock.sleep(100);
			}
			// Acquires from the control flow after every window, including the first window of a
			// new pass.
			controler("GET_TASK_M");
		} while (true);
	}

	@Override
	public void secondData() {
		// Only sync downloads send the ack before the block loop.
		if(fileBody.fileType()==BmType.FileType._SYNC_FILE_DOWNLOAD){
			ackFile();
		}
		mDataTrans();
	}

	/**
	 * Maps sync to DataContent and async to DataContentAs. Any other type gives null.
	 */
	private final InterfaceTask.IDataContent dataContent(BmType.FileType type) {
		if (type == BmType.FileType._SYNC_FILE_DOWNLOAD ){
			return new DataContent(fileTask);
		}else if (type == BmType.FileType._ASYNC_FILE_DOWNLOAD) {
			return new DataContentAs(fileTask);
		}
		return null;
	}

	@Override
	public Object contentSubmit() {
		// Replaces any content object created by the not-created fallback in firstContext.
		dataContent = dataContent(fileBody.fileType());
		return dataContent.submit();
	}

	@Override
	public void execute() {
		firstRequest();
		// When the first phase has already ended the data, the block loop and submit are both
		// skipped.
		if (fileTask.fileState() == ProgressState._DATA_OVER) {
			return;
		}
		secondData();
		contentSubmit();
	}

	public final void threadSleep(int millis) {
		SystemClock.sleep(millis);
	}

	/**
	 * The ack window size comes from the task's break-point transfer state.
	 */
	public ResWindows resWindows() {
		return fileTask.breakPointTrans().resWindows();
	}
}
