/*
 * Uploads one file to a remote peer over commands sent through a WrapperSend and keeps a resumable
 * point file recording which blocks have arrived. The constructor builds an RpcContext and
 * progress record, onCreate hashes the file, registers the session with SessionFactory and queues
 * run on a single-thread executor. Subclasses drive the transfer by calling startFilePut,
 * startFilePut_MData and startFilePutEnd, each of which sends, waits on a FileListener and resends
 * until a reply comes. updateFile, guarded by fileSessionLock, marks blocks as arrived and
 * rewrites the point file. Task state lives in the FileDef progress, and isFileStatusInterrupted
 * turns stop, error, timeout or deregistration into an RpcException.
 */
package com.rallelin.zcrpc.context;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.async.FileListener;
import com.rallelin.zcrpc.async.ResponseCallbackListener;
import com.rallelin.zcrpc.context.breakpoint.ContinuationDl;
import com.rallelin.zcrpc.context.breakpoint.DownloadFile;
import com.rallelin.zcrpc.context.breakpoint.FileCmd;
import com.rallelin.zcrpc.context.breakpoint.Icontinuation;
import com.rallelin.zcrpc.model.FilePutProgress;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.udpClient.IFilePutTask;
import com.rallelin.zcrpc.udpClient.WrapperSend;
import com.rallelin.zcrpc.udpClient.parts.BlockData;
import com.rallelin.zcrpc.udpClient.parts.FileDef;
import com.rallelin.zcrpc.udpClient.parts.FileHead;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.utils.BmType;
import com.rallelin.zcrpc.udpClient.utils.MD5CheckTool;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

/************************************************************************
 * 
 * file put prototype
 * 
 * 文件上传--Put原形-实现文件发送服务项<br>
 * 包括文件断点续传，异常处理。<br>
 * 
 */
abstract class FilePutSession implements IFilePutSession, Runnable
{

	private static final ILogUtils LOGGER = LogFactory.getLogger(FilePutSession.class);
	private static final FileCmd FILECMD = new FileCmd();
	private static final Icontinuation CONTINUATION = new ContinuationDl(new DownloadFile());
	/** 文件任务编号分配锁 */
	private static final Object ID_LOCK = new Object();
	/**
	 * Shared by every session and changed only under ID_LOCK; holds the last id handed out by
	 * nextFileContextId.
	 */
	private static Integer id = 500;// 文件任务编号[500-998循环]
	private ResponseCallbackListener listener;
	/**
	 * Built with new String so each session gets its own lock object, one that no interned literal
	 * elsewhere can share.
	 */
	private String fileSessionLock = new String("lock");// 文件协调锁
	/**
	 * Runs this session's run method; onStop calls shutdownNow on it, which interrupts the upload
	 * thread.
	 */
	private ExecutorService service = Executors.newSingleThreadExecutor();
	private FileDef fileDef = new FileDef(1);
	/** the task params of file need thread list */
	private List<BlockData> blocksList = new CopyOnWriteArrayList<BlockData>();
	/** 文件任务 */
	private IFilePutTask filePutTask;
	/** 命令上下文 */
	private RpcContext context;

	FilePutSession(IFilePutTask task, String fileTaskName, FileHead fileHead, List<ICmdBody> fbodys)
	{
		this.filePutTask = task;
		// The context gets a fresh task id from nextFileContextId; the progress record and the
		// FileDef put info are both filled from fileHead before state 0 is recorded.
		context = new RpcContext((short) 786);
		context.initFile(nextFileContextId(), fileTaskName, fileHead, fbodys);
		/** init task progress params */
		fileDef.setProgress(new FilePutProgress(context.getFileTaskId(), fileTaskName, 
				fileHead.getFile(),fileHead.getPath(), fileHead.getCompress_flag(), fileHead.getStation().getNo(),
				fileHead.getTable()));
		/**init file head to task FileDef */
		fileDef.initFilePutInfo(fileHead.getTrans_type(), fileHead.getTrain_date(), fileHead.getTrainNo(), 
				fileHead.getTable(), fileHead.getFile());
		setFileTaskState((short) 0);
	}

	/**
	 * file listener
	 * 
	 * @param callback
	 * @param timeout
	 */
	public void setListener(ResponseCallbackListener callback, int timeout)
	{
		// A null callback fails here with a NullPointerException; the timeout becomes the
		// listener's default wait.
		this.listener = callback;
		this.listener.setDefault_outtime(timeout);
	}

	/**
	 * 获取监听
	 * 
	 * @return
	 */
	@Override
	public ResponseCallbackListener getListener()
	{
		return listener;
	}

	/**
	 * 回调
	 * 
	 * @param listener
	 * @param timeout
	 * @return
	 */
	public Object OnResponse(ResponseCallbackListener listener, int timeout) throws InterruptedException
	{
		setListener(listener, timeout);
		// Blocks until the listener returns a response for this context; a null result is treated
		// by the callers as no reply.
		return this.listener.getResponse(context);
	}

	
	/** 
	 * 文件上传任务创建:校验文件,登记session并启动执行线程
	 **/
	@Override
	public IFilePutSession onCreate() throws RuntimeException
	{
		File f = getPutFile();
		// A missing file only records state 1; hashing and scheduling still go ahead.
		if (!f.isFile() || !f.exists())
		{
			setFileTaskState((short) 1);
		}
		/**文件检验[文件大小 ， MD5码]*/
		MD5CheckTool.FilePack fpack = MD5CheckTool.getFilePack(f);
		fileDef.setFileMD5AndSize(fpack.getMd5Data(), fpack.getFileSize());
		// The MD5 and size stored just above are what validatePoint later compares a loaded point
		// file against.
		LOGGER.debug("[file put run onCreate........]" + getTaskDetail());
		/** 添加 文件session 全局缓存池 */
		SessionFactory.getInstance().addFileSession(this);
		/**启动任务单线程执行器---调用run*/
		getFileService().execute(this);
		// Registration comes before execute because isFileStatusInterrupted throws once the
		// session is absent from SessionFactory, so the new thread must find it there.
		return this;
	}

	/**任务开始*/
	@Override
	public void onStarte()
	{
		setFileTaskState((short) 2);
		getFileDef().setRunStatus(2);// 运行状态
		LOGGER.debug("[file put run onStarte........]" + getTaskDetail());
	}
	
	/**任务停止--强制终止*/
	@Override
	public void onStop()
	{
		if (fileDef.getRunStatus() == 2
				|| fileDef.getRunStatus() == 1)
		{
			// Only a running or prepared task is stopped; run status 4 makes the next
			// isFileStatusInterrupted call throw the cancel exception.
			service.shutdownNow();
			fileDef.setRunStatus(4);
			LOGGER.info("[file task run onStop........]" + getTaskDetail());
		}
	}

	/**任务销毁-关闭执行器*/
	@Override
	public void onDestroy()
	{
		// Status 4 (stopped) is kept as it is; only lower statuses are moved to 3.
		if (getFileDef().getRunStatus() < 3) { // 未结束或被强制停止时置为结束
			getFileDef().setRunStatus(3);
		}
		getFileService().shutdown();
		LOGGER.info("[file put run onDestroy................................]");
	}
	
	
	//============================================================== Runnable ===========================================
	/** 
	 * 线程任务执行:开始任务,结束后回调、超时处理并销毁
	 **/
	@Override
	public void run()
	{
		try
		{
			// Any RuntimeException from starting is logged and recorded as state 19; the finally
			// block always runs the callback, the timeout hook and onDestroy, whatever the
			// outcome.
			onStarte();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			setFileTaskState((short) 19);
			LOGGER.error("[file put run ERROR.........]"
					+ getContext().getFileHead().getTable()+ e.getMessage());
		}finally
		{
			callbackEvent();//回调
			timeOutEvent();//超时
			onDestroy();
		}
	}

	/**
	 * 文件上传--事件回调
	 * 
	 */
	final void callbackEvent()
	{
		LOGGER.info("[文件上传事件回调,上传任务完成!]");
	}

	/**
	 * 文件上传--超时响应回调处理接口
	 */
	abstract void timeOutEvent();

	/** 文件上传--释放资源 */
	final void release()
	{
		// The subclass hook runs first, then SessionFactory is told the upload is over, and last
		// every command session of this task is removed.
		fileRunPutOver(this);//子类额外的处理
		SessionFactory.getInstance().runFilePutOver(this);
		clearContext(null, true);
	}

	/**文件上传结束时子类处理*/
	abstract void fileRunPutOver(IFilePutSession session);
	
	
	
	/**
	 * file task id
	 * 
	 * @return
	 */
	private static final int nextFileContextId()
	{
		synchronized (ID_LOCK)
		{
			id++;
			// Ids run 501 to 998; a call that would reach 999 resets to 500 and returns it, so the
			// first call returns 501 and the call after 998 returns 500.
			if (id == 999)
			{
				id = 500;
			}
			return id;
		}
	}

	/**
	 * 设置文件头字节
	 * 
	 * @param fileMd5
	 *            md5
	 * @param fileLength
	 *            文件大小
	 * @param winAmount
	 *            分块数
	 * @param blkSize
	 *            块大小
	 * @param fileAmount
	 *            总包数
	 * @param compress_flag
	 */
	final void setHeadByte(byte[] fileMd5, int fileLength, int winAmount, int blkSize,
			int fileAmount, int compress_flag)
	{
		// The header bytes are built by CONTINUATION and stored in fileDef, where createFile and
		// updateFile read them back when writing the point file.
		byte[] headBytes = CONTINUATION.createHeadInfo(context.getFileTaskName(), fileMd5, fileLength,
				winAmount, blkSize, fileAmount, compress_flag);
		fileDef.setHeadByte(headBytes);
	}

	/**
	 * 生成点文件数据 * <br>
	 * <1.头数据 ; 2.缺少包序号字节[未到达为1 ; 到达为0]>
	 * 
	 * @param fileAmount
	 *            总包数
	 * @param idx
	 *            包index
	 * @param headByte
	 * @param lackIds
	 * @return 字节数值
	 */
	final byte[] createUpdateFpByte(int fileAmount, int idx,byte[] headByte,byte[] lackIds)
	{
		// Only the task name, idx, header and lack array reach CONTINUATION; fileAmount is not
		// passed on.
		return CONTINUATION.createFpByteArray(context.getFileTaskName(),idx, headByte, lackIds);
	}
	
	/**
	 * 创建点文件
	 */
	@Override
	public final void createFile(int fileAmount, int fileLength, int blkSize)
	{
		FileHead fileHead = context.getFileHead();
		/**生产上传点H/B数据*/
		setHeadByte(fileDef.getMd5Data(), fileAmount,fileDef.getWindow_amount(), fileDef.getBlkSize(), fileLength,
				 blkSize);
		// The point file body is the stored header followed by the lack array, with 1 for a
		// missing block and 0 for an arrived one.
		byte[] cb = createUpdateFpByte(fileLength,blkSize,fileDef.getHeadByte(),fileDef.getLackSequenceIds());
		String pointName = CONTINUATION.getPointFileName(fileHead.getFile());
		// Any old point file is deleted before a new one is created at cb.length bytes and filled
		// from offset 0.
		CONTINUATION.deleteFile(context.getFileTaskName(), fileHead.getPath(), pointName);
		CONTINUATION.createFile(context.getFileTaskName(), fileHead.getPath(), pointName, cb.length);
		CONTINUATION.updateFile(context.getFileTaskName(),fileHead.getPath(), pointName, 0, cb);
	}
	
	/**
	 * 更新点文件:标记块已到达
	 */
	@Override
	public final void updateFile(int fileAmount, int fileLength,int blkSize) throws RuntimeException
	{
		/**已到达的块无需加锁处理,锁内再次判断*/
		if(fileDef.getLackSequenceIds()[blkSize] == 0)
		{
			// This check is made without the lock so that already arrived blocks cost nothing; the
			// lock section checks again, so two threads reporting the same index count it only
			// once.
			return;
		}
		synchronized (getFileSessionLock())
		{
			if(1 == fileDef.getLackSequenceIds()[blkSize])
			{
				FileHead fileHead = context.getFileHead();
				setFileTaskState((short) 6);
				int yet = fileDef.getArrive_yet();
				fileDef.setArrive_yet(yet+1);
				// arrive_yet is raised and the lack flag cleared together under the lock, which
				// keeps the count equal to the zeros in the array.
				fileDef.getLackSequenceIds()[blkSize] = 0;
				String pointName = CONTINUATION.getPointFileName(fileHead.getFile());
				/**生产上传点B数据*/
				byte[] cb = createUpdateFpByte(fileAmount,fileLength,fileDef.getHeadByte(),fileDef.getLackSequenceIds());
				/**update file seek*/
				CONTINUATION.updateFile(context.getFileTaskName(), fileHead.getPath(),pointName, 0, cb);
				for(BlockData wblock : blocksList)
				{
					if(wblock.getIdx() == blkSize)
					{
						// Marking the matching window block finished lets the send loop in
						// startFilePut_MData stop resending it.
						wblock.setFinished(true);
					}
				}
				if(fileDef.isAllBlockFinished())
				{
					// State 7 also sets run status 3 through setFileTaskState.
					setFileTaskState((short) 7);
				}
			}
		}
	}
	

	/**
	 * 加载断点文件
	 */
	final byte[] onloadPoint()
	{
		FileHead fileHead = context.getFileHead();
		return CONTINUATION.onloadPoint(context.getFileTaskName(), 
				fileHead.getPath(),fileHead.getFile(),fileHead.getTable());
	}
	
	/**
	 * 校验断点文件数据 * <br>
	 * <1.头数据 ; 2.缺少包序号字节>
	 * 
	 * @param cb
	 *            字节数组
	 */
	final boolean validatePoint(byte[] cb)
	{
		// The point file layout, all fields little-endian: bytes 0-15 MD5, 16-19 window amount,
		// 20-23 block size, 24-27 file length, 28-31 file amount, 32-35 lack-array length, then
		// that many flag bytes.
		if (cb.length < 36)
		{
			LOGGER.error(getTaskDetail()
					+ "[断点文件长度校验失败 <36]" + RpcMsg.RPC_FILE_POINT_LENGTH.toStringMsg());
			return false;
		}
		// 数据区对象
		byte[] header = new byte[36];
		System.arraycopy(cb, 0, header, 0, header.length);

		byte[] md5ArrayByteValue = new byte[16];
		System.arraycopy(cb, 0, md5ArrayByteValue, 0, md5ArrayByteValue.length);

		byte[] winAmount = new byte[4];
		System.arraycopy(cb, 16, winAmount, 0, winAmount.length);
		int winAmountValue = byteToInt_little_endian(winAmount);

		byte[] blocksize = new byte[4];
		System.arraycopy(cb, 20, blocksize, 0, blocksize.length);
		int blocksizeValue = byteToInt_little_endian(blocksize);

		byte[] fileLength = new byte[4];
		System.arraycopy(cb, 24, fileLength, 0, fileLength.length);
		int fileLengthValue = byteToInt_little_endian(fileLength);

		byte[] filAmount = new byte[4];
		System.arraycopy(cb, 28, filAmount, 0, filAmount.length);
		int filAmountValue = byteToInt_little_endian(filAmount);

		byte[] compressF = new byte[4];
		System.arraycopy(cb, 32, compressF, 0, compressF.length);
		int compress_flag = byteToInt_little_endian(compressF);

		if (!Arrays.equals(md5ArrayByteValue, fileDef.getMd5Data()))
		{
			LOGGER.error(getTaskDetail()
					+ "[断点文件记录与任务源文件]" + RpcMsg.RPC_FILE_MD5_CHECK_ERR.toStringMsg());
			return false;
		}

		// The field at offset 32 must equal the number of bytes after the header; for example a
		// 46-byte file needs the value 10.
		if (compress_flag != cb.length - 36)
		{
			LOGGER.error(getTaskDetail()
					+ "[断点文件长度校验失败]" + RpcMsg.RPC_FILE_POINT_LENGTH.toStringMsg());
			return false;
		}

		byte[] data = new byte[compress_flag];
		System.arraycopy(cb, 36, data, 0, compress_flag);

		int arrivedCount = 0;// 已到达包数
		for (int i = 36; i < cb.length; i++)
		{
			// A byte other than 0 or 1 is only logged and does not fail the check.
			if ((cb[i] != 0) && (cb[i] != 1))
			{
				LOGGER.error(RpcMsg.RPC_FILE_POINT_DATA_INFOR.toStringMsg());
			}
			if (cb[i] == 0)
			{
				// Each 0 byte counts one arrived block; for example the flags 0,1,0 give
				// arrivedCount 2.
				arrivedCount += 1;
			}
		}
		//更新文件点参数信息
		fileDef.setFilePutEpoint(header, data,winAmountValue,blocksizeValue,fileLengthValue,filAmountValue,compress_flag,arrivedCount);
		return true;
	}

	
	/**
	 * 文件上传--发送文件发布请求命令<br>
	 * 请求命令 = 命令头 + 文件头 + [文件体集合]<br>
	 * 未收到回复时重发,直到成功或任务中断<br>
	 * 
	 * @param send
	 * @param resum
	 *            断点续传
	 */
	final void startFilePut(WrapperSend send, boolean resum) throws RuntimeException
	{
		setFileTaskState((short) 3);
		// On resume the put command is built but not sent, since the progress was already restored
		// from the point file.
		CmdSession cmds = FILECMD.cmdFile_put(context, fileDef.getFile_size());
		if (resum)
		{
			LOGGER.info("[ 文件上传加载断点续传进度成功! ]"
					+ fileDef.getProgress().getTaskName());
			return;
		} else
		{
			Object rep = null;
			while(true)
			{
				if(Thread.currentThread().isInterrupted())
				{
					break;
				}
				if(isFileStatusInterrupted())
				{
					break;
				}
				/**向指定服务端发送cmd文件命令请求,阻塞等待响应*/
				send.sendPg(cmds);
				try
				{
					// An InterruptedException goes to onInterruptEvent, which throws, so the loop
					// ends by exception rather than by break.
					rep = this.OnResponse(new FileListener(), CmdSession.CMD_TIME_OUT);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
					this.onInterruptEvent("FILE_PUT",e.getMessage());
				}
				/**清理当前会话cmd-session*/
				clearContext(cmds, false);
				/**成功接收服务端回复*/
				if(rep != null || getFileTaskState() == 4)
				{
					break;
				}
				/**未收到回复---当前任务次数+1 继续下次传输*/
				context.setTaskTimes(context.getTaskTimes()+1);
				// The retry uses clones of the context and command, rebuilt with the raised task
				// count, so the resent command carries the new attempt number.
				RpcContext rcon = (RpcContext) context.clone();
				cmds = (CmdSession) cmds.clone();
				cmds = cmds.initCmdFile(rcon, context.getFileBodys(),  context.getTaskTimes(), true);
			}
		}
	}
	
	/**
	 * 文件上传--单个数据块发送命令
	 * 
	 * @param send
	 * @param bdata
	 *            数据块
	 */
	final void startFilePutData(WrapperSend send, BlockData bdata) throws RuntimeException
	{					
		if(Thread.currentThread().isInterrupted())
		{
			return;
		}
		if(this.isFileStatusInterrupted())
		{
			return;
		}
		// Each block is sent with no wait here; the caller waits for a reply once for the whole
		// window.
		setFileTaskState((short) 5);
		List<BlockData> list = new ArrayList<BlockData>();
		list.add(bdata);
		CmdSession cmd = FILECMD.cmdFile_put_data(context,fileDef.getSession_id(),bdata.getOffset(),
				bdata.getDataSize(), bdata.getData(), list);
		/**向指定服务端发送cmd文件窗口数据包命令请求*/
		send.sendPg(cmd);
	}

	
	/**
	 * 文件数据包上传 * <br>
	 * 按窗口发送缺少的数据块,直到窗口内全部完成;<br>
	 * 结束后仍有缺块则重新上传
	 * 
	 * @param send
	 */
	final void startFilePut_MData(WrapperSend send)throws RuntimeException
	{
		/**清理上次未完成块List*/
		blocksList.clear();
		// Blocks are grouped into windows of getFileWindowsNum() missing blocks. Example with 5
		// blocks, window 2 and flags 0,1,1,0,1: index 0 is skipped, 1 and 2 form a window that is
		// sent, 3 is skipped, and at 4 the single block is sent because it is the last index.
		int blocksize = this.fileDef.getFile_amount();/**块数量*/
		FileHead fileHead = context.getFileHead();
		for (int i = 0; i < blocksize; i++)
		{
			if(Thread.currentThread().isInterrupted())
			{
				return;
			}
			/**任务中断时抛出异常*/
			this.isFileStatusInterrupted();
			// isFileStatusInterrupted throws instead of returning true, so this call stops the
			// upload on cancel, error or timeout.
			if(this.fileDef.getLackSequenceIds()[i] ==  0)
			{
				/**当前索引已经落地，无需处理*/
				if(i < blocksize - 1 || blocksList.isEmpty())
				{
					continue;
				}
			}else
			{
				BlockData bdata = new BlockData(fileDef.getBlkSize(),fileDef.getFile_size(),
						this.fileDef.getWindow_amount(), i, this.getBlockDataSizeByIdx(i));
				// Block bytes are read from the source file at the block's offset and size when
				// the block joins the window.
				bdata.setData(CONTINUATION.readFile(fileHead.getFileParam().getTaskName(),
						fileHead.getPath(),fileHead.getFile(), bdata.getOffset(),bdata.getDataSize()));
				this.blocksList.add(bdata);
			}
			//START  BLOCK BATTCH SEND CMD-PUT-DATA
			if(blocksList.size() >= getFileWindowsNum() ||
					i >= blocksize -1)
			{
				// Reaching the last index with nothing queued means every remaining block had
				// arrived.
				if(blocksList.size() == 0 && i == blocksize-1)
				{
					return;
				}
				if(blocksList.size() == 0)
				{
					continue;
				}
				long time = System.currentTimeMillis();
				Object rep = null;
				while (true)
				{
					if(Thread.currentThread().isInterrupted())
					{
						return;
					}
					if(isFileStatusInterrupted())
					{
						return;
					}
					setFileTaskState((short) 5);
					int newJob = 0;//已完成块数
					int windowsNum = blocksList.size();/**当前窗口数*/
					// Blocks that updateFile has marked finished are counted instead of being sent
					// again.
					for(int j = 0 ; j < windowsNum ; j++)
					{
						BlockData ablock = blocksList.get(j);
						if(!ablock.isFinished())
						{
							/**发送数据块*/
							startFilePutData(send, ablock);
						}else
						{
							newJob++;
						}
					}
					if(newJob == windowsNum)
					{
						/**窗口内全部完成,清空后继续下一窗口*/
						blocksList.clear();
						break;
					}
					try
					{
						rep = this.OnResponse(new FileListener(), CmdSession.CMD_TIME_OUT);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
						this.onInterruptEvent("FILE_PUT_DATA",e.getMessage());
					}
					if(null != rep)
					{
						// A reply ends this window's wait and the task's command sessions are
						// cleared.
						clearContext(null, true);
						long useTime = System.currentTimeMillis() - time;
						String windowsMsg = String.format("[len=%d, {windowsNum=%d, idx=%d}], useTime=%d", blocksize,windowsNum,i,useTime);
						LOGGER.info("[文件上传分块]"+windowsMsg);
						break;
					}
				}
			}
		}
		//--->check  文件收包完成
		if(!fileDef.isAllBlockFinished())
		{
			//仍有缺包,继续上传其余缺包数据
			LOGGER.info("[文件上传校验,分块不完整容错处理上传!]");
			// A pass that leaves blocks missing starts another pass over the lack array; the
			// recursion stops once every block is finished or an exception is thrown.
			startFilePut_MData(send);
		}else
		{
			setFileTaskState((short) 7);
		}
	}
		
	/**
	 * 文件上传--发送传输结束命令<br>
	 * 未收到回复时重发,直到成功或任务中断
	 * 
	 * @param send
	 */
	final void startFilePutEnd(WrapperSend send)throws RuntimeException
	{
		while (true)
		{
			if(Thread.currentThread().isInterrupted())
			{
				break;
			}
			Object rep = null;
			if(this.isFileStatusInterrupted())
			{
				break;
			}
			setFileTaskState((short) 8);
			// A new end command is built on each attempt; the loop stops on a reply or state 9.
			CmdSession cmds = FILECMD.cmdFile_put_end(context, fileDef.getSession_id());
			send.sendPg(cmds);
			try
			{
				rep = this.OnResponse(new FileListener(), CmdSession.CMD_TIME_OUT);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
				this.onInterruptEvent("FILE_PUT_END",e.getMessage());
			}/**清理当前会话cmd-session*/
			clearContext(cmds, false);
			if(rep != null || getFileTaskState() == 9)
			{
				break;
			}
		}
		
	}
	
	
	
	/** 获取文件session当前操作线程池 */
	ExecutorService getFileService()
	{
		return service;
	}

	/** 小端字节数组转换int */
	final int byteToInt_little_endian(byte[] b)
	{
		// The array must hold at least 4 bytes; for example bytes 0x10,0,0,0 give 16.
		ByteBuffer buffer = ByteBuffer.wrap(b);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		return buffer.getInt();
	}

	
	/**
	 * 窗口数
	 */
	abstract int getFileWindowsNum();

	/** 实时处理块大小 */
	int getBlockDataSizeByIdx(int idx)
	{
		return fileDef.getBlockDataSizeByIdx(idx);
	}

	/** 计算文件会话位置偏移 */
	int getBlockOffsetByIdx(int idx)
	{
		return fileDef.getBlockOffsetByIdx(idx);
	}

	/** 获取文件 */
	File getPutFile()
	{
		FileHead fileHead = context.getFileHead();
		// The source path is the head's path, the platform separator, and the file name.
		String path = fileHead.getPath() + File.separator + fileHead.getFile();
		return new File(path);
	}

	/**
	 * 获取文件上传协调锁[文件锁]
	 * 
	 * @return the fileSessionLock
	 */
	public final String getFileSessionLock()
	{
		return fileSessionLock;
	}
	
	/**
	 * get file task
	 * 
	 * @return
	 */
	public IFilePutTask getFileTask()
	{
		return filePutTask;
	}

	/**
	 * 客户端中断异常处理:记录日志,置中断状态并抛出异常
	 * 
	 * @param name
	 *            命令名称
	 * @param objects 错误信息
	 */
	void onInterruptEvent(String name,Object... objects)throws RuntimeException
	{
		// One extra argument is logged as the message; two are logged as index and message; any
		// other count logs nothing.
		if(objects.length == 1)
		{
			LOGGER.error(String.format("[%s]InterruptedException 命令加载失败.......业务已中断   %s", name,objects[0]));
		}else if(objects.length == 2)
		{
			LOGGER.error(String.format("[%s.indexs=%s]InterruptedException 命令加载失败.......业务已中断   %s", name,objects[0],objects[1]));
		}
		// State 21 lies in the 19-22 range that isFileStatusInterrupted rejects; the interrupt
		// flag is set again because catching InterruptedException clears it.
		this.setFileTaskState((short) 21);
		Thread.currentThread().interrupt();
		throw new RpcException(RpcMsg.RPC_FILE_TASK_STOP);
	}
	
	/**
	 * Returns false or throws: run status 4, task states 19 to 22, a timeout after data started,
	 * and a session missing from SessionFactory each throw an RpcException, checked in that order.
	 */
	@Override
	public boolean isFileStatusInterrupted() throws RuntimeException
	{
		/**线程状态*/
		if(getFileDef().getRunStatus() == 4)
		{
			throw new RpcException("[put file cancel state="+getFileTaskState()+"]",RpcMsg.RPC_FILE_TASK_STOP);
		}
		/**当前文件任务状态*/
		if(getFileTaskState() >= 19 && 
				getFileTaskState() <= 22)
		{
			throw new RpcException("[put file state="+getFileTaskState()+"]",RpcMsg.RPC_FILE_TASK_INTERRUPTED);
		}
		if(isFilePutTimedOut())
		{
			throw new RpcException("[put file state="+getFileTaskState()+"]",RpcMsg.RPC_FILE_TASK_OUTTIME);
		}
		if(null == SessionFactory.getInstance().getFilePutSession(getContext().getFileTaskId()))
		{
			/**当前任务没有缓存session*/
			throw new RpcException("[put file state="+getFileTaskState()+"]",RpcMsg.RPC_SERVER_FILESESSION_NULL_ERR);
		}
		return false;
	}
	
	/**
	 * 文件Put任务项超时:已开始传输数据且已超时
	 *   
	 * @return
	 */
	boolean isFilePutTimedOut()
	{
		// A timeout counts only after data transmission has started, so a slow setup phase is not
		// cut off.
		boolean iget = this.getFileDef().getProgress().isStartTransmissionData();
		boolean timeout = this.getFileDef().isHasTimedOut();
		if(iget && timeout)
		{
			LOGGER.error("[FilePut_TimeOut]==="+this.getFileTaskState());
			return true;
		}
		return false;
	}



	/**
	 * set file task state
	 * 
	 * @param status
	 */
	@Override
	public void setFileTaskState(short status)
	{
		// Run status is set before the progress update so that the progress records both values
		// together.
		if(status == 7)
		{
			/** 文件完成上传,运行状态置为结束*/
			fileDef.setRunStatus(3);
		}
		fileDef.getProgress().setFileStatus("rpc-progress",status,fileDef.getRunStatus());
	}

	/** get Context */
	@Override
	public RpcContext getContext()
	{
		return context;
	}

	/**
	 * Returns the live window list itself, which is the same list updateFile walks.
	 */
	@Override
	public List<BlockData> getConcurrentWindowBlockList()
	{
		return blocksList;
	}

	/**get put file def*/
	@Override
	public FileDef getFileDef()
	{
		return fileDef;
	}
	
	/**
	 * file Task State
	 * 
	 * @return
	 */
	@Override
	public int getFileTaskState()
	{
		return fileDef.getProgress().getFpStatus();
	}

	/**
	 * get run status
	 * 
	 * @return
	 */
	@Override
	public int getRunStatus()
	{
		return fileDef.getRunStatus();
	}
	
	/**
	 * 清理命令session缓存
	 * @param cmd 需移除的命令session
	 * @param clean 是否移除当前文件任务的全部命令session
	 */
	void clearContext(CmdSession cmd,boolean clean)
	{
		if(null != cmd)
		{
			// A given command frees only its own session; clean frees every command session of
			// this file task.
			SessionFactory.getInstance().removeCsession(cmd.getContext());
		}
		if(clean)
		{
			SessionFactory.getInstance().removeFileAllCsession(getContext().getFileTaskId());
		}
	}
	
	//----返回当前任务执行参数列表-JSON
	@Override
	public String getTaskDetail()
	{
		StringBuffer array = new StringBuffer();
		array.append("{");
		array.append("\"runStatus\":"+getRunStatus()+",");
		array.append(BmType.getFilePutStatus((short)getFileTaskState())+",");
		array.append("\"fileTaskId\":"+getContext().getFileTaskId()+",");
		array.append("\"taskName\":\""+getFileDef().getProgress().getTaskName()+"\",");
		if(array.length() > 1){
			// Removes the trailing comma left by the last field, so the result has the form
			// {"runStatus":2,...,"taskName":"name"}.
			array.deleteCharAt(array.toString().length() - 1);
		}
		array.append("}");
		return array.toString();
	}
}
