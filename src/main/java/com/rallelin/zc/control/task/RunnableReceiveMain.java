/*
 * Decodes one received UDP datagram and routes it by command id. The caller stores the raw bytes
 * with setReceiveByte before run. Run then parses the GPRS head, the message head and the tag list
 * with GprsHelp, each step continuing from the position the previous one returned, and it stops
 * with a log entry if any step fails. Commands outside the listed 0x03xx ids are handed to
 * BusinessCmd. The listed ids update a file session in SessionManager and, when that succeeds and
 * the message grade allows, become a CommandResult for MessageInform listeners.
 */
package com.rallelin.zc.control.task;

import com.rallelin.zc.control.param.ErrorMessage;
import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.control.session.SessionManager;
import com.rallelin.zc.dao.impl.BusinessCmd;
import com.rallelin.zc.domain.CommandResult;
import com.rallelin.zc.domain.CommandSession;
import com.rallelin.zc.domain.CommandTag;
import com.rallelin.zc.domain.FileSession;
import com.rallelin.zc.domain.MessageBody;
import com.rallelin.zc.domain.MessageHead;
import com.rallelin.zc.log.LogWrite;
import com.rallelin.zc.utils.DataHelp;

import java.util.ArrayList;
import java.util.List;

public class RunnableReceiveMain implements Runnable {
	/**
	 * Raw datagram; it must be set before run, which reads its length first.
	 */
	private byte[] receiveByte;
	private static String packageName = RunnableReceiveMain.class.toString();

	public byte[] getReceiveByte() {
		return receiveByte;
	}

	public void run() {
		MessageHead msgHead = new MessageHead();
		List<MessageBody> msgBodyList = new ArrayList<MessageBody>();
		int tmp = 0;
		long time=0;
		String numberIdCommandId="";
		// Peeks numberId (4 bytes at offset 32) and commandId (2 bytes at offset 36) straight from
		// the buffer, for log prefixes only. The length test above 38 guarantees that offsets 32
		// to 37 exist.
		if (receiveByte.length > 38) {
			byte[] numberIdByte = new byte[4];
			byte[] commandIdByte = new byte[2];
			System.arraycopy(receiveByte, 22 + 10, numberIdByte, 0, 4);
			int numberId = DataHelp.netBytesToInt(numberIdByte);
			System.arraycopy(receiveByte, 22 + 10 + 4, commandIdByte, 0, 2);
			short commandId = DataHelp.bytetoShortHtons(commandIdByte);

			numberIdCommandId ="numberId=" +numberId+ ";"+ "commandId=" +commandId+ ";";
			// Only for these replies is the receive time kept. It is passed on to
			// BusinessCmd.response and stays 0 for every other command.
			if(commandId==1026||commandId==1030||commandId==1032){
				time=System.currentTimeMillis();
				LogWrite.writeLog("udp_ticket",1, "RunnableReceiveMain",
						"udp.receive()", 0, "     [3];   "
								+String.valueOf(time)
								+"    ;("+commandId+").");
			}
		}

		tmp = GprsHelp.getPackageGprsHead(receiveByte, msgHead);
		if (tmp < 0) {
			String str = "";
			// Dumps every byte as a signed decimal, so 0xFF shows as -1.
			for (int i = 0; i < receiveByte.length; i++) {
				str += receiveByte[i] + ",";
			}
			String logMsg = numberIdCommandId +"ERROR_UNPACKAGE="
					+ 6
					+ ";ERROR_INFO_MAP_INFO="
					+ ErrorMessage.ERROR_INFO_MAP.get(6)
					+ ";GprsHelp.getPackageGprsHead()=" + tmp
					+ ";receiveByte.length=" + receiveByte.length + "(" + str
					+ ").";
			LogWrite.writeLog("udp", 1,
					RunnableReceiveMain.packageName, "run()",
					0, logMsg);
			return;
		}
		tmp = GprsHelp.getPackageHead(receiveByte, tmp, msgHead);
		// A returned position below 16 counts as a failed head parse, not only a negative one.
		if (tmp < 16) {
			String logMsg = numberIdCommandId +"ERROR_UNPACKAGE="
					+ 6
					+ ";ERROR_INFO_MAP_INFO="
					+ ErrorMessage.ERROR_INFO_MAP.get(6)
					+ ";GprsHelp.getPackageHead()=" + tmp + ".";
			LogWrite.writeLog("udp", 1,
					RunnableReceiveMain.packageName, "run()",
					0, logMsg);
			return;
		}
		tmp = GprsHelp.getPackageTag(receiveByte, tmp, msgBodyList);
		if (tmp < 0) {
			String logMsg = numberIdCommandId +"ERROR_UNPACKAGE="
					+ 6
					+ ";ERROR_INFO_MAP_INFO="
					+ ErrorMessage.ERROR_INFO_MAP.get(6)
					+ ";GprsHelp.getPackageTag()=" + tmp + ".";
			LogWrite.writeLog("udp", 1, packageName,
					"run()", 0, logMsg);
			return;
		}



		short commandId = msgHead.getCommand_id();
		boolean isServer = false;
		// The ids are hex. 0x0301 to 0x0309 and 0x0310 to 0x0315 are listed, so 0x030A to 0x030F
		// fall to default and take the command path.
		switch (commandId) {
			case 0x0301:
			case 0x0302:
			case 0x0303:
			case 0x0304:
			case 0x0305:
			case 0x0306:
			case 0x0307:
			case 0x0308:
			case 0x0309:
			case 0x0310:
			case 0x0311:
			case 0x0312:
			case 0x0313:
			case 0x0314:
			case 0x0315:
				isServer = true;
				break;
			default:
				isServer = false;
				break;
		}

		// 命令级处理
		if (!isServer) {
			BusinessCmd.getInstance().response(0, msgHead, msgBodyList, time);
			return;
		}
		// 处理数据
		FileSession fileSession = new FileSession();
		fileSession = SessionManager.manageFileCmdSession(msgHead,
				msgBodyList);

		// A result is only sent when MSG_GRADE is at or below MSG_RUN and a file session was
		// found; otherwise the message ends without notice.
		if (MessageInform.MSG_GRADE <= MessageInform.MSG_RUN
				&& fileSession != null) {

			MessageInform msgInform = MessageInform.getInstance();

			CommandResult cmdResult = new CommandResult();

			// 通过申请命令获取命令状态，以供结果数返回和日志记录
			CommandSession cmdSession = SessionManager
					.applyReceiveFileRequestCommand(fileSession, msgHead);

			List<CommandTag> commandTagList=new ArrayList<CommandTag> ();
			for(MessageBody body: msgBodyList){
				CommandTag commandTag=new CommandTag();
				commandTag.setTag(body.getTag());
				// 数据类型：1=字节，6=整数，7=字符串
				switch (body.getDataType()) {
					case 1:
						// A byte tag keeps only its first data byte. Tags of any other type are
						// added with just the tag number set.
						commandTag.setByteContent(body.getByteData()[0]);
						break;
					case 7:
						commandTag.setStringContent(DataHelp.netBytesToString(body.getByteData()));
						break;
					case 6:
						commandTag.setIntContent(DataHelp.netBytesToInt(body.getByteData()));
						break;
					default:
						break;
				}
				commandTagList.add(commandTag);
			}
			cmdResult.setCommandTagList(commandTagList);
			cmdResult.setTaskId(fileSession.getTaskId());
			cmdResult.setRemoteState(fileSession.getFileTaskState());
			// The local state slot carries the file session's error number, not a task state.
			cmdResult.setLocalState(fileSession.getFileErrorNumber());
			cmdResult.setLocalErrorNo(0);
			cmdResult.setFileDef(fileSession.getFileDef());
			// The command id comes from the request session that SessionManager pairs with this
			// file session, while the response id is the one just received.
			cmdResult.setCommandId(cmdSession.getSendMsgHead().getCommand_id());
			cmdResult.setRespCommandId(msgHead.getCommand_id());
			msgInform.notify(cmdResult);

		} else {
			return;
		}
	}

	public void setReceiveByte(byte[] receiveByte) {
		this.receiveByte = receiveByte;
	}


}
