/*
 * Handles one received datagram. run stops early unless isCheckDelay returns true, then decodes
 * the bytes into an IResponse and looks up its RpcContext. It marks the CmdSession as receiving
 * and either logs the length or clears the context. File-channel commands go through a chain of
 * transfer handlers, and other commands notify the session waiting for the reply. Errors are
 * caught by type and logged. An RpcException is also passed to CmdListener.offerException.
 */
package com.rallelin.zcrpc.protocol.udpclient.wrapper;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.async.CmdListener;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.constant.CmdState;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.transmiss.FileGet;
import com.rallelin.zcrpc.protocol.transmiss.FileGetData;
import com.rallelin.zcrpc.protocol.transmiss.FileGetMdata;
import com.rallelin.zcrpc.protocol.transmiss.FilePush;
import com.rallelin.zcrpc.protocol.transmiss.FilePut;
import com.rallelin.zcrpc.protocol.transmiss.FilePutData;
import com.rallelin.zcrpc.protocol.transmiss.FilePutEnd;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.task.get.IGetSession;
import com.rallelin.zcrpc.task.put.IPutSession;

import java.util.Arrays;

/**
 * 
 * 默认的回调
 * 
 */
public class DefaultResponse extends WrapperResponse {

	/**
	 * 日志处理
	 */
	private final static ILogUtils LOGGER = LogFactory.getLogger(DefaultResponse.class);

	/**
	 * 设置会话为接收状态
	 * 
	 * @param s
	 *            当前会话
	 */
	private final void setCmdState(CmdSession s) {
		s.setRunState(CmdState._RECEIVING);
		// The state change and afterTime happen before any dispatch, so the session is already
		// marked receiving when handlers run.
		s.afterTime();
	}

	/**
	 * 上下文事件处理
	 * 
	 * @param context
	 *            上下文
	 */
	private final void contextEvent(RpcContext context) {
		// ack只记录长度
		if (CommCmd.Cmd.FILE_GET_ACK == context.getCmdNo()) {
			LOGGER.debug("[Cmd.FILE_GET_ACK ] " + this.getReceivByte().length);
			// mdata只记录长度
		} else if (CommCmd.Cmd.FILE_GET_M_DATA == context.getCmdNo()) {
			LOGGER.debug("[Cmd.FILE_GET_M_DATA ] " + this.getReceivByte().length);
			// 其它清空上下文
		} else {
			// For every other command the context is removed before dispatch; run keeps its local
			// reference, so fileEvent and cmdNotify still get it.
			this.clearContext(context);
		}
	}

	/**
	 * 文件处理cmd
	 * 
	 * @param context
	 * @param s
	 * @param res
	 */
	private final void fileEvent(RpcContext context, CmdSession s, IResponse res) {
		// 按通道分发：1为文件获取，2为文件上传
		final int c = context.getCmdNo().getChannel();
		// Channel 1 is file get and channel 2 is file put; any other channel value does nothing.
		switch (c) {
		case 1: {
			// 获取当前文件会话，过滤过期数据
			final IGetSession fSession = this.fileSessionById(context.getFileTaskId(), "response");
			if (fSession == null) {
				return;
			}
			fSession.isTaskInterrupted();
			// 文件push
			FileGetData fileGetData = new FileGetData(fSession, s, null);

			// The chain is built from its end backward, so FileGet is entered first, then
			// FilePush, FileGetMdata and FileGetData, each handed the next as its successor.
			FileGetMdata fileGetMdata = new FileGetMdata(fSession, s, fileGetData);

			FilePush filePush = new FilePush(fSession, s, fileGetMdata);

			FileGet fileGet = new FileGet(fSession, s, filePush);
			fileGet.fileTransmiss(context.getCmdNo(), res);

			break;
		}
		case 2: {
			final IPutSession fSession = this.putSessionById(context.getFileTaskId(), "response");
			if (fSession == null)
				return;
			fSession.isTaskInterrupted();
			// 文件put
			FilePutEnd fileEnd = new FilePutEnd(fSession, s, null);

			// The put chain runs FilePut, then FilePutData, then FilePutEnd.
			FilePutData fileData = new FilePutData(fSession, s, fileEnd);

			FilePut filePut = new FilePut(fSession, s, fileData);

			filePut.fileTransmiss(context.getCmdNo(), res);
			break;
		}
		default:;
		}
	}

	/**
	 * CMD通知响应
	 * 
	 * @param s
	 *            会话
	 * @param res
	 *            响应
	 */
	private final void cmdNotify(CmdSession s, IResponse res) {
		// The waiting sender is notified first, then the session's receive time is reset.
		s.notifyResponse(res);
		s.retReceiveTime();
	}

	@Override
	public void run() {
		try {
			if (!this.isCheckDelay()) {
				return;
			}
			// A null decode result or a missing context ends the run quietly, with no log here.
			IResponse res = this.getResponse(this.getReceivByte());
			if (res == null) {
				return;
			}
			RpcContext context = this.getContext(res);
			if (context == null) {
				return;
			}
			CmdSession s = context.getCmdSession();
			this.setCmdState(s);
			this.contextEvent(context);
			// md数据需要控制流量
			if (this.isFileTypeCmd(context.getCmdNo())) {
				this.fileEvent(context, s, res);
			} else {
				this.cmdNotify(s, res);
			}
		} catch (RpcException e) {
			e.printStackTrace();
			LOGGER.error("[receive RpcException] " + e.getMessage() + CmdState._RECEIVE_ERROR.toString());
			CmdListener.offerException(e);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			LOGGER.error("[receive ArrayIndexOutOfBoundsException ]" + CmdState._RECEIVE_ERROR.toString());
		} catch (NullPointerException e) {
			e.printStackTrace();
			LOGGER.error("[receive NullPointerException ]" + CmdState._RECEIVE_ERROR.toString());
		} catch (RuntimeException e) {
			e.printStackTrace();
			String msg = RpcMsg.RPC_SERVER_PACKAGE_EXPORT_ERR.toStringMsg();
			LOGGER.error("[receive] " + msg + CmdState._RECEIVE_ERROR.toString());
			LOGGER.debug("[check error] " + this.byteArr2String(this.getReceivByte()));
		}
	}

	/**
	 * Formats the array with its length, e.g. {1,2,3} gives "[byteArr length:3];[1, 2, 3]".
	 */
	String byteArr2String(byte[] src) {
		StringBuilder sb = new StringBuilder();
		sb.append("[byteArr length:").append(src.length).append("];");
		sb.append(Arrays.toString(src));
		return sb.toString();
	}
}
