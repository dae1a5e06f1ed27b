/*
 * Runs one file-transfer command session on its own thread: it sends the request packet, blocks
 * for a reply and, when none arrives, resends on a cloned session until the file session reports
 * an end state or becomes interrupted. When the wait ends, the finally block releases the file
 * session, removes the command sessions from SessionFactory and records timeout and response
 * counts against the file session. The session must be set through setcSession before run is
 * called. getResponse is a separate path that reads a per-thread Future stored by setFuture.
 */
package com.rallelin.zcrpc.udpClient.impl;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.DownLoadBaseDataTask;
import com.rallelin.zcrpc.async.FileListener;
import com.rallelin.zcrpc.context.CmdSession;
import com.rallelin.zcrpc.context.FileSessionGsm4g;
import com.rallelin.zcrpc.context.IFileSession;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.rate.RateContext;
import com.rallelin.zcrpc.udpClient.WrapperSend;
import com.rallelin.zcrpc.udpClient.parts.BlockData;
import com.rallelin.zcrpc.udpClient.parts.CmdBody;
import com.rallelin.zcrpc.udpClient.parts.FileDef;
import com.rallelin.zcrpc.udpClient.parts.FileHead;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;
import com.rallelin.zcrpc.udpClient.utils.BmType;
import com.rallelin.zcrpc.udpClient.utils.CommCmd;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 实现方法
 */
public class DefaultSend extends WrapperSend implements Runnable {
	/**
	 * 20,000 ms, slept by sleep_not_create before each resend of command 773 while the file task
	 * state is 4.
	 */
	private static final int NOT_CREATE_WAIT_TIME = 20*1000;
	private final static ILogUtils LOGGER = LogFactory.getLogger(DefaultSend.class);
	/**
	 * Static, so one value is shared by every instance; when false, command 773 in state 4 skips
	 * the locally held base-data lists and goes straight to the resend check.
	 */
	public static boolean isUpdate = true;
	/**
	 * C_SESSION会话
	 */
	private CmdSession cSession;

	/**
	 * 当前线程的响应Future
	 */
	private ThreadLocal<Future<RpcResponse>> futureThreadLocal = new ThreadLocal<Future<RpcResponse>>();

	/**
	 * C_SESSION 会话写入
	 * @param cSession
	 */
	@Override
	public DefaultSend setcSession(CmdSession cSession) {
		// run passes this field straight to runDownload, which calls getContext on it at once.
		this.cSession = cSession;
		return this;
	}

	/**
	 * 线程运行
	 */
	@Override
	public void run() {
		runDownload(cSession);
	}

	/**
	 * The run state becomes 2 before sending and 3 after a successful send. An RpcException sets
	 * it to 7 and returns false. Any other runtime exception propagates with the state left at 2.
	 * before() is called ahead of packing the request message.
	 */
	@Override
	public boolean sendPg(CmdSession cSession) throws RuntimeException {
		boolean isSendSucc = true;
		try {
			// 发起任务请求，更新会话状态，准备发送报文
			cSession.setRunState((short) 2);

			RpcContext rContext = cSession.getContext();
			// 发送request 打包RequestMsg
			cSession.before();
			sendRequrestPg(rContext, cSession.getRequestMsg());

			cSession.setRunState((short) 3);
		} catch (RpcException e) {
			isSendSucc = false;
			cSession.setRunState((short) 7);
			LOGGER.error("[send RpcException] " + e.getMessage());
		}
		return isSendSucc;
	}
	/**
	 * 文件下载模式 
	 * @param cSess		文件
	 */
	@Override
	public void runDownload(CmdSession cSess){
		// Starts as the caller's session and is replaced by each clone on resend, so the finally
		// block reads task ids from, and clears, the most recent clone as well as the original.
		CmdSession curSess = cSess;
		RpcContext rContext = cSess.getContext();
		short cmd = rContext.getCmdNos();
		IFileSession fSession = getFileSessionByID(rContext.getFileTaskId());
		RateContext.ReqMData reqMData = null;
		/* 文件 ,对文件进一步校验*/
		if (fSession != null) {
			try {
				// Only commands 784 and 776 with a wait of 1 to 1000 ms pause before the first
				// send; every other case returns immediately.
				sleep_Term_wait(cmd, rContext.getTermWaitTime());
				/* 发送PG报文 */
				boolean isSendSucc = sendPg(cSess);
				// 发送Fetch块时，记录请求的总块数
				if(784 == cmd){
					// The requested count is compared in the finally block with what came back:
					// finished blocks for 784, acknowledgements for 775.
					reqMData = new RateContext.ReqMData(rContext.getDlIndexList().size(), cmd);
				}
				// 发送ACK报文
				if(775 == cmd){
					reqMData = new RateContext.ReqMData(rContext.getTermWindowsNum(), cmd);
				}
				// 记录一次请求
				fSession.reqOnce(cmd, isSendSucc);

				// An interrupted file session clears both contexts at once and skips the wait
				// loop; the finally block still runs release and clears them again.
				boolean isValid = isValidFileSessionSucc(fSession, cSess.getRequestMsg().getTagBodys());
				if (!isValid) {
					clearContext(cSess, cSess);
				}

				// Stays null when OnResponse returns nothing within CMD_TIME_OUT, and that null is
				// what triggers a resend further down.
				Object response = null;
				// 阻塞等待应答，未收到应答时重发请求
				while (isValid) {
					try {
						// An interrupt restores the thread's flag and ends the wait without a resend.
						response = curSess.OnResponse(new FileListener(), CmdSession.CMD_TIME_OUT);
					} catch (InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						break;
					}
					// Commands 775 and 784 always end after a single wait and are never resent;
					// 775 moves state 5 to 6 only, while 784 sets state 8 whatever the state was.
					if (775 == cmd) {
						if (fSession.getFileTaskState() == 5) {
							fSession.setFileTaskState((short) 6);
						}
						break;
					}
					if (784 == cmd) {
						fSession.setFileTaskState((short) 8);
						break;
					}
					if (773 == cmd && fSession.getFileTaskState() == 3) {
						break;
					}
					// 文件未创建时，优先使用本地已有的基础数据
					if (773 == cmd && fSession.getFileTaskState() == 4 && isUpdate) {
						// Each name prefix selects a cached list from DownLoadBaseDataTask. A
						// usable list is stored on the session and sets state 15, ending the loop.
						// The first three prefixes need a non-empty list; the two seat-area
						// prefixes accept any non-null list. Otherwise control falls through to
						// the resend check.
						String fileTaskName = rContext.getFileTaskName();
						if (fileTaskName.startsWith("train_dir")) {
							List trainDir = DownLoadBaseDataTask.getInstance().getTrainDir();
							if (trainDir != null && trainDir.size() > 0) {
								fSession.setFileTaskState((short) 15);
								((FileSessionGsm4g) fSession).list = trainDir;
								break;
							}
						} else if (fileTaskName.startsWith("stop_time")) {
							List stopTimes = DownLoadBaseDataTask.getInstance().getStopTimes();
							if (stopTimes != null && stopTimes.size() > 0) {
								fSession.setFileTaskState((short) 15);
								((FileSessionGsm4g) fSession).list = stopTimes;
								break;
							}
						} else if (fileTaskName.startsWith("train_seat")) {
							List dingyuan = DownLoadBaseDataTask.getInstance().getDingyuan();
							if (dingyuan != null && dingyuan.size() > 0) {
								fSession.setFileTaskState((short) 15);
								((FileSessionGsm4g) fSession).list = dingyuan;
								break;
							}
						} else if (fileTaskName.startsWith("whole_seat_area")) {
							List seatArea = DownLoadBaseDataTask.getInstance().getSeatArea();
							if (seatArea != null) {
								fSession.setFileTaskState((short) 15);
								((FileSessionGsm4g) fSession).list = seatArea;
								break;
							}
						} else if (fileTaskName.startsWith("update_seat_area")) {
							try {
								// Takes the fifth '-'-separated field, e.g.
								// "update_seat_area-a-b-c-X" gives "X". A name with fewer fields
								// throws, the catch below logs it, and the loop goes on to the
								// resend check.
								String areaParam = fileTaskName.split("-")[4];
								List seatAreas = DownLoadBaseDataTask.getInstance().updateSeatArea(areaParam);
								if (seatAreas != null) {
									fSession.setFileTaskState((short) 15);
									((FileSessionGsm4g) fSession).list = seatAreas;
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (fileTaskName.startsWith("eticket_seat")
								|| fileTaskName.startsWith("pass_infor_2011_07")
								|| fileTaskName.startsWith("gs_info")) {
							// These three prefixes set state 16 and stop without any local lookup.
							fSession.setFileTaskState((short) 16);
							break;
						}
					}
					// 未收到应答，复制会话后重新发送请求
					if (isValidFileSessionSucc(fSession, cSess.getRequestMsg().getTagBodys()) && response == null) {
						// Sleeps 20 s for command 773 in state 4, then applies the term wait from
						// the file definition. It then bumps the try count, clones the context and
						// session, initializes the clone, copies the clone's task id back to the
						// original context and sends on the clone.
						sleep_not_create(cmd, fSession.getFileTaskState());
						sleep_Term_wait(cmd, fSession.getFileDef().getTerm_wait_time());
						rContext.setTaskTimes(rContext.getTaskTimes() + 1);
						RpcContext newContext = (RpcContext) rContext.clone();
						curSess = (CmdSession) cSess.clone();
						curSess = curSess.initCmdFile(newContext, rContext.getFileBodys(), rContext.getTaskTimes(), true);
						rContext.setTaskId(newContext.getTaskId());
						fSession.reqOnce(cmd, sendPg(curSess));
						if (773 == cmd) {
							// Resetting 773 to state 2 lets the next pass start over from the
							// request state.
							fSession.setFileTaskState((short) 2);
						}
						continue;
					}
					break;
				}
			} catch (RpcException e) {
				e.printStackTrace();
				LOGGER.error("[send RpcException] " + e.getMessage() + fSession.getTaskDetail());
			} finally {
				// 释放会话并记录本次请求结果
				final int reqTaskNumId = curSess.getContext().getTaskId();
				final int reqFileTaskId = curSess.getContext().getFileTaskId();
				// 会话被释放
				release(cmd, fSession);
				// 上下文会话清理
				clearContext(curSess, cSess);

				String queryOffset = "";
				String detailInfo = "";
				if (cmd == 773) {
					// Every try before the last is counted as a timeout and the last as a
					// response. For example, a try count of 3 records two timeouts and then one
					// successful response.
					final int sendCount = rContext.getTaskTimes() - 1;
					for (int i = 0; i < sendCount; i++) {
						fSession.timeOutNumRecord(0);
					}
					fSession.responseRecord(true, 0);
				}else if(cmd == 784){
					queryOffset = ", idxArr:" + rContext.getIndexOffsetArray().toString() ;
					// 发送的文件快的总个数
					List<BlockData> blksList = rContext.getDlIndexList();
					// Example: with 10 blocks requested and 7 finished, it records
					// responseRecord(false, 3). With 0 finished it records timeOutNumRecord(10).
					// With all 10 finished it records responseRecord(true, 0) and offers the rate
					// data to the session.
					int blkSize = blksList.size();
					int blkdSize = 0;
					for(BlockData blk : blksList){
						if(blk.isFinished())blkdSize++;
					}
					if(blkdSize == 0){
						fSession.timeOutNumRecord(blkSize);
					}else{
						fSession.responseRecord(blkSize == blkdSize, blkSize - blkdSize);
					}
					if(reqMData != null) reqMData.resMdata(blkdSize);
					if(blkSize == blkdSize && reqMData != null){
						fSession.offerBlk(reqMData);
						detailInfo = reqMData.toString();
					}
				}else if(cmd == 775){
					// Same scheme as 784, with acknowledgements received measured against the
					// window size.
					int ackCount = rContext.getAckCountNum();
					int winSize = rContext.getTermWindowsNum() ;
					if(ackCount == 0){
						fSession.timeOutNumRecord(winSize);
					}else{
						fSession.responseRecord(winSize == ackCount, winSize - ackCount);
					}
					if(reqMData != null) reqMData.resMdata(ackCount);
					if(winSize == ackCount && reqMData != null){
						fSession.offerBlk(reqMData);
						detailInfo = "ACK="+reqMData.toString() ;
					}
				}
				// 发送日志记录
				LOGGER.warn("file defaultSend run .....次数="+rContext.getTaskTimes()
				+"{"+reqFileTaskId+", "+reqTaskNumId+queryOffset+detailInfo+"},"
				+getFileDefLog(rContext, fSession.getFileDef()));
			}
		}else {
			// 文件会话不存在，移除命令会话
			try {
				// With no file session only the command session is removed; nothing is released
				// and no counts are recorded.
				SessionFactory.getInstance().removeCsession(rContext) ;
			} catch (RpcException e1) {
				e1.printStackTrace();
				LOGGER.error("[send RpcException] " + e1.getMessage());
			} finally{
				// 会话清理
				clearContext(curSess, cSess);
				LOGGER.error("file defaultSend run .....次数="+rContext.getTaskTimes());
			}
		}
	}

	/**
	 * fileSession会话状态 
	 * @param cmd	文件下载命令集合
	 * @param session 文件下载会话
	 */
	void release(short cmd, IFileSession session) {
		if (session == null) {
			return;
		}
		// Commands 784 and 776 share the data callback; any command not listed leaves the session
		// untouched.
		switch (cmd) {
		case 775:
			session.onFileAck();
			break;
		case 784:
		case 776:
			session.onFileGetData();
			break;
		case 773:
			session.onFileGet();
			break;
		default:
			break;
		}
	}
	/** 文件定义日志信息 */
	String getFileDefLog(RpcContext rContext, FileDef fDef) {
		StringBuffer warn_log = new StringBuffer();
		// The window count is passed as getMsgLog's first argument and the timeout time as its
		// second.
		int isRepeatTime = rContext.getTermWindowsNum();
		int termWindowseTime = fDef.getTimeout_time();
		warn_log.append(fDef.getMsgLog(isRepeatTime, termWindowseTime));

		return warn_log.toString();
	}

	/**
	 * 清理上下文会话
	 * @param csession1
	 * @param csession2
	 */
	void clearContext(CmdSession csession1, CmdSession csession2) {
		// runDownload can pass the same session twice, so removeCsession may run twice for one
		// context.
		if (csession1 != null) {
			SessionFactory.getInstance().removeCsession(csession1.getContext());
		}
		if (csession2 != null) {
			SessionFactory.getInstance().removeCsession(csession2.getContext());
		}
	}
	/**
	 * 获取发送错误日志信息.
	 * @param cmd 命令号.
	 * @param fhead 文件头.
	 */
	String getSendErrLog(short cmd, FileHead fhead) {
		// Starts from the command's name and appends the file name only when a head is given.
		String errLog = CommCmd.getCmdName(cmd, 1);
		if (fhead != null) {
			String fileName = fhead.getFile();
			errLog += ("[fileName=" + fileName + "]");
		}
		return errLog;
	}
	/**
	 * 文件会话状态.
	 * @param session
	 * @param cmdBodys
	 * @throws RuntimeException
	 */
	boolean isValidFileSessionSucc(IFileSession session, List<ICmdBody> cmdBodys) throws  RuntimeException {
		if (session == null) return false;
		
		// Logs an object such as {"fileStatus":…,"file_cmd":[…]} and reports the session as
		// invalid. The last comma is dropped before the closing brace.
		if (session.isFileStatusInterrupted()) {
			StringBuffer warnfileLog = new StringBuffer();
			warnfileLog.append("{");
			warnfileLog.append("\"fileStatus\":" + BmType.getFileTaskStatus((short) session.getFileTaskState()) + ",");
			warnfileLog.append("\"file_cmd\":" + CmdBody.tagListToJson(cmdBodys).toString() + ",");
			
			if (warnfileLog.length() > 1) {
				warnfileLog.deleteCharAt(warnfileLog.toString().length() - 1);
			}
			warnfileLog.append("}");
			
			LOGGER.error("[send] "+warnfileLog.toString());
			return false;
		}
		return true;
	}
	/**
	 * 当前会话
	 * @param fileTaskId
	 */
	IFileSession getFileSessionByID(Integer fileTaskId) {
		// A missing session is logged and returned as null; the caller then takes the removal
		// branch.
		IFileSession fSession = SessionFactory.getInstance().getFileSession(fileTaskId);
		if (fSession == null) {
			String logeErr = RpcMsg.RPC_SERVER_FILESESSION_NULL_ERR.toStringMsg();
			LOGGER.error("[send] "+logeErr);
		}
		return fSession;
	}
	/**
	 * 发送发送包的时+各个块之间的时间间隔.
	 * @param state
	 * @param waitTime
	 */
	void sleep_Term_wait(short state, int waitTime) {
		if (waitTime <= 0) {
			return;
		}
		if (waitTime <= 1000 && (784 == state || 776 == state)) {
			sleepThread(waitTime);
		}
	}
	/**
	 * 文件未创建时等待20s，再发起连接.
	 * @param cmd
	 * @param session 文件任务状态
	 */
	void sleep_not_create(short cmd, int session) {
		// Waits only for command 773 while the file task state is 4.
		if ((4 == session) && (773 == cmd)) {
			sleepThread(NOT_CREATE_WAIT_TIME);
		}
	}
	/**
	 * 线程休眠
	 * @param sleepTime
	 */
	void sleepThread(int sleepTime) {
		try {
			// An interrupt is printed and the sleep simply ends early; the caller carries on.
			Thread.sleep(sleepTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void setFuture( Future<RpcResponse> future) {
        // Visible only to the calling thread, so getResponse must run on the same thread.
        this.futureThreadLocal.set(future);
    }
	 public Object getResponse(long timeout) throws InterruptedException {
	        // Waits up to timeout seconds. An error response becomes an RpcException whose code is
	        // the return code as a string. Execution, timeout and interrupt failures are each
	        // wrapped in a RuntimeException.
	        if (this.futureThreadLocal.get() == null) {
	            throw new  RuntimeException("Thread ["+Thread.currentThread()+"] have not set the response future!");
	        }
	        try {
	            RpcResponse response = this.futureThreadLocal.get().get(timeout, TimeUnit.SECONDS);
	            if (response.isError()) {
	                throw new RpcException(response.getErrorMsg()).setCode(""+ response.getRetcode());
	            }
	            return response.getResponseBody();
	        } catch (ExecutionException e) {
	            throw new RuntimeException(e);
	        } catch (TimeoutException e) {
	            throw new RuntimeException("Time out",e);
	        } catch (InterruptedException e) {
	            throw new RuntimeException("InterruptedException",e);
	        } 
    }
	
}
