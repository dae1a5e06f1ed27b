/*
 * Builds one outgoing UDP package from a CommandSession and sends it through the shared UdpClient.
 * Run calls createPackage, which writes the GPRS head, the message head and each tag body into a
 * 4096-byte buffer, back-fills the size and appends the GPRS end; any step that fails yields null.
 * A sent session of task type 1 is registered with SessionManager. For other task types, the task
 * state is set to 5 and the matching file session's error number and definition are copied into
 * the result.
 */
package com.rallelin.zc.control.task;

import com.rallelin.zc.control.param.ErrorMessage;
import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.control.session.SessionManager;
import com.rallelin.zc.control.socket.UdpClient;
import com.rallelin.zc.domain.CommandResult;
import com.rallelin.zc.domain.CommandSession;
import com.rallelin.zc.domain.FileSession;
import com.rallelin.zc.domain.MessageBody;
import com.rallelin.zc.domain.MessageHead;
import com.rallelin.zc.log.LogWrite;
import com.rallelin.zc.utils.DataHelp;

import java.util.Date;

public class RunnableSendMain implements Runnable {
	/**
	 * Replaced through setCommandSession before run, which reads its send head and task fields.
	 */
	private CommandSession commandSession = new CommandSession();
	private static String packageName = RunnableSendMain.class.toString();

	public byte[] createPackage(CommandSession commandSession) {

		// Fixed work buffer: a package that would reach 4096 bytes is rejected rather than grown.
		byte[] byteArray = new byte[4096];
		int tmpPos;
		int gprsHeadPos;
		MessageHead msgHead = commandSession.getSendMsgHead();

		tmpPos = GprsHelp.setPackageGprsHead(byteArray, 0, msgHead);
		if (tmpPos < 0) {
			return null;
		}
		gprsHeadPos = tmpPos;
		tmpPos = GprsHelp.setPackageHead(byteArray, tmpPos, msgHead);
		if (tmpPos < 0) {
			return null;
		}
		// Each body is written as a 2-byte tag, a 2-byte length and then data_size bytes, with
		// both shorts in network byte order.
		for (MessageBody sendMsgBody : commandSession.getSendMsgBodyList()) {
			if (tmpPos + 2 >= byteArray.length)
				return null;
			System.arraycopy(DataHelp.shorttoByteNtohs(sendMsgBody.getTag()), 0,
					byteArray, tmpPos, 2);
			tmpPos += 2;
			if (tmpPos + 2 >= byteArray.length)
				return null;
			System.arraycopy(DataHelp.shorttoByteNtohs(sendMsgBody
					.getData_size()), 0, byteArray, tmpPos, 2);
			tmpPos += 2;
			// The >= tests refuse any write that would end exactly at the buffer's end.
			if (tmpPos + sendMsgBody.getData_size() >= byteArray.length)
				return null;
			System.arraycopy(sendMsgBody.getByteData(), 0, byteArray, tmpPos,
					sendMsgBody.getData_size());
			tmpPos += sendMsgBody.getData_size();
		}
		// Fewer than 35 bytes after both heads and all bodies are written is treated as a failed
		// build.
		if (tmpPos < 17 + 18) {
			return null;
		} else {
			// all_size counts from the end of the GPRS head. For example, a head ending at 12 with
			// bodies ending at 60 gives 48, which is then written back into the GPRS head.
			msgHead.setAll_size((short) (tmpPos - gprsHeadPos));
			GprsHelp.setPackageSize(byteArray, gprsHeadPos,
					msgHead.getAll_size());
		}

		tmpPos = GprsHelp.setPackageGprsEnd(byteArray, tmpPos, msgHead);
		if (tmpPos < 0) {
			return null;
		}
		// Copies only the used bytes, so the datagram carries none of the buffer's unused tail.
		byte[] sendByteArray = new byte[tmpPos];
		System.arraycopy(byteArray, 0, sendByteArray, 0, tmpPos);
		return sendByteArray;
	}

	public CommandSession getCommandSession() {
		return commandSession;
	}

	public void run() {

		CommandResult cmdResult = new CommandResult();
		MessageInform msgInform = MessageInform.getInstance();
		cmdResult.setTaskId(commandSession.getTaskId());
		cmdResult.setCommandId(commandSession.getSendMsgHead().getCommand_id());
		cmdResult.setRespCommandId((short) 0);

		int ret=0;
		byte[] byteArray = createPackage(commandSession);
		if (byteArray != null) {
			UdpClient udp = UdpClient.getInstance();

			// The attempt count goes up before the send, so failed sends are counted too.
			commandSession.setSocketTimes(	(short) (commandSession.getSocketTimes()+1));
			ret = udp.send(byteArray);
			
			// For these three ids, the time from the session's time_long to this send is logged
			// under udp_ticket.
			if(cmdResult.getCommandId()==1025||cmdResult.getCommandId()==1029||cmdResult.getCommandId()==1031)
			{
				long time=System.currentTimeMillis()-commandSession.getTime_long();
				LogWrite.writeLog("udp_ticket",1, "RunnableSendMain",
						"udp.send(byteArray)", 0, "  [2];   "
								+String.valueOf(time)
								+"    ;("+cmdResult.getCommandId()+").");
			}
			
			// Return code -1 maps to error 2 and any positive code maps to error 1. Zero and any
			// other negative value take the success path.
			if (ret == -1) {
				// 发送数据失败
				cmdResult.setLocalErrorNo(2);
			}else if (ret >=1) {
				// 发送数据失败
				cmdResult.setLocalErrorNo(1);
				cmdResult.setLocalErrorMsg("Ping，服务器响应超时。");
			} else {
				// 发送数据成功
				if (commandSession.getTaskType() == 1) {
					// ret here is 0 or a negative other than -1, and it becomes the session's
					// taskTimes.
					commandSession.setTaskTimes((short) ret);
					SessionManager.addReceiveCmdSession(commandSession);
					cmdResult.setLocalErrorNo(0);
					cmdResult.setLocalState(5);
					cmdResult.setRemoteState(0);
				} else {
					// Non-command sessions get task state 5 here, the same value reported as local
					// state for a sent command session.
					commandSession.setTaskState((short) 5);
					commandSession.setTimeState(new Date());

					FileSession fileSession = SessionManager
							.applyReceiveFileSessionByTaskId(commandSession
									.getTaskId());
					cmdResult.setRemoteState(0);
					// Without a file session, the local state and file definition keep their
					// defaults.
					if(fileSession!=null)
					{
						cmdResult.setLocalState(fileSession.getFileErrorNumber());
						cmdResult.setFileDef(fileSession.getFileDef());
					}
				}
			}
		} else {
			// 组包失败
			cmdResult.setLocalErrorNo(3);
		}

		// Only failures are logged and told to the listeners; a session sent is reported later,
		// by its reply or its timeout. The value labelled getTaskTimes is the send return code.
		if (cmdResult.getLocalErrorNo() > 0) {
			// 操作失败时写入日志
			String msg = "TaskId=" + cmdResult.getTaskId()+
			";"+"表名="+ commandSession.getTableName()+
			";"+"文件名=" + commandSession.getFileName()+
			";"+"CommandId=" + cmdResult.getCommandId()	+
			";"+"ERROR_INFO="	+ ErrorMessage. ERROR_INFO_MAP.get(cmdResult.getLocalErrorNo()) + 
			";"+"cmd.getTaskTimes()=" + ret +
			".";
			LogWrite.writeLog("udp",1, packageName,
					"public void run()", cmdResult.getLocalErrorNo(),
					msg);
			msgInform.notify(cmdResult);
		}
	}

	public void setCommandSession(CommandSession commandSession) {
		this.commandSession = commandSession;
	}

}
