/*
 * Runs a file download over message commands, from the first request until the finished file is
 * moved into place. file_get builds a FileSession and its first CommandSession under a new task id
 * and queues them. file_get_resp reads the size, block and window tags from the reply, prepares a
 * temp file under file_path/temp/, builds one lack byte per block, and then either queues an ack
 * or finishes an empty file at once. file_get_data_resp and file_push_data each accept one data
 * block. Under the session's file lock they clear that block's lack byte and write the block into
 * the temp file. When no block is missing they close the file, rename and move it, and notify
 * MessageInform with a CommandResult. file_get_resp must run before either block handler, because
 * blockIndex rejects every offset until the lack array exists.
 */
package com.rallelin.zc.dao.impl;

import com.rallelin.zc.common.TagCommon;
import com.rallelin.zc.control.file.FileWrite;
import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.control.session.SessionManager;
import com.rallelin.zc.dao.iface.IfileCmd;
import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandResult;
import com.rallelin.zc.domain.CommandSession;
import com.rallelin.zc.domain.CommandTag;
import com.rallelin.zc.domain.FileSession;
import com.rallelin.zc.domain.MessageBody;
import com.rallelin.zc.domain.MessageHead;
import com.rallelin.zc.log.LogWrite;
import com.rallelin.zc.utils.DataHelp;
import com.rallelin.zc.utils.IPv4Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文件处理模块具体实现。
 * 
 */
public class FileCmd implements IfileCmd{ 

	/** **************************************************************** **/
	/** 静态变量区 **/
	/** **************************************************************** **/
	
	private static FileCmd cmd = null;

	/** **************************************************************** **/
	/** 文件处理所在包名称 **/
	/** **************************************************************** **/
	private static String packageName = FileCmd.class.toString();

	/**
	 * Private so that the only way to get an instance is through getInstance.
	 */
	private FileCmd() {
	}

	/**
	 * Turns a byte offset into a block index by integer division, and returns -1 when the block
	 * size is not positive, the offset is negative, the lack array has not been built yet, or the
	 * index falls past the last block. With a block size of 1024 and 3 blocks: offset 2048 gives
	 * 2, offset 1500 gives 1, and offset 3072 gives -1.
	 */
	private static int blockIndex(FileSession fileSession, int offset){
		int blkSize = fileSession.getFileDef().getTag_file_blk_size();
		byte[] lackIds = fileSession.getFileDef().getLackSequenceIds();
		if(blkSize <= 0 || offset < 0 || lackIds == null){
			return -1;
		}
		int idx = offset / blkSize;
		return idx < lackIds.length ? idx : -1;
	}

	/**
	 * Creates the single instance lazily while holding the class lock, so concurrent first calls
	 * still share one object.
	 */
	public static FileCmd getInstance(){
		synchronized (FileCmd.class) {
			if(cmd == null)
				cmd = new FileCmd();
			return cmd;
		}
	}

	/**
	 * @return 文件任务TaskId
	 */
	@Override
	public int file_get(CommandHead head, List<CommandTag> tagList) {
		MessageInform messageInform = MessageInform.getInstance();

		// Read only so it can be written to the debug log below; it does not change how the
		// session is built.
		int tag_compress_flag = 0;

		//处理tag_list，取第一个压缩标志
		for(CommandTag tag : tagList){
			// Only the first tag 20 counts; the break ignores any later one.
			if(tag.getTag() == 20){
				tag_compress_flag = tag.getIntContent();
				break;
			}
		}

		//处理命令语句
		FileSession fileSession = new FileSession();

		// The file session and its first command session get the same task id, which is the key
		// later used to find the file in the send file session map.
		CommandSession cmdSession = new CommandSession();

		//建立命令Session
		Integer taskId = DataHelp.nextContextId();

		fileSession.setTaskId(taskId);
		cmdSession.setTaskId(taskId);
		cmdSession.setTaskType(2);
		cmdSession.setCmdTimeOut(8000);
		cmdSession.setTimeBorn(new Date());
		cmdSession.setTaskState((short) 1);
		cmdSession.setTimeState(new Date());
		cmdSession.setTaskTimes((short) 0);
		cmdSession.setTableName(head.getTable_name());
		cmdSession.setFileName(head.getFile_name());
		//创建发送MessageHead
		SessionManager.createSessionHead(cmdSession, taskId, head);
		//创建发送MessageBody
		SessionManager.createSessionBody(cmdSession, tagList);

		// Keyed by the command id that createSessionHead put into the send head, so this line has
		// to come after that call.
		fileSession.getCmdSessionMap().put((int)cmdSession.getSendMsgHead().getCommand_id(), cmdSession);

		// file_path and file_name copied here are what file_get_resp later joins into the temp
		// path, and what the completion code moves.
		fileSession.getFileDef().setFile_name(head.getFile_name());
		fileSession.getFileDef().setFile_path(head.getFile_path());
		fileSession.getFileDef().setTable_name(head.getTable_name());
		fileSession.getFileDef().setStation_no(head.getStation_no());
		fileSession.getFileDef().setDown_mode(head.getDown_mode());

		fileSession.setTimeBorn(new Date());
		fileSession.setFileTimeOut(360000);
		fileSession.setCmdTimeOut(8000);
		fileSession.setFileTaskState((short) 1);
		fileSession.setTimeState(new Date());

		//处理verFileSession
		if(head.getTable_name().equals("mobile") && !head.getFile_name().equals("ver.ini") && head.getFile_name().indexOf("dat") == -1){
			messageInform.getVerFileSessionQueue().offer(fileSession);
		}else{
			SessionManager.addFileSessionTask(fileSession, fileSession.getFileDef().getDown_mode());
		}

		//写调试信息
		String strInfo = "TaskId=" + cmdSession.getTaskId() + ";表名=" + cmdSession.getTableName() + ";文件名=" + cmdSession.getFileName() 
			+ ";CommandId=" + cmdSession.getSendMsgHead().getCommand_id() + ";tag_compress_flag=" + tag_compress_flag + ".";
		LogWrite.writeLog("udp", 1, packageName, "file_get", 0, strInfo);

		//测试日志
		head.getTable_name().toLowerCase();
		head.getDown_mode();
		DataHelp.getTimeString().trim();
		MessageInform.getInstance().getTrainInfo();
		
		// The caller gets the new task id, which it needs for file_get_data calls on this
		// download.
		return taskId;
	}
	
	@Override
	public int file_get_ack(CommandHead head, List<CommandTag> tagList, Integer taskId) {
		// Changes the caller's head in place, setting command id 775, before it is handed to
		// addSendFileCmdSession. The returned number comes straight from that call, and
		// file_get_resp compares it with the task id to detect a failure.
		String strInfo = "TaskId=" + taskId + ";表名=" + head.getTable_name() + ";CommandId=" + head.getCommand_id() + ".";
		LogWrite.writeLog("udp", 1, packageName, "file_get_ack", 0, strInfo);

		Integer taskNo = 0;

		//设置Command_id
		short commandId = (short) 775;
		head.setCommand_id(commandId);
		//组合发送命令任务
		taskNo = SessionManager.addSendFileCmdSession(head, tagList, taskId);
		
		return taskNo;
	}

	@Override
	public int file_get_data(CommandHead head, List<CommandTag> tagList, Integer taskId) {
		//读取Tag参数
		int tag_file_offset = 0;
		// The offset, size and compress tags are parsed here only for the log line; the command
		// body itself is built from tagList.
		int tag_file_data_size = 0;
		int tag_compress_flag = 0;
		for(CommandTag tag : tagList){
			if(tag.getTag() == 8){
				tag_file_offset = tag.getIntContent();
			}else if(tag.getTag() == 14){
				tag_file_data_size = tag.getIntContent();
			}else if(tag.getTag() == 20){
				tag_compress_flag = tag.getIntContent();
			}
		}

		//找到Session
		MessageInform messageInform = MessageInform.getInstance();
		Integer taskNo = 0;
		// A fresh command session for one extra request on an existing task. It gets a command
		// timeout but no task type, unlike the session built in file_get.
		CommandSession cmdSession = new CommandSession();

		cmdSession.setTaskId(taskId);
		SessionManager.createSessionHead(cmdSession, taskId, head);
		SessionManager.createSessionBody(cmdSession, tagList);

		cmdSession.setTableName(head.getTable_name());
		cmdSession.setFileName(head.getFile_name());
		cmdSession.setTimeBorn(new Date());
		cmdSession.setTaskState((short) 1);
		cmdSession.setTimeState(new Date());
		cmdSession.setCmdTimeOut(8000);

		//找到该文件任务,增加一条file_get_data命令
		FileSession fileSession = messageInform.getSendFileSessionMap().get(taskId);
		
		if(fileSession != null){
			boolean mark = fileSession.getAddCmdSeesionQueue().offer(cmdSession);
			//写调试信息
			String strInfo = "TaskId=" + cmdSession.getTaskId() + ";表名=" + cmdSession.getTableName() + ";文件名=" + cmdSession.getFileName() 
				+ ";tag_file_offset=" + tag_file_offset + ";tag_file_data_size=" + tag_file_data_size + ";tag_compress_flag=" + tag_compress_flag
				+ ";CommandId=" + cmdSession.getSendMsgHead().getCommand_id() + ".";
			LogWrite.writeLog("udp", 1, packageName, "file_get_data", 0, strInfo);
				
			// Return values: the task id on success, -1 when the file session's queue refuses the
			// offer, and 0 (the untouched taskNo) when no session exists for the task id.
			if(mark == false){
				taskId = -1;
			}
		}else{
			taskId = taskNo;
		}

		return taskId;
	}

	@Override
	public int file_get_data_resp(FileSession fileSession, CommandSession cmdSession) {
		MessageInform messageInform = MessageInform.getInstance();
		
		//收到一个文件包
		MessageBody tag_file_data = null;
		// Counts each recognized tag: offset 8, size 14, data 10 and session 13.
		int iCount = 0;
		int tag_file_offset = 0;
		int tag_file_data_size = 0;
		for(int i = 0; i < cmdSession.getReceiveMsgBodyList().size(); i++){
			MessageBody messageBody = cmdSession.getReceiveMsgBodyList().get(i);
			switch(messageBody.getTag()){
				case 8:{//文件偏移
					tag_file_offset = DataHelp.netBytesToInt(messageBody.getByteData());
					iCount ++;
					break;
				}
				case 14:{//数据大小
					tag_file_data_size = DataHelp.netBytesToInt(messageBody.getByteData());
					iCount ++;
					break;
				}
				case 10:{//文件数据
					tag_file_data = messageBody;
					iCount ++;
					break;
				}
				case 13:{//会话ID
					iCount ++;
					break;
				}
			}
		}

		String strInfo = "";
		String strReqInfo = "";
		// A reply without a data tag is only logged, together with the current lack bitmap, and
		// then dropped; the file state does not change.
		if(tag_file_data == null){
			int idx = blockIndex(fileSession, tag_file_offset);
			
			int lacks = 0;
			synchronized(fileSession.getFileSessionLock()){
				for(int i = 0; i < fileSession.getFileDef().getLackSequenceIds().length; i++){
					lacks += fileSession.getFileDef().getLackSequenceIds()[i];
				}
				strReqInfo = strReqInfo + DataHelp.numberByteArraytoString(fileSession.getFileDef().getLackSequenceIds());
			}
			strInfo = "TaskId=" + cmdSession.getTaskId() + ";表名=" + cmdSession.getTableName() + ";文件名=" + cmdSession.getFileName() 
				+ ";CommandId=" + cmdSession.getSendMsgHead().getCommand_id() + ";RespCommandId=" + cmdSession.getReceiveMsgHead().getCommand_id()
				+ ";idx=" + idx + ";TAG_FILE_DATA_SIZE=" + tag_file_data_size 
				+ ";lacks=" + lacks + "(" + strReqInfo + ")"
				+ ". null == tag_file_data_body.";
			LogWrite.writeLog("udp", 3, packageName, "file_get_data_resp", 0, strInfo);
			return 0;
		}else if(4 > iCount){
			return 0;
		}
		
		// The offset has to map to a block that exists in the lack array, or the reply is logged
		// and ignored.
		int idx = blockIndex(fileSession, tag_file_offset);
		if(idx < 0){
			strInfo = "TaskId=" + cmdSession.getTaskId() + ";表名=" + cmdSession.getTableName() + ";文件名=" + cmdSession.getFileName() 
				+ ";tag_file_offset=" + tag_file_offset + ";Tag_file_blk_size=" + fileSession.getFileDef().getTag_file_blk_size()
				+ ". invalid tag_file_offset.";
			LogWrite.writeLog("udp", 3, packageName, "file_get_data_resp", 0, strInfo);
			return 0;
		}

		boolean flagRepPack = false;
		int lacks = 0;
		// Holding the session lock keeps the counter updates, the bitmap change and the file write
		// together, so two replies for the same block cannot both be counted as new or both be
		// written.
		synchronized(fileSession.getFileSessionLock()){
			// arrive_amount counts every packet, repeats included; yet_amount grows only the first
			// time a block arrives.
			fileSession.getFileDef().setArrive_amount(fileSession.getFileDef().getArrive_amount() + 1);
			if(fileSession.getFileDef().getLackSequenceIds()[idx] != 0){
				//收到未丢包
				//共计未丢包加1
				fileSession.getFileDef().setYet_amount(fileSession.getFileDef().getYet_amount() + 1);
				//请求序列号，丢包序列号
				fileSession.getFileDef().getLackSequenceIds()[idx] = 0;
				// The request byte is cleared together with the lack byte, so the block is treated
				// as neither missing nor requested.
				fileSession.getFileDef().getRequestSequenceIds()[idx] = 0;
				flagRepPack = false;
			}else{
				//收到重复包
				//设置重复包标志
				strReqInfo = strReqInfo + "(RepeatPackage)";
				flagRepPack = true;
			}

			// file_get_resp sets every entry to 1, so this sum is the number of blocks still
			// missing; for example, bytes 0,1,0,1 give lacks=2.
			for(int i = 0; i < fileSession.getFileDef().getLackSequenceIds().length; i++){
				lacks += fileSession.getFileDef().getLackSequenceIds()[i];
			}
			strReqInfo = strReqInfo + DataHelp.numberByteArraytoString(fileSession.getFileDef().getLackSequenceIds());

			if(!flagRepPack){
				// Only the first copy of a block is written; a repeated packet leaves the file
				// untouched.
				FileWrite.writeFile(fileSession.getRf(),
					fileSession.getFileDef().getFile_path(), 
					fileSession.getFileDef().getFile_name(), 
					tag_file_offset, 
					tag_file_data_size, 
					tag_file_data.getByteData());
			}
		}
		
		strInfo = "TaskId=" + cmdSession.getTaskId() + ";表名=" + cmdSession.getTableName() + ";文件名=" + cmdSession.getFileName() 
			+ ";CommandId=" + cmdSession.getSendMsgHead().getCommand_id() + ";RespCommandId=" + cmdSession.getReceiveMsgHead().getCommand_id() 
			+ ";idx=" + idx + ";TAG_FILE_DATA_SIZE=" + tag_file_data_size + ";lacks=" + lacks + "(" + strReqInfo + ").";
		LogWrite.writeLog("udp", 1, packageName, "file_get_data_resp", 0, strInfo);

		//判断是否还有丢包
		if((lacks == 0) && (flagRepPack == false)){
			// State 9 plus removal from the send map ends the task; a later file_get_data call for
			// this task id returns 0.
			fileSession.setFileTaskState((short) 9);
			SessionManager.removeSendFileSessionByTaskId(fileSession.getTaskId());
			//finish file
			String finalFileName = fileSession.getFileDef().getFile_name();
			// A non-empty station number becomes a prefix: station "12" with file "a.bin" gives
			// "12_a.bin". An empty station keeps the plain name.
			if(!fileSession.getFileDef().getStation_no().equals("")){
				finalFileName = fileSession.getFileDef().getStation_no() + "_" + finalFileName;
			}
			try {
				// The temp file is closed before moveFile, so all writes go through the handle
				// first and the file is no longer held open.
				fileSession.getRf().close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileWrite.moveFile(fileSession.getFileDef().getFile_path(), fileSession.getFileDef().getFile_name(), finalFileName);
			// Names that start with KYD, in any letter case, are also passed to moveFile_data_dir
			// after the normal move.
			if(fileSession.getFileDef().getFile_name().toUpperCase().startsWith("KYD")){
				FileWrite.moveFile_data_dir(fileSession.getFileDef().getFile_path(), fileSession.getFileDef().getFile_name());
			}

			MessageInform minform = MessageInform.getInstance();
			CommandResult cResult = new CommandResult();
			cResult.setTaskId(fileSession.getTaskId());
			// This completion reports response id 777, while the empty-file path in file_get_resp
			// reports 774 and file_push_data reports 772, so listeners can tell which path
			// finished the file.
			cResult.setCommandId((short) 773);
			cResult.setRespCommandId((short) 777);
			cResult.setFileDef(fileSession.getFileDef());
			minform.notify(cResult);
		}

		return 0;
	}
	
	@Override
	public int file_get_resp(FileSession file, CommandSession cmdSession) {
		//在这里存下file_get_resp命令分解出的信息
		Map<Integer, String> tagName = new HashMap<Integer, String>();
		Map<Integer, Integer> tagRights = new HashMap<Integer, Integer>();
		Map<String, String> tagErrorMap = new HashMap<String, String>();
		
		// Counts the six known setup tags: 7, 9, 49, 13, 20 and 21.
		int iCount = 0;
		//遍历msgBodyList将各tag分解
		for(MessageBody messageBody : cmdSession.getReceiveMsgBodyList()){
			switch(messageBody.getTag()){
				case 7:{//文件大小
					file.getFileDef().setTag_file_size(DataHelp.netBytesToInt(messageBody.getByteData()));
					iCount ++;
					// tagRights only records the parsed values; nothing in this method reads them
					// back.
					tagRights.put((int)(messageBody.getTag()), file.getFileDef().getTag_file_size());
					break;
				}
				case 9:{//块大小
					file.getFileDef().setTag_file_blk_size(DataHelp.netBytesToInt(messageBody.getByteData()));
					iCount ++;
					tagRights.put((int)(messageBody.getTag()), file.getFileDef().getTag_file_blk_size());
					break;
				}
				case 49:{//终端等待时间
					file.getFileDef().setTag_term_wait_time(DataHelp.netBytesToInt(messageBody.getByteData()));
					iCount ++;
					tagRights.put((int)(messageBody.getTag()), file.getFileDef().getTag_term_wait_time());
					break;
				}
				case 13:{//会话ID
					file.getFileDef().setTag_session_id(DataHelp.netBytesToInt(messageBody.getByteData()));
					iCount ++;
					tagRights.put((int)(messageBody.getTag()), file.getFileDef().getTag_session_id());
					break;
				}
				case 20:{//压缩标志
					file.getFileDef().setTag_compress_flag(DataHelp.netBytesToInt(messageBody.getByteData()));
					iCount ++;
					tagRights.put((int)(messageBody.getTag()), file.getFileDef().getTag_compress_flag());
					break;
				}		
	            case 21:{//窗口大小
	            	file.getFileDef().setTag_window_size(DataHelp.netBytesToInt(messageBody.getByteData()));
					iCount ++;
					tagRights.put((int)(messageBody.getTag()), file.getFileDef().getTag_window_size());
					break;
				}
				default:{
					// Unknown tags are stored as name and text so they can be logged as error
					// details. A repeated tag overwrites its earlier value.
					String key = TagCommon.TAG_MAP.get((int)(messageBody.getTag()));
					String value = SessionManager.convertMsgBodyContenToString(messageBody);
					tagName.put((int)(messageBody.getTag()), key);
					tagErrorMap.put(key, value);
					break;
				}
			}
		}
		// The temp folder and file are set up before the reply is validated, so a rejected reply
		// still creates or empties the temp file.
		File folder = new File(file.getFileDef().getFile_path()+"/temp/");
		if(!folder.exists()){
			folder.mkdirs();
		}
		String strPath = file.getFileDef().getFile_path()+"/temp/" + file.getFileDef().getFile_name();
		
		try {
			// Mode "rw" creates the file if it does not exist, and setLength(0) drops content left
			// from an earlier attempt. If opening fails, rf stays unset and the code below tries
			// again.
			RandomAccessFile rf = new RandomAccessFile(strPath, "rw");
			try {
				rf.setLength(0);
			} catch(IOException e){
				e.printStackTrace();
			}
			file.setRf(rf);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		// Accepts a reply that carries five or six of the known tags; any other count is logged
		// with the unknown-tag details and ends the setup.
		if(5 != iCount && 6 != iCount){
			String strInfo = "TaskId=" + cmdSession.getTaskId() 
			+ ";CommandId=" + cmdSession.getSendMsgHead().getCommand_id() + ";RespCommandId=" + cmdSession.getReceiveMsgHead().getCommand_id() + "(5 != tagRights);" 
			+ "errorMap.size()=" + tagErrorMap.size() + ";";
			Set<String> keys = tagErrorMap.keySet();
			for(String key : keys){
				strInfo = strInfo + key + "=" + tagErrorMap.get(key) + ";";
			}
			LogWrite.writeLog("udp", 1, packageName, "file_get_resp", 0, strInfo);
			
			// An error text that begins with "10010 " marks the file task as state 8 with error
			// number 13; any other error only gets logged.
			String string = tagErrorMap.get("TAG_ERROR_INFO");
			if(string != null){
				if(string.startsWith("10010 ")){
					file.setFileTaskState((short) 8);
					file.setFileErrorNumber((short) 13);
					file.setTimeState(new Date());
				}
			}
			return 0;
		}
		
		// Stops here before the divisions below, so a zero block size cannot cause a division by
		// zero.
		if(file.getFileDef().getTag_file_blk_size() <= 0 || file.getFileDef().getTag_file_size() < 0){
			String strInfo = "TaskId=" + cmdSession.getTaskId() 
			+ ";CommandId=" + cmdSession.getSendMsgHead().getCommand_id() + ";RespCommandId=" + cmdSession.getReceiveMsgHead().getCommand_id()
			+ ";Tag_file_size=" + file.getFileDef().getTag_file_size()
			+ ";Tag_file_blk_size=" + file.getFileDef().getTag_file_blk_size() + ". invalid size.";
			LogWrite.writeLog("udp", 3, packageName, "file_get_resp", 0, strInfo);
			return 0;
		}
		
		try {
			if(file.getRf() == null){
				file.setRf(new RandomAccessFile(file.getFileDef().getFile_path()+"/temp/" + file.getFileDef().getFile_name(), "rw"));
			}
			// Sizing the file up front means a block can be written at any offset, in any order,
			// and still land inside the file.
			file.getRf().setLength(file.getFileDef().getTag_file_size());
		} catch (IOException e) {
			e.printStackTrace();
		}

		int window_file_amount = 0;
		int window_size = 0;
		// The window is the smaller of the window size and the file size, counted in blocks and
		// rounded up. For example, window 8192, file 20000 and block 1024 give 8; window 30000
		// with the same file gives 20000/1024=19, plus 1 for the remainder, so 20.
		if(file.getFileDef().getTag_window_size() <= file.getFileDef().getTag_file_size()){
			window_file_amount = file.getFileDef().getTag_window_size() / file.getFileDef().getTag_file_blk_size();
			window_size = file.getFileDef().getTag_window_size();
		}else{
			window_file_amount = file.getFileDef().getTag_file_size() / file.getFileDef().getTag_file_blk_size();
			window_size = file.getFileDef().getTag_file_size();
		}
		if(window_size % file.getFileDef().getTag_file_blk_size() != 0){
			window_file_amount += 1;
		}
		file.getFileDef().setWindow_file_amount(window_file_amount);
		file.getFileDef().setWindow_yet_amount(0);

		// The total number of blocks is rounded up: 20000/1024 gives 19 with a remainder, so 20. A
		// file size of 0 gives 0 blocks and empty arrays.
		int all_file_amount = file.getFileDef().getTag_file_size() / file.getFileDef().getTag_file_blk_size();
		if(file.getFileDef().getTag_file_size() % file.getFileDef().getTag_file_blk_size() != 0){
			all_file_amount += 1;
		}
		file.getFileDef().setAll_file_amount(all_file_amount);
		file.getFileDef().setYet_amount(0);
		
		byte[] lackSequenceIds = new byte[all_file_amount];
		byte[] requestSequenceIds = new byte[all_file_amount];
		//丢失分片序列号
		//请求分片序列号
		for(int i = 0; i < all_file_amount; i++){
			// Every block starts out as missing (1) and not requested (0); the data handlers clear
			// the lack bytes one by one.
			lackSequenceIds[i] = 1;
			requestSequenceIds[i] = 0;
		}
		file.getFileDef().setLackSequenceIds(lackSequenceIds);
		file.getFileDef().setRequestSequenceIds(requestSequenceIds);

		//增加file_get_ack命令进命令Session
		if(file.getFileDef().getTag_file_size() > 0){
			CommandHead head = new CommandHead();
			List<CommandTag> list = new ArrayList<CommandTag>();
			// The ack copies the routing fields from the sent head. The IP and phone number are
			// converted back from their message form into the string form that CommandHead holds.
			Integer taskId = file.getTaskId();
			MessageHead msgHead = cmdSession.getSendMsgHead();
			head.setCommand_id((short) 775);
			head.setClient_id(msgHead.getClient_id());
			head.setFactroy_id(msgHead.getFactroy_id());
			head.setGprs_cmd_code(msgHead.getGprs_cmd_code());
			head.setGprs_dst_ip(IPv4Util.intToIp(msgHead.getGprs_dst_ip()));
			head.setGprs_dst_port_code(msgHead.getGprs_dst_port_code());
			head.setGprs_net_type(msgHead.getGprs_net_type());
			head.setGprs_phone_number(DataHelp.netBytesToString(msgHead.getGprs_phone_number()));
			head.setTable_name(file.getFileDef().getTable_name());
			head.setFile_name(file.getFileDef().getFile_name());
			// The session id tag is the only tag the ack carries.
			CommandTag tag = new CommandTag();
			tag.setTag((short) 13);
			tag.setIntContent(file.getFileDef().getTag_session_id());
			list.add(tag);
			
			String strInfo = "TaskId=" + cmdSession.getTaskId() + ";表名=" + cmdSession.getTableName() + ";文件名=" + cmdSession.getFileName() 
			+ ";CommandId=" + cmdSession.getSendMsgHead().getCommand_id() + ";RespCommandId=" + cmdSession.getReceiveMsgHead().getCommand_id()
			+ ";TAG_SESSION_ID=" + file.getFileDef().getTag_session_id()
			+ ";TAG_COMPRESS_FLAG=" + file.getFileDef().getTag_compress_flag()
			+ ";Tag_file_size=" + file.getFileDef().getTag_file_size() + ".";
			LogWrite.writeLog("udp", 1, packageName, "file_get_resp", 0, strInfo);
			
			// Success means file_get_ack returned the same task id; any other value is only
			// logged, and the file state is left as it is.
			int iRet = file_get_ack(head, list, taskId);
			if(iRet != taskId){
				strInfo = "增加file_get_ack命令任务时失败!";
				LogWrite.writeLog("udp", 1, packageName, "file_get_resp", 0, strInfo);
			}
		}else{
			// Empty file: the temp file is truncated to zero, written with zero size and null
			// data, then finished the same way as a completed download.
			try {
				file.getRf().setLength(0);
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileWrite.writeFile(file.getRf(), 
			file.getFileDef().getFile_path(), 
			file.getFileDef().getFile_name(), 
			0, 
			0, 
			null);
			
			file.setFileTaskState((short) 9);
			SessionManager.removeSendFileSessionByTaskId(file.getTaskId());
			//finish file
			String finalFileName = file.getFileDef().getFile_name();
			if(!file.getFileDef().getStation_no().equals("")){
				finalFileName = file.getFileDef().getStation_no() + "_" + finalFileName;
			}
			try {
				file.getRf().close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileWrite.moveFile(file.getFileDef().getFile_path(), file.getFileDef().getFile_name(), finalFileName);
			if(file.getFileDef().getFile_name().toUpperCase().startsWith("KYD")){
				FileWrite.moveFile_data_dir(file.getFileDef().getFile_path(), file.getFileDef().getFile_name());
			}

			String strInfo = "TaskId=" + cmdSession.getTaskId() + ";CommandId=" + cmdSession.getSendMsgHead().getCommand_id() + ";RespCommandId=" + cmdSession.getReceiveMsgHead().getCommand_id() 
			+ "TAG_SESSION_ID=" + file.getFileDef().getTag_session_id()
			+ "Tag_file_size=" + file.getFileDef().getTag_file_size() + ".";
			LogWrite.writeLog("udp", 1, packageName, "file_get_resp", 0, strInfo);

			MessageInform.getInstance();
			MessageInform minform = MessageInform.getInstance();
			CommandResult cResult = new CommandResult();
			cResult.setTaskId(file.getTaskId());
			cResult.setCommandId((short) 773);
			cResult.setRespCommandId((short) 774);
			cResult.setFileDef(file.getFileDef());
			minform.notify(cResult);
		}
		
		return 0;
	}

	/**
	 * Handles a block that arrives without being requested. resultCmdSession copies ids from the
	 * command session and takes over the received head and bodies, but here it is used only to
	 * walk those bodies.
	 */
	@Override
	public int file_push_data(FileSession file, CommandSession cmdSession, MessageHead head, List<MessageBody> bodyList) {
		MessageInform messageInform = MessageInform.getInstance();

		int tag_file_offset = 0;
		int tag_file_data_size = 0;
		CommandSession resultCmdSession = new CommandSession();

		resultCmdSession.getSendMsgHead().setCommand_id(cmdSession.getSendMsgHead().getCommand_id());
		resultCmdSession.getSendMsgHead().setNumber_id(cmdSession.getSendMsgHead().getNumber_id());
		resultCmdSession.setTaskId(cmdSession.getTaskId());
		resultCmdSession.setTimeBorn(cmdSession.getTimeBorn());
		resultCmdSession.setResultNo(1);
		resultCmdSession.setReceiveMsgHead(head);
		resultCmdSession.setReceiveMsgBodyList(bodyList);
		resultCmdSession.setTaskState((short) 9);

		MessageBody tag_file_data = null;
		int iCount = 0;
		for(int i = 0; i < resultCmdSession.getReceiveMsgBodyList().size(); i++){
			MessageBody messageBody = resultCmdSession.getReceiveMsgBodyList().get(i);
			switch(messageBody.getTag()){
				case 8:{//文件偏移
					tag_file_offset = DataHelp.netBytesToInt(messageBody.getByteData());
					iCount ++;
					break;
				}
				case 14:{//数据大小
					tag_file_data_size = DataHelp.netBytesToInt(messageBody.getByteData());
					iCount ++;
					break;
				}
				case 10:{//文件数据
					tag_file_data = messageBody;
					iCount ++;
					break;
				}
				case 13:{//会话ID
					iCount ++;
					break;
				}
			}
		}
		
		// Requires exactly four recognized tags, one of them data; file_get_data_resp accepts four
		// or more.
		if(4 == iCount && tag_file_data != null){
		   	int blockNumber = blockIndex(file, tag_file_offset);
			if(blockNumber < 0){
				String strErr = "TaskId=" + cmdSession.getTaskId() + ";表名=" + cmdSession.getTableName() + ";文件名=" + cmdSession.getFileName() 
					+ ";tag_file_offset=" + tag_file_offset + ";Tag_file_blk_size=" + file.getFileDef().getTag_file_blk_size()
					+ ". invalid tag_file_offset.";
				LogWrite.writeLog("udp", 3, packageName, "file_push_data", 0, strErr);
				return 0;
			}
			boolean mark = false;
			String strReqInfo = "";

			int lacks = 0;
			synchronized(file.getFileSessionLock()){
				file.getFileDef().setArrive_amount(file.getFileDef().getArrive_amount() + 1);
				if(file.getFileDef().getLackSequenceIds()[blockNumber] != 0){
					//收到不是重复包
					//窗口共计成功包加1
					if(file.getFileDef().getWindow_file_amount() > file.getFileDef().getWindow_yet_amount()){
			   			file.getFileDef().setWindow_yet_amount(file.getFileDef().getWindow_yet_amount() + 1);
			   		}
			   		//共计成功包加1
			   		file.getFileDef().setYet_amount(file.getFileDef().getYet_amount() + 1);
			   		file.getFileDef().getLackSequenceIds()[blockNumber] = 0;
					file.getFileDef().getRequestSequenceIds()[blockNumber] = 0;
					mark = false;
				}else{
					//收到重复包
					strReqInfo = strReqInfo + "(RepeatPackage)";
			   		mark = true;
				}
				for(int i = 0; i < file.getFileDef().getLackSequenceIds().length; i++){
					lacks += file.getFileDef().getLackSequenceIds()[i];
				}
				strReqInfo = strReqInfo + DataHelp.numberByteArraytoString(file.getFileDef().getLackSequenceIds());

				if(mark == false){
					//写入文件数据
					FileWrite.writeFile(file.getRf(), 
					file.getFileDef().getFile_path(), 
					file.getFileDef().getFile_name(), 
					tag_file_offset, 
					tag_file_data_size, 
					tag_file_data.getByteData());
				}
			}
			
			String strInfo = "TaskId=" + cmdSession.getTaskId() + ";表名=" + cmdSession.getTableName() + ";文件名=" + cmdSession.getFileName() 
				+ ";CommandId=" + cmdSession.getSendMsgHead().getCommand_id() + ";RespCommandId=" + head.getCommand_id() 
				+ ";idx=" + blockNumber + ";TAG_FILE_DATA_SIZE=" + tag_file_data_size
				+ ";lacks=" + lacks + "(" + strReqInfo + ").";
			LogWrite.writeLog("udp", 1, packageName, "file_push_data", 0, strInfo);
			
			// When lacks is zero but the packet was a repeat, nothing happens, because the file
			// was already finished by an earlier packet.
			if(lacks == 0){
				if(mark == false){
					file.setFileTaskState((short) 9);
					SessionManager.removeSendFileSessionByTaskId(file.getTaskId());
					//finish file
					String finalFileName = file.getFileDef().getFile_name();
					if(!file.getFileDef().getStation_no().equals("")){
						finalFileName = file.getFileDef().getStation_no() + "_" + finalFileName;
					}
					try {
						file.getRf().close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					FileWrite.moveFile(file.getFileDef().getFile_path(), file.getFileDef().getFile_name(), finalFileName);
					if(file.getFileDef().getFile_name().toUpperCase().startsWith("KYD")){
						FileWrite.moveFile_data_dir(file.getFileDef().getFile_path(), file.getFileDef().getFile_name());
					}
					MessageInform minform = MessageInform.getInstance();
					CommandResult cResult = new CommandResult();
					cResult.setTaskId(file.getTaskId());
					cResult.setCommandId((short) 773);
					cResult.setRespCommandId((short) 772);
					cResult.setFileDef(file.getFileDef());
					minform.notify(cResult);
				}
			}else{
				// Once the window is full, the command session's state time is refreshed and its
				// state is set to 9. window_yet_amount is not reset here; only file_get_resp sets
				// it back to 0.
				if((file.getFileDef().getWindow_file_amount() <= file.getFileDef().getWindow_yet_amount())){
					if(file.getFileDef().getWindow_file_amount() == file.getFileDef().getWindow_yet_amount()){
						//窗口已收满，重置命令状态时间
						cmdSession.setTimeState(new Date());
						//重置发送帧状态
						cmdSession.setTaskState((short) 9);
					}
				}
			}
		}
		
		// Always returns 0, whether the packet was stored, repeated or dropped.
		return 0;
	}
}
