/*
 * Handles one received UDP packet. It checks the packet's format, finds the pending command
 * context by task id, and checks that the response matches the stored request. A plain response
 * goes to the command session's listener. A file-transfer response goes into a chain of file
 * handlers built for this packet: FileGet, FilePush, FileGetMdata, FileGetData for a get, or
 * FilePut, FilePutData, FilePutEnd for a put. Each handler takes the command numbers it knows and
 * passes the rest to the next one. The exception types caught at the end are logged and swallowed,
 * so a bad packet only stops its own handling.
 */
package com.rallelin.zcrpc.udpClient.impl;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.CmdSession;
import com.rallelin.zcrpc.context.IFilePutSession;
import com.rallelin.zcrpc.context.IFileSession;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.udpClient.WrapperReceive;
import com.rallelin.zcrpc.udpClient.parts.CmdMsg;
import com.rallelin.zcrpc.udpClient.utils.BmType;
import com.rallelin.zcrpc.udpClient.utils.CommCmd;

import java.util.Arrays;

public class DefaultReceive extends WrapperReceive {
	private static final ILogUtils LOGGER = LogFactory.getLogger(DefaultReceive.class);
	
	public DefaultReceive() {
		super();
	}

	@Override
	public void run() {
		// Declared outside the try so the RpcException handler can add the file task detail to its
		// log once a file-get session has been found.
		IFileSession fSession = null;
		try {
			// When the data block's length check reports true, only its delay check runs and the
			// packet goes no further.
			if(this.getDataBlock().isCheckLength()){
				this.getDataBlock().isCheckDelay();
				return;
			}
			
			// 接受报文是否满足格式
			int errorCode = this.isCheck(getReceivByte());
			// A zero code means the packet is well formed. Any other code is logged with the task
			// id and raw bytes, and the packet is dropped.
			if (errorCode != 0) {
				String msg = RpcMsg.RPC_SERVER_PACKAGE_CHECK_ERR.toStringMsg();
				LOGGER.error("[receive check errorCode=" + errorCode + ":" + this.getTaskID(this.getReceivByte()) + "]" + msg + ";" +byteArr2String(getReceivByte()));
				return;
			}

			int taskId = this.getTaskID(this.getReceivByte());
			RpcContext rpcContext = SessionFactory.getInstance().getCmdSession(taskId);
			// Null means no context is registered for this task id. This happens, for instance,
			// with a repeat of a response whose context was already removed further down.
			if (rpcContext == null) {
				String msg = RpcMsg.RPC_SERVER_CONTEXT_ERR.toStringMsg();
				LOGGER.error("[receive context:" + msg + ",[taskId:" + taskId + "]," + CommCmd.getCmdName(getCmdNo(this.getReceivByte()),2)+"]");
				return;
			}
			
			CmdSession cmdSession = rpcContext.getCmdSession();
			CmdMsg smsg = null;
			// 对收到的信息进行session和包源类型校验、GPRS校验、命令号是否特殊命令
			cmdSession.setRunState((short) 5);
			cmdSession.afterTime();

			CmdMsg.DataHead dh = this.getDataHead(this.getReceivByte());
			// 验证请求报文、响应报文DATAHEAD是否一致
			this.checkDataHead(cmdSession.getRequestMsg().getDataHead(), dh);

			// 校验响应GPRS 
			this.checkGprsHead(this.getPackageGprsHead(getReceivByte()));
			
			// 对收到的信息进行命令号发送与接受对应校验
			short cmdOriginalNo = rpcContext.getCmdNos();
			// Compares the packet's command number with the one stored for the request. On a
			// mismatch the state becomes 9 and the packet is dropped, but the context stays
			// registered.
			boolean result = this.checkCmdR(this.getReceivByte(), cmdOriginalNo);
			if (!result) {
				cmdSession.setRunState((short) 9);
				LOGGER.error("[receive checkCmdResponse:taskId:" + taskId + "]" + CommCmd.getCheckCmd(getCmdNo(this.getReceivByte()), cmdOriginalNo) + BmType.getCmdTaskStatus((short) 9));
				return;
			}
			// For original commands 775 and 784 the context is kept, so later packets with the
			// same task id still find it. For every other command it is removed, so a second
			// response with that id hits the null-context branch.
			if (775 == cmdOriginalNo){
				LOGGER.debug("[CommCmd.CMD_FILE_GET_ACK_RESP ] "+Arrays.toString(getReceivByte()));
			}else if (784 == cmdOriginalNo){
				LOGGER.debug("[CommCmd.CMD_FILE_GET_M_DATA_RESP ] "+Arrays.toString(getReceivByte()));
			}else{
				SessionFactory.getInstance().removeCsession(rpcContext);
			}

			// The response is stored on the command session before dispatch, because the file
			// handlers are given its tag bodies through getResponseMsg.
			smsg = this.getReceiveCmd(this.getReceivByte());
			this.getPackageTag(rpcContext, smsg.getTagBodys());
			cmdSession.setResponseMsg(smsg);
			if (this.isFile(this.getReceivByte())) {
				// The channel value for the context's command number picks the direction: 1 runs
				// the get chain and 2 runs the put chain. Any other value makes the packet go
				// nowhere.
				int fileCmdValue = CommCmd.getCmdChannel(rpcContext.getCmdNos(),1);
				if (1 == fileCmdValue) {
					fSession = this.getFileSession(rpcContext.getFileTaskId());
					if (fSession == null) {
						return;
					}
					// 如果上次发送的是FILE_PULL 并且任务的状[GET_ACK, GET_DATA,GET_M_DATA,GET_END]
					// 则表示 服务器再次发过来的FILE_PULL包丢弃。
					fSession.isFileStatusInterrupted();

					// The chain is built tail first because each handler holds its successor.
					// Dispatch then runs FileGet, FilePush, FileGetMdata, FileGetData. Fresh
					// handlers per packet mean their parsed fields and tag counts start at zero.
					FileGetData getData = new FileGetData(fSession, cmdSession, null);
					FileGetMdata getMdata = new FileGetMdata(fSession, cmdSession, getData);
					FilePush push = new FilePush(fSession, cmdSession, getMdata);
					FileGet fileGet = new FileGet(fSession, cmdSession, push);
					fileGet.download(rpcContext.getCmdNor(),cmdSession.getResponseMsg().getTagBodys());
				
				} else if (2 == fileCmdValue) {
					IFilePutSession fPutSession = this.getFilePutSession(rpcContext.getFileTaskId());
					if(fPutSession==null){
						return;
					}
					fPutSession.isFileStatusInterrupted();
					
					// The put chain is built the same way, tail first, giving dispatch order
					// FilePut, FilePutData, FilePutEnd.
					FilePutEnd putEnd = new FilePutEnd(fPutSession,cmdSession, null);
					FilePutData putData = new FilePutData(fPutSession,cmdSession, putEnd);
					FilePut filePut = new FilePut(fPutSession,cmdSession, putData);
					filePut.upload(rpcContext.getCmdNor(),cmdSession.getResponseMsg().getTagBodys());
				}
			} else {
				// Non-file responses are passed whole to the listener, and then the receive time
				// is recorded.
				cmdSession.getListener().onResponse(smsg);
				cmdSession.retReceiveTime();
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			LOGGER.error("[receive ArrayIndexOutOfBoundsException ]" + BmType.getCmdTaskStatus((short) 8));

		} catch (NullPointerException e) {
			e.printStackTrace();
			LOGGER.error("[receive NullPointerException ]" + BmType.getCmdTaskStatus((short) 8));
			
		} catch (RpcException e) {
			String msg = "";
			if(fSession != null)
				msg = fSession.getTaskDetail();
			LOGGER.error("[receive RpcException] " + e.getMessage()+BmType.getCmdTaskStatus((short) 8)+msg);
			LOGGER.debug("[receive check error] " +byteArr2String(getReceivByte()));
		} catch (RuntimeException e) {
			// This also catches runtime exceptions raised inside the file handlers, such as a
			// ClassCastException from a tag whose content has an unexpected type.
			String msg = RpcMsg.RPC_SERVER_PACKAGE_EXPORT_ERR.toStringMsg();
			LOGGER.error("[receive] " + msg+BmType.getCmdTaskStatus((short) 8));
			LOGGER.debug("[check error] " +byteArr2String(getReceivByte()));
		}
	}

	/**
	 * Looks up the file-get session by file task id. If none exists it logs and returns null, and
	 * run then stops quietly.
	 */
	IFileSession getFileSession(int fileTaskId) {
		IFileSession fSession = SessionFactory.getInstance().getFileSession(fileTaskId);
		if (fSession == null) {
			String msg = RpcMsg.RPC_SERVER_FILESESSION_NULL_ERR.toStringMsg();
			LOGGER.error("[receive error getFileSession] " + msg);
			return null;
		}
		return fSession;
	}
	IFilePutSession getFilePutSession(int fileTaskId) {
		IFilePutSession fPutSession = SessionFactory.getInstance().getFilePutSession(fileTaskId);
		if (fPutSession == null) {
			String msg = RpcMsg.RPC_SERVER_FILESESSION_NULL_ERR.toStringMsg();
			LOGGER.error("[receive error getFileSession] " + msg );
			return null;
		}
		return fPutSession;
	}
	
	/**
	 * Formats a packet for logs as its length followed by its signed byte values.
	 */
	String byteArr2String(byte[] receivByte){
		return "[byteArr length:"+receivByte.length+"];"+Arrays.toString(receivByte);
	}
}
