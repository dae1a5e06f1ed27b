/*
 * Drives one file download session from start to parsed rows. onCreate registers the session with
 * SessionFactory and runs it on its own single-thread executor. The transfer itself is a chain of
 * calls: a get request waits on one latch, an ack waits on a second, and runTask or runTask_m then
 * sends data requests for every block still flagged as missing, each gated by a semaphore permit.
 * updateFile writes each arriving block under a lock and saves the breakpoint record, so an
 * interrupted download can resume. Reaching state 9 lets onRead move, decompress, read and format
 * the file, and callbackEvent stores the rows.
 */
package com.rallelin.zcrpc.context;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcrpc.context.breakpoint.ContinuationDl;
import com.rallelin.zcrpc.context.breakpoint.DownloadFile;
import com.rallelin.zcrpc.context.breakpoint.FileCmd;
import com.rallelin.zcrpc.context.breakpoint.Icontinuation;
import com.rallelin.zcrpc.model.FileProgress;
import com.rallelin.zcrpc.model.ReqCounter;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.rate.ControParam;
import com.rallelin.zcrpc.rate.RateContext;
import com.rallelin.zcrpc.udpClient.IFileTask;
import com.rallelin.zcrpc.udpClient.WrapperSend;
import com.rallelin.zcrpc.udpClient.parts.BlockData;
import com.rallelin.zcrpc.udpClient.parts.FileDef;
import com.rallelin.zcrpc.udpClient.parts.FileHead;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.utils.BmType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Subclasses supply four hooks: the end-of-download step, the timeout event, the rate and window
 * parameters for a tag, and the executor that carries data requests.
 */
abstract class FileDlSession implements IFileSession,Runnable{

	private final static ILogUtils LOGGER = LogFactory.getLogger(FileDlSession.class);
	

	/** 创建和协议分析对象 */
	private final static FileCmd FILECMD = new FileCmd();
	
	/**
	 * One static instance is shared by every session; it builds head bytes and handles the
	 * breakpoint and data files on disk (create, validate, update, delete, copy, decompress,
	 * read).
	 */
	final static Icontinuation CONTINUATION = new ContinuationDl(new DownloadFile());

	/** 数据通讯协议ID 范围：10-999 */
	private static Integer id = 10;
	
	/** 上下文，例如Socket 通道 */
	private RpcContext context;
	
	/**
	 * Created in init, so the counter methods below need init to have run first.
	 */
	private ReqCounter dlCounter;
	
	/** 文件分块数安全信号 上行 窗口数 */
	private Semaphore fileGetData;

	/** 文件请求 CountDownLatch 1 */
	private final CountDownLatch fileGet = new CountDownLatch(1);
	
	/** 文件分块请求 CountDownLatch 1 */
	private final CountDownLatch fileAck = new CountDownLatch(1);
	
	/** 文件返回数据存储锁 本端锁，为通道锁线程安全 **/
	private String fileSessionLock = new String("lock");
	
	/** 文件数据下载异步通道 */
	private ExecutorService service = Executors.newSingleThreadExecutor();

	/**
	 * May be null; callbackEvent and insertDb then skip storing rows.
	 */
	private IFileTask fileTask;

	/** 文件定义 信息等*/
	private FileDef fileDef = new FileDef(1);

	/**
	 * Set by createFile when the reported file size is 0; empty files skip decompression and
	 * reading and count as finished.
	 */
	private boolean isFileEmpt;

	/**
	 * Filled from any thread through offerBlk and emptied by release to compute the average block
	 * time.
	 */
	private ConcurrentLinkedQueue<RateContext.ReqMData> queueReqs = new ConcurrentLinkedQueue<>();
	
	 /**
	  * Leaves context, dlCounter and the progress record unset; init must be called before any
	  * lifecycle or counter method is used.
	  */
	 FileDlSession() {
		super();
	}

	 FileDlSession(IFileTask fileTask,String taskName,FileHead fileHeadInfo,List<ICmdBody> fileStations){
		super();
		init(fileTask,taskName,fileHeadInfo,fileStations);
	}
	
	/**
	 * This method and the two after it only forward to dlCounter.
	 */
	@Override
	public void timeOutNumRecord(int bmSize) {
		dlCounter.timeOutNumIncrement(bmSize);
	}

	@Override
	public void responseRecord(boolean isDl,int lineNo) {
		dlCounter.responseRecord(isDl, lineNo);
	}
	
	@Override
	public void reqOnce(short msgType,boolean isDl) {
		dlCounter.reqOnce(msgType,isDl);
	}

	/**
	 * ConcurrentLinkedQueue needs no lock, so request threads can add entries while the session
	 * runs.
	 */
	@Override
	public void offerBlk(RateContext.ReqMData reqInfo) {
		queueReqs.offer(reqInfo);
	}
	
	/**
	 * This executor runs the session itself (run); data requests go to getExecutorService instead.
	 */
	ExecutorService getFileService(){
		return service;
	}
	
	/**
	 *  rpc-set-windows
	 */
	void setFileWindows(String tag){
		// Any other tag is ignored.
		if("rpc-set-windows".equals(tag)){
			ControParam args = getDlParam(tag);
			// Empties the old semaphore before it is replaced, so no further acquire on it can
			// succeed.
			if(getFileGetData() != null){
				getFileGetData().drainPermits();
			}
			int windows = args.getThreadNum();
			// The thread count is clamped to at least 1: a parameter of 0 gives 1 window, a
			// parameter of 4 gives 4.
			getFileDef().setThreadNum(windows < 1 ? 1 : windows);
			// The permit count equals the window count, which bounds how many data requests can be
			// outstanding at once.
			setFileGetData(new Semaphore(getFileDef().getThreadNum()));
			getFileDef().setRateWindows(args.getWindowsNumC());
		}
	}

	public void init(IFileTask fileTask,String taskName,FileHead fileHeadInfo,List<ICmdBody> fileStations){
		this.fileTask = fileTask;
		context = new RpcContext((short) 773);
		// nextFileContextId yields ids in 10..998, so concurrent sessions get distinct ids until
		// the counter wraps.
		context.initFile(nextFileContextId(),taskName,fileHeadInfo,fileStations);
		FileProgress fp = new FileProgress(context.getFileTaskId(),taskName,fileHeadInfo.getFile(),fileHeadInfo.getPath(),
				fileHeadInfo.getCompress_flag(),fileHeadInfo.getStation().getNo(),fileHeadInfo.getTable());
		fileDef.setProgress(fp);
		dlCounter = new ReqCounter(taskName);
		// State 0 marks a freshly initialised task in the progress record.
		setFileTaskState((short) 0);
	}

	@Override
	public IFileSession onCreate() {
		// The session is registered with the factory before its thread starts, so it can be found
		// while run executes.
		LOGGER.debug("[file task run onCreate........]"+this.getTaskDetail());
		SessionFactory.getInstance().addFileSession(this);
		getFileService().execute(this);
		return this;
	}

	@Override
	public void onStarte() {
		// Run status 2 is one of the two values (1 or 2) that make onStop act.
		setFileTaskState((short) 1);	
		getFileDef().setRunStatus(2);	
		LOGGER.debug("[file task run onStarte........]"+this.getTaskDetail());
	}

	@Override
	public void onStop(){
		// A session that is not running is left alone, so stopping twice, or after reading (3, 4)
		// or destroy (5), does nothing.
		if(fileDef.getRunStatus() != 2 
				&& fileDef.getRunStatus() != 1){
			return;
		}
		// shutdownNow interrupts the session thread, which makes a blocked await or acquire throw
		// InterruptedException.
		service.shutdownNow();
		// Run status 5 makes the next isFileStatusInterrupted call throw RPC_FILE_TASK_STOP.
		fileDef.setRunStatus(5);
		this.release();
		LOGGER.info("[file task run onStop........]"+this.getTaskDetail());
	}

	@Override
	public void onDestroy() {
		// Unlike onStop, this uses shutdown, which lets the running task finish.
		getFileDef().setRunStatus(5);
		getFileService().shutdown();
		LOGGER.info("[file task run onDestroy................................]");
	}

	@Override
	public void run() {
		// onRead runs only while list is still null; any RuntimeException becomes state 19, and
		// the finally block always runs the callback, the timeout hook and onDestroy in that
		// order.
		try {
			onStarte();
			if(list == null){
				list = this.onRead();
			}
		} catch (RuntimeException e) {
			setFileTaskState((short) 19);
			LOGGER.error("[file task run ERROR.........]"+this.getContext().getFileHead().getTable()
					+e.getMessage());
		} finally{
			callbackEvent(this.list);
			timeOutEvent();
			onDestroy();
		}
	}


	/**
	 * Parsed rows from onRead; stays null when processing fails or the file is not yet complete.
	 */
	public List<String[]> list;

	/**
	 * Sends the file request in state 2 and blocks until onFileGet opens the latch; with a count
	 * of 1, any later call returns at once.
	 */
	final void startFileDownload(WrapperSend commonSend) throws RuntimeException{
		if(Thread.currentThread().isInterrupted()){
			return ;
		}
		if(isFileStatusInterrupted()){
			return;
		}
		try {
			setFileTaskState((short) 2);
			// setcSession returns the sender, and run performs the send on this thread before the
			// wait starts.
			commonSend.setcSession(FILECMD.cmdFile_get(context)).run();
			// 等待ACK Order 序列
			fileGet.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Opening both latches and draining permits first keeps other threads from staying
			// blocked before onInterruptEvent throws.
			errRelease();
			this.onInterruptEvent("FILE_TASK_GET",e.getMessage());
		}
	}


	/*
	响应发送 ACK 给远守端启动传输报文
	 */
	final void startAckFileDownload(WrapperSend commonSend) throws RuntimeException {
		// Same pattern as startFileDownload, in state 5; it is skipped once the download is
		// complete or empty.
		if(Thread.currentThread().isInterrupted()){
			return ;
		}
		if(isFileStatusInterrupted() || isDownloadOver()){
			return;
		}
		try {
			setFileTaskState((short) 5);
			commonSend.setcSession(FILECMD.cmdFile_ack(
					context,
					fileDef.getSession_id(),
					fileDef.getWindow_amount()
					)).run();
			// 等待 DATA 返回信号
			fileAck.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
			errRelease();
			this.onInterruptEvent("FILE_TASK_ACK",e.getMessage());
		}
	}

	int getLeftBlockNum() {
		return fileDef.getLeftBlockNum();
	}

	int getBlockDataSizeByIdx(int idx){
		return fileDef.getBlockDataSizeByIdx(idx);
	}

	int getBlockOffsetByIdx(int idx){
		return fileDef.getBlockOffsetByIdx(idx);
	}


	/**
	 * 单包 正常分块 线程安全
	 * @param commonSend
	 * @param offsetIdx
	 * @param waitTime
	 */
	final void startGetDataDl(WrapperSend commonSend,int offsetIdx, int waitTime) throws RuntimeException{
		// Builds a one-element index list and block list for block offsetIdx and queues the
		// command on the subclass executor, so it returns before any reply arrives; the caller's
		// permit is not released here.
		if(Thread.currentThread().isInterrupted()){
			return ;
		}
		if(isFileStatusInterrupted() || isDownloadOver()){
			return;
		}
		setFileTaskState((short) 7);
		List<Integer> bl = new ArrayList<Integer>();
		bl.add(offsetIdx);
		List<BlockData> blist = new ArrayList<BlockData>();
		blist.add(new BlockData(fileDef.getBlkSize(),fileDef.getFile_size(),1,offsetIdx,
				getBlockDataSizeByIdx(offsetIdx)));
		CmdSession svErSession = FILECMD.cmdFile_getdata(
				context,
				fileDef.getSession_id(),
				bl,
				blist,
				fileDef.getCompress_flag(),
				waitTime);
		getExecutorService().execute(commonSend.setcSession(svErSession));
	}


	/**
	 * Scans the missing-block flags from the last index down to 0 and sends one request per
	 * missing block. Example: five blocks with flags [0,1,0,1,1] send indexes 4, 3 and 1, giving
	 * retryBlockSum 3. isEnd only adds start and end log lines for a retry pass.
	 */
	void runTask(WrapperSend commonSend,int retryCount,boolean isEnd) throws RuntimeException{
		int leftNum = getLeftBlockNum();
		if(isEnd) {
			LOGGER.warn("[容错处理开始]{["+"第" + retryCount
					+"次, 剩余"+(leftNum)+"个分块], "+fileDef.getProgress().getTaskName()+"}");
		}
		int retryBlockSum = 0;
		try{
			for (int j = fileDef.getFile_amount() - 1; j >=0; j--) {			
				if(Thread.currentThread().isInterrupted()){
					return ;
				}
				if(isFileStatusInterrupted() || isDownloadOver()){
					return;
				}
		   		if(fileDef.getLackSequenceIds()[j] != 0){
		   			try {
		   				//{线程窗口 n,限速一秒窗口 m} n<m
						this.getFileGetData().acquire();
					} catch (InterruptedException e) {
						e.printStackTrace();
						// onInterruptEvent always throws, so the scan ends here; the finally block
						// still logs.
						this.onInterruptEvent("RUNTASK",j+"",e.getMessage());
					}
					// Checked again after acquire, because the download may have finished or been
					// stopped while this thread waited.
					if(isFileStatusInterrupted() || isDownloadOver()){
						return;
					}
		   			retryBlockSum ++;
		   			// The wait time is read for every block, so rate changes take effect in the
		   			// middle of a scan.
		   			startGetDataDl(commonSend,j,getDlParam("rpc-set-windows-rate").getWaitTime());
		   		}
		   	}
		}finally{
			if(isEnd) {
		   		LOGGER.warn("[容错处理结束]{[第" + retryCount
						+ "次,共" + retryBlockSum + "个分块], " + fileDef.getProgress().getTaskName() + "}");
			}
		}
	}


	
	/**
	 * 多分块请求 线程安全
	 * @param commonSend
	 * @param waitTime
	 * @param blockDataList
	 */
	final void startGetdataMdl(WrapperSend commonSend,
			int waitTime,
			List<BlockData> blockDataList) throws RuntimeException{
		// Multi-block form of startGetDataDl: the indexes are taken from the blocks in list order,
		// and the command is queued asynchronously.
		if(Thread.currentThread().isInterrupted()){
			return ;
		}
		if(isFileStatusInterrupted() || isDownloadOver()){
			return;
		}
		setFileTaskState((short) 7);
		List<Integer> list = new ArrayList<Integer>();
		for(BlockData blockData : blockDataList){
			list.add(blockData.getIdx());			
		}
		CmdSession getDataSession = FILECMD.cmdFile_get_m_data(
				context,
				fileDef.getSession_id(),
				list,
				blockDataList,
				fileDef.getCompress_flag(),
				waitTime);
		getExecutorService().execute(commonSend.setcSession(getDataSession));
	}


	/**
	 * Groups missing blocks into batches of slideNum and takes one permit per batch. Example:
	 * slideNum 3 with missing indexes 9, 7, 6, 2 and 0 sends [9,7,6] when j reaches 6 and [2,0]
	 * when j reaches 0.
	 */
	void runTask_m(WrapperSend commonSend,int retryCount,boolean isEnd) throws RuntimeException{
		ControParam cp = getDlParam("rpc-set-windows-rate");	
		int	mInc = cp.getSlideNum();
		int	cantNum = cp.getWaitTime();
		

		try{
			int off = fileDef.getFile_amount() - 1;
			List<BlockData> retryFilesBl = new ArrayList<BlockData>();
			for (int j = off; j >=0; j--) {				
				if(Thread.currentThread().isInterrupted()){
					return ;
				}
				if(isFileStatusInterrupted() || isDownloadOver()){
					return;
				}
				
				if(fileDef.getLackSequenceIds()[j] != 0){				
					BlockData fileBlk = new BlockData(fileDef.getBlkSize(),
							fileDef.getFile_size(),
							mInc,
							j, getBlockDataSizeByIdx(j));					
		   			retryFilesBl.add(fileBlk);
					if(retryFilesBl.size() >= mInc ||
							(j <=0 && retryFilesBl.size() != 0) ){

						int flgNum = 0;
						try {
							//{n,m} n<m 并发窗口阻塞 n 控制程序能耗和网络吞吐
							this.getFileGetData().acquire();
						} catch (InterruptedException e) {
							e.printStackTrace();
							// The pending batch is discarded before onInterruptEvent throws.
							retryFilesBl.clear();
							this.onInterruptEvent("RUNTASK_M",retryFilesBl.toString(),e.getMessage());
						}

						// The batch is copied first, so clearing retryFilesBl for the next batch
						// cannot change the list held by the queued command.
						List<BlockData> indexFilesBl2 = new ArrayList<BlockData>();
						for(int f = flgNum; f < retryFilesBl.size(); f++){
							indexFilesBl2.add(retryFilesBl.get(f));
						}
						retryFilesBl.clear();
						startGetdataMdl(commonSend,cantNum,indexFilesBl2);
						// 传输自适应控制
						cp = getDlParam("rpc-set-windows-rate");	
						mInc = cp.getSlideNum();
						cantNum = cp.getWaitTime();
						
					}else{
						continue;
					}
		   		}
		
		   	}	
	
		}finally{
			// A retry pass counts one error and logs the remaining blocks with the thread and rate
			// window settings.
			if(isEnd){
				dlCounter.errorsIncrement();
		   		LOGGER.warn("[容错处理结束]{[第"+retryCount+"次, 剩余"
				   +getLeftBlockNum()+"个分块],[" +
				   getFileDef().getThreadNum()+","+getFileDef().getRateWindows()+"],"
						+fileDef.getProgress().getTaskName()+"}");
			}
		}
	}

	/**
	 * 释放资源并统计请求平均耗时
	 */
	final void release(){
		// The subclass hook runs first, then permits are drained so no further data request gets
		// one, before the factory drops the session and its command sessions.
		fileRunDlOver();
		getFileGetData().drainPermits();
		SessionFactory.getInstance().runFileTaskOver(this);
		SessionFactory.getInstance().removeFileAllCsession(getContext().getFileTaskId());
		fileDef.getProgress().counterInfo(dlCounter);
		int size = 0;
		long average = 0L;
		long totalTime = 0L;
		while(!queueReqs.isEmpty()){
			RateContext.ReqMData data = queueReqs.poll();
			if(data != null){
				totalTime+=data.averageBlkTime();
				size++;
			}
		}
		// The size counts the entries drained. Example: totals of 300 over 3 entries give 100.
		// An empty queue gives 0.
		if(size > 0){
			average = totalTime / size;
		}
		// The queue is empty at this point because the loop above drained it.
		LOGGER.info("["+average+"]"+queueReqs.toString());
	}

	/**
	 * The head bytes, built from task name, size and block count, form the prefix of every
	 * breakpoint record and are compared on resume.
	 */
	final void setHeadByte(int fsize,int fileAmount){
		fileDef.setTimeout_time(getLeftBlockNum());
		byte[] headByte = CONTINUATION.createHeadInfo(context.getFileTaskName(),
				fsize, fileAmount);
		fileDef.setHeadByte(headByte);
	}

	/**
	 * 下载文件本地落地
	 */
	@Override
	public final void createFile(){
		// The breakpoint record is the head bytes followed by one flag byte per block. With no
		// record a fresh file is created; with a valid record the flags are restored; with an
		// invalid record both files are deleted and recreated.
		setHeadByte(fileDef.getFile_size(), fileDef.getFile_amount());
		// 下载窗口设置 - 视具体网络情况
		context.initFileDef(fileDef.getTerm_wait_time(),fileDef.getRateWindows(),
				new ArrayList<>(),new ArrayList<>());
		dlCounter.setLeftCount(getLeftBlockNum(),fileDef.getFile_amount());
		// 文件大小为0的情况
		if( 0 == fileDef.getFile_size()){
			isFileEmpt = true;
			setFileTaskState((short) 9);	
		}
		FileHead fileHead = context.getFileHead();
		byte[] bpintBytes = CONTINUATION.onloadPoint(
				context.getFileTaskName(), fileHead.getPath(), fileHead.getFile(), fileHead.getTable());
		// 断点文件不存在
		if(bpintBytes.length == 0){
			CONTINUATION.createFile(context.getFileTaskName(), fileHead.getPath(), 
					fileHead.getFile(), fileDef.getFile_size(), fileDef.getFile_amount(), fileHead.getTable());
			return;
		}
		// 返回漏包序列断点数，否则-1
		int eValue = CONTINUATION.validatePoint(context.getFileTaskName(), fileHead.getPath(), 
				fileHead.getFile(),fileDef.getFile_amount(), fileDef.getHeadByte(),bpintBytes);

		if(eValue >= 0){//断点校验通过，恢复漏包序列
			// Example: with 16 head bytes and 4 blocks, record bytes 16 to 19 become the
			// missing-block flags.
			byte[] lackIndexBs = new byte[fileDef.getFile_amount()];
			System.arraycopy( bpintBytes, fileDef.getHeadByte().length, 
					lackIndexBs, 0, fileDef.getFile_amount());
			fileDef.setFileDownloadEpoint(eValue,lackIndexBs);
			dlCounter.setLeftCount(getLeftBlockNum(),fileDef.getFile_amount());
			// When validatePoint returns the block count, the download is treated as already
			// complete.
			if(eValue == fileDef.getFile_amount()){
				setFileTaskState((short) 9);
			}
		}else{//验证失败 创建文件
			// The point file name is taken before deletion so both the data file and its
			// breakpoint file are removed.
			String pointFileName = CONTINUATION.getPointFileName(fileHead.getFile());
			CONTINUATION.deleteFile(
					context.getFileTaskName(), fileHead.getPath(), fileHead.getFile());
			CONTINUATION.deleteFile(context.getFileTaskName(), 
					fileHead.getPath(), pointFileName);
			CONTINUATION.createFile(context.getFileTaskName(), fileHead.getPath(), 
					fileHead.getFile(), fileDef.getFile_size(), fileDef.getFile_amount(), fileHead.getTable());
		}
	}

	/** 更新检查文件保存 **/
	final byte[] createUpdateFpByte(){
		// Produces the same layout createFile reads back: 16 head bytes and 4 blocks give a
		// 20-byte record, flags starting at offset 16.
		byte[] b = new byte[fileDef.getFile_amount()+fileDef.getHeadByte().length];
		System.arraycopy(fileDef.getHeadByte(), 0, b, 0, fileDef.getHeadByte().length);
		System.arraycopy(fileDef.getLackSequenceIds(), 0, b, 
				fileDef.getHeadByte().length, fileDef.getFile_amount());
		return b;
	}

	/** 
	 * 写入分块数据并更新断点记录
	 * 通道锁保证线程安全
	 */
	@Override
	public final void updateFile(final int index,int realOff,byte[] b) throws RuntimeException{
		// This unlocked check only skips work early; the flag is checked again under the lock, so
		// a block delivered twice is counted and written once.
		if(fileDef.getLackSequenceIds()[index] == 0){//文件已经补足,丢弃分块
			return ;
		}
		synchronized (getFileSessionLock()) {
			// Only a flag value of exactly 1 leads to a write.
			if(1 == fileDef.getLackSequenceIds()[index]){
				int arriveYet = fileDef.getArrive_yet();
				arriveYet++;
				fileDef.setArrive_yet(arriveYet);
				// The flag is cleared before the record is built, so the saved breakpoint already
				// shows this block as received.
				fileDef.getLackSequenceIds()[index] = 0;	
				// 备份数据文件
				FileHead fileHead = context.getFileHead();
				CONTINUATION.updateFile(context.getFileTaskName(), fileHead.getPath(), 
						fileHead.getFile(),realOff, b, createUpdateFpByte(), 
						fileHead.getTable());
				// Empty files already reached state 9 in createFile; here state 9 follows the last
				// missing block.
				if(!isFileEmpt() && fileDef.isAllBlockFinished()){//100%
					setFileTaskState((short) 9);	
				}
			}
		}
	}
	/**
	 * 移动文件 转移到 BM 目录下
	 * @param fpath
	 * @param file_name
	 * @param tableStr
	 * @param stationNo
	 */
	final void moveFile(String fpath,String file_name,String tableStr,
			String stationNo) throws RuntimeException{
		// Outside state 9 nothing is copied and the state stays unchanged, so the state-10 check
		// in upGzipile then throws.
		if(getFileTaskState() != 9){
			LOGGER.error("[moveFile:FileTaskState=]"+getFileTaskState());
			return;
		}
		// The same lock as updateFile keeps the copy from running alongside a block write.
		synchronized (getFileSessionLock()) {
			String targetDir = CONTINUATION.getBmFileName(file_name,tableStr,stationNo);
			CONTINUATION.copyFile(context.getFileTaskName(),
					fpath, file_name,targetDir);
		}
		setFileTaskState((short) 10);	
	}

	/**
	 * 解压文件
	 * @param fpath
	 * @param file_name
	 * @param tableStr
	 * @param stationNo
	 */
	final void upGzipile(String fpath,String file_name,
			String tableStr,String stationNo) throws RuntimeException{
		// Empty files skip decompression; otherwise moveFile must already have set state 10.
		if(isFileEmpt){
			return;
		}
		if(getFileTaskState() != 10){
			throw new RpcException(RpcMsg.RPC_FILE_CONTENT_CHECK_ERR);
		}
		String targetDir = CONTINUATION.getBmFileName(file_name,tableStr,stationNo);
		CONTINUATION.upGzipfile(context.getFileTaskName(),
				fpath, targetDir);	
	}

	final String[] readFile(String fpath,String file_name,
			String tableStr,String stationNo) throws RuntimeException{
		// An empty file yields a zero-length array without touching disk.
		if(isFileEmpt){
			return new String[0];
		}
		if(getFileTaskState() != 10){
			throw new RpcException(RpcMsg.RPC_FILE_CONTENT_CHECK_ERR);
		}
		String targetDir = CONTINUATION.getBmFileName(file_name,tableStr,stationNo);
		String[] buffer = (String[]) CONTINUATION.readFile(
				context.getFileTaskName(),fpath, targetDir,tableStr);
		return buffer;
	}

	final List<String[]> formatCheckData(String[] buffer,String tableStr)
			throws RuntimeException{

		// An empty file yields an empty list, so onRead still reaches state 15 for it.
		if(isFileEmpt){
			return new ArrayList<String[]>();
		}
		if(getFileTaskState() != 10){
			throw new RpcException(RpcMsg.RPC_FILE_FORMAT_CHECK_ERR);
		}
		return CONTINUATION.formatCheckData(buffer, tableStr);
	}


	/**
	 * Runs only when run status is 3, which setFileTaskState sets together with state 9, and moves
	 * it to 4 so processing happens once. A failure in move, decompress, read or format sets state
	 * 11, 12, 13 or 14 and moves the file aside.
	 */
	public List<String[]> onRead(){
		int runStatus = getFileDef().getRunStatus();
		if(runStatus != 3){
			return null;
		}
		getFileDef().setRunStatus(4);
		FileHead fileHead = context.getFileHead();
		try {
			// 转存BM, 更改Task文件完成状态
			moveFile(
					fileHead.getPath(),
					fileHead.getFile(),
					fileHead.getTable(),
					fileHead.getStation().getNo());
		} catch (RpcException e2) {
			LOGGER.error("[moveFile:"+context.getFileTaskName()+"]"+
					BmType.getFileTaskStatus((short) getFileTaskState())+e2.getMessage());
			setFileTaskState((short) 11);
			try{
				// 文件目录挪走
				CONTINUATION.moveErrorFile(context.getFileTaskName(), 
						fileHead.getPath(), fileHead.getFile());
			}catch(RuntimeException e){
				e.printStackTrace();
			}
			return null;
		}
		// 解压文件
		try {
			upGzipile(fileHead.getPath(), fileHead.getFile(), 
					fileHead.getTable(), fileHead.getStation().getNo());
		} catch (RpcException e1) {
			LOGGER.error("[upGzipile:"+context.getFileTaskName()+"]"+
					BmType.getFileTaskStatus((short) getFileTaskState())
					+e1.getMessage());
			setFileTaskState((short) 12);
			// State 15 is set only for an empty file.
			if(isFileEmpt()){
				// 任务状态导出业务
				setFileTaskState((short) 15);	
			}
			try{
				// 文件目录挪走
				CONTINUATION.moveErrorFile(context.getFileTaskName(), 
						fileHead.getPath(), fileHead.getFile());
			}catch(RuntimeException e){
				e.printStackTrace();
			}
			return null;
		}
		// 读数据和格式化数据
		String[] buffer;
		try {
			buffer = readFile(fileHead.getPath(), fileHead.getFile(), 
					fileHead.getTable(), fileHead.getStation().getNo());
		} catch (RpcException e1) {
			LOGGER.error("[readFile]"+
					BmType.getFileTaskStatus((short) getFileTaskState())
					+e1.getMessage());
			setFileTaskState((short) 13);
			try{
				// 文件目录挪走
				CONTINUATION.moveErrorFile(context.getFileTaskName(), 
						fileHead.getPath(), fileHead.getFile());
			}catch(RuntimeException e){
				e.printStackTrace();
			}
			return null;
		}
		List<String[]> list = null;
		try {
			list = formatCheckData(buffer, fileHead.getTable());
		} catch (RpcException e) {
			LOGGER.error("[formatCheckData]"+
					BmType.getFileTaskStatus((short) getFileTaskState())
					+e.getMessage());
			setFileTaskState((short) 14);
			try{
				// 文件目录挪走
				CONTINUATION.moveErrorFile(context.getFileTaskName(), 
						fileHead.getPath(), fileHead.getFile());
			}catch(RuntimeException e1){
				e1.printStackTrace();
			}

		}
		// A failed format leaves list null, so state 14 is replaced here by 19.
		if(list == null){
			LOGGER.error("[fileCheck error]"+
					BmType.getFileTaskStatus((short) getFileTaskState()));
			setFileTaskState((short) 19);	
		}

		// Only a run that passed every stage is still in state 10; state 15 then lets
		// callbackEvent store the rows.
		if(getFileTaskState() == 10){	
			// 任务状态导出业务
			setFileTaskState((short) 15);	
		}
		return list;
	}
	
	final void callbackEvent(List<String[]> list){
		/**
		 * 业务应用
		 */
		if(getFileTask() != null && getFileTaskState() == 15){
			boolean isl = insertDb(list);
			// 缓存例子
			Table.callData("rpc-train_cache_191010",getFileDef().getTable_name(),list);
			if( isl){
					setFileTaskState((short) 16);
			}
			
			
		}
	}
	
	/**
	 * Exceptions from the task are logged and reported as false, so the state stays 15.
	 */
	final boolean insertDb(List<String[]> list){
		if(getFileTask() == null){
			return false;
		}
		boolean isSuc = false;
		FileHead fileHead = getContext().getFileHead();
		try {
			isSuc = getFileTask().insertDb(fileHead.getTable(), fileHead.getPath(),
					fileHead.getFile(), fileHead.getStation().getNo(), 
					fileHead.getStation().getTeleCode(), list, getFileDef().getFile_size());
		} catch (RuntimeException e) {
			e.printStackTrace();
			LOGGER.error("[insertDb ERROR]"+
					fileHead.getTable()+e.getMessage());
		}
		return isSuc;
	}

	/**
	 * Opens both latches so no thread stays blocked on the get or ack step, and empties the
	 * permits so no new data request can start.
	 */
	final void errRelease(){
		onFileGet();
		onFileAck();
		if(fileGetData != null){
			fileGetData.drainPermits();
		}
	}

	@Override
	public void setFileTaskState(short fpStatus) {
		// State 9 also sets run status 3, which is what onRead checks before processing.
		if(9 == fpStatus){
			fileDef.setRunStatus(3);
		}
		fileDef.getProgress().setFileStatus("rpc-progress", fpStatus,fileDef.getRunStatus());
	}

	/**
	 * The class lock makes increment and wrap atomic across sessions; from the start value 10 the
	 * first id is 11, and after 998 the next is 10.
	 */
	private static final int nextFileContextId() {
		synchronized (FileDlSession.class) {
			id++;
			id=(id==999)?10:id;
			return id;	
		}
	}

	/**
	 * An interrupted sleep becomes onInterruptEvent, which throws.
	 */
	public final void threadSleep(int time){
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
			onInterruptEvent("THREAD_SLEEP",e.getMessage());
		}
	}
	
	/*
	 * 此处一般为运行时异常
	 */
	void onInterruptEvent(String tag, Object ... args) throws RuntimeException{
		// Only one or two extra arguments are logged; state 21 lies in the 19-22 band that
		// isFileStatusInterrupted rejects.
		if(args.length == 1){
			LOGGER.error(String.format("[%s]InterruptedException 命令加载失败.......业务已中断   %s",tag,args[0]));
		}else if(args.length == 2){
			LOGGER.error(String.format("[%s.indexs=%s]InterruptedException 命令加载失败.......业务已中断   %s",tag,args[0],args[1]));	
		}
		setFileTaskState((short) 21);
		// Restoring the interrupt flag makes the isInterrupted checks in the send methods return
		// early afterwards.
		Thread.currentThread().interrupt();
		throw new RpcException(RpcMsg.RPC_FILE_TASK_STOP);
	}

	/**
	 * 收到文件请求应答后解锁，进入ACK
	 */
	@Override
	public final void onFileGet(){
		// The latch count is 1, so calls after the first have no effect.
		fileGet.countDown();
		LOGGER.info("[onFileGet next ack]");
	}

	/**
	 * 收到ACK应答后解锁，进入分块数据请求
	 */
	@Override
	public final void onFileAck(){
		fileAck.countDown();
		LOGGER.info("[onFileAck next get data]");
	}
	
	/**
	 * Gives back one window permit, letting a thread waiting in runTask or runTask_m send its next
	 * request.
	 */
	@Override
	public final void onFileGetData(){
		fileGetData.release();
	}
	
	/**
	 * 下载线程状态信息
	 *  由多线程调用，需要重新创建buffer
	 */
	@Override
	public String getTaskDetail() {
		// A fresh StringBuffer per call keeps output from concurrent callers apart; the trailing
		// comma is removed before the closing brace.
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("\"runStatus\":"+getRunStatus()+",");
		sb.append(BmType.getFileTaskStatus((short) getFileTaskState())+",");
		sb.append("\"fileTaskId\":"+getContext().getFileTaskId()+",");
		sb.append("\"taskName\":\""+getFileDef().getProgress().getTaskName()+"\",");
		if(sb.length() > 1){
			sb.deleteCharAt(sb.toString().length() - 1);	
		}
		sb.append("}");
		return sb.toString();
	}

	public Semaphore getFileGetData() {
		return fileGetData;
	}

	public void setFileGetData(Semaphore fileGetData) {
		this.fileGetData = fileGetData;
	}

	public final String getFileSessionLock() {
		return fileSessionLock;
	}

	public IFileTask getFileTask() {
		return fileTask;
	}

	@Override
	public boolean isFileEmpt() {
		return isFileEmpt;
	}

	@Override
	public RpcContext getContext() {
		return context;
	}


	@Override
	public FileDef getFileDef() {
		return fileDef;
	}


	@Override
	public int getFileTaskState() {
		return fileDef.getProgress().getFpStatus();
	}

	@Override
	public int getRunStatus() {
		return fileDef.getRunStatus();
	}

	/**
	 * 判断文件下载是否完成 如果已完成则释放保有的锁资源并退出线程
	 * @return boolean
	 */
	public final boolean isDownloadOver(){
		// A true result also drains the permits, so no further acquire in the request loops gets a
		// permit.
		if(isFileEmpt() || getFileTaskState() == 9){
			getFileGetData().drainPermits();	
			return true;
		}
		
		return false;
	}

	/**
	 * 检查任务是否中断、停止或超时，是则抛出异常
	 * @return false
	 */
	@Override
	public boolean isFileStatusInterrupted() throws RuntimeException{
		// Never returns true: each stop condition throws a different RpcException, checked in the
		// order state band 19-22, run status 5, then timeout.
		if(getFileTaskState() >= 19 
				&& getFileTaskState() <= 22	){
			throw new RpcException(RpcMsg.RPC_FILE_TASK_INTERRUPTED);
		}
		// 外部停止信号
		if(getFileDef().getRunStatus() == 5){
			throw new RpcException(RpcMsg.RPC_FILE_TASK_STOP);
		}
		if( isFileDlTimeOut()){
			throw new RpcException(RpcMsg.RPC_FILE_TASK_OUTTIME);
		}
		return false;
	}

	/**
	 * 下载超时判断
	 * @return
	 */
	boolean isFileDlTimeOut(){
		// Table type 1 never times out; type 2 times out only once data transmission has started
		// and FileDef reports a timeout, and both latches are then opened so the waiting steps can
		// continue; other types return false.
		FileHead fileheadInfo = getContext().getFileHead();
		if(1 == BmType.getTableType(fileheadInfo.getTable())){
			return false;
		}
		boolean inDataSend = getFileDef().getProgress().isStartTransmissionData();
		boolean hasTimedOut = getFileDef().isHasTimedOut();
		if(2 == BmType.getTableType(fileheadInfo.getTable()) && inDataSend && hasTimedOut){		
			onFileGet();
			// 释放ACK阻塞
			onFileAck();
			LOGGER.error("[FileDownload_TimeOut]==="+getFileTaskState());
			return true;
		}
		return false;
	}
	
	final String getThreadTaskInfo() {

		// Shape: {[threads,free permits],[has waiters,queue length],[rate window,task name]}.
		String info = "{[" + fileDef.getThreadNum() +"," +
				fileGetData.availablePermits() + "]," +
				"[" + fileGetData.hasQueuedThreads() +
				"," + fileGetData.getQueueLength() + "],[" +
				fileDef.getRateWindows()+","+getContext().getFileTaskName()+"]}";
		
		return info;
	}

	/** 外部自定义接口 */

	abstract void fileRunDlOver();

	/**
	 * Called from the finally block of run after the rows have been handled.
	 */
	abstract void timeOutEvent();

	/**
	 * Tags used in this class are "rpc-set-windows" for window sizing and "rpc-set-windows-rate"
	 * for slide count and wait time.
	 */
	abstract ControParam getDlParam(String signalTag);

	/**
	 * Carries the data request commands built by startGetDataDl and startGetdataMdl.
	 */
	abstract ExecutorService getExecutorService();



}
