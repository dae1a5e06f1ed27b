/*
 * Keeps command and file-transfer sessions in the shared structures of the MessageInform
 * singleton: a send-command map, a receive-command map, a file-session map keyed by task id, a
 * vector giving the file tasks' order, and the VerFileSessionQueue. Outgoing commands are built
 * with createSessionHead and createSessionBody, queued by the add methods and handed out by the
 * applySend methods. Replies are matched back through the message head's number id, which is set
 * to the task id. Timer-driven getReceiveTimeOut methods retry, fail or restart sessions by
 * elapsed milliseconds, and manageFileCmdSession routes incoming file replies to FileCmd by
 * command id; every method is static and shares state only through MessageInform.
 */
package com.rallelin.zc.control.session;

import com.rallelin.zc.common.CommandCommon;
import com.rallelin.zc.dao.iface.IfileCmd;
import com.rallelin.zc.dao.impl.FileCmd;
import com.rallelin.zc.domain.CommandHead;
import com.rallelin.zc.domain.CommandSession;
import com.rallelin.zc.domain.CommandTag;
import com.rallelin.zc.domain.FileSession;
import com.rallelin.zc.domain.MessageBody;
import com.rallelin.zc.domain.MessageHead;
import com.rallelin.zc.domain.NetInfo;
import com.rallelin.zc.domain.TrainInfo;
import com.rallelin.zc.log.LogWrite;
import com.rallelin.zc.utils.DataHelp;
import com.rallelin.zc.utils.IPv4Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * <p>Title: SessionManager</p>  
 * <p>Description: 在各种消息队列Queue、Map、Vector等之间维护任务session</p>
 */
public class SessionManager {
	
	/**
	 * Class.toString yields "class " followed by the fully qualified name; that string is passed
	 * as the source name in every LogWrite call here.
	 */
	private static String packageName = SessionManager.class.toString();
	
	/**
	 * 添加文件任务到文件Map和任务Vector中。
	 * @param taskType 1 追加到队尾，其他值插入队首。
	 * @return 
	 */
	public static Integer addFileSessionTask(FileSession fileSession,int taskType){
		MessageInform msgInfor = MessageInform.getInstance();
    	// The map entry is replaced if the task id already exists, but the vector is appended to
    	// without a check, so adding the same id twice leaves two vector entries and
    	// removeSendFileSessionByTaskId removes only the first. Example: vector [4,7] and task id
    	// 12 give [4,7,12] for taskType 1, and [12,4,7] for any other taskType, such as the 9
    	// passed on restart or a down_mode of 0.
    	msgInfor.getSendFileSessionMap().put(fileSession.getTaskId(), fileSession);
    	if(taskType == 1){
    		msgInfor.getFileSessionTaskIdVector().add(fileSession.getTaskId());
    	}else{
    		msgInfor.getFileSessionTaskIdVector().add(0,fileSession.getTaskId());
    	}
    	
    	return fileSession.getTaskId();
    }

	/**
	 * Registers a command that is waiting for its reply: state 5 and a fresh state time start the
	 * clock that getReceiveTimeOutCmdSession measures its 5000 ms silence against. The map is
	 * keyed by task id, so a second session with the same id replaces the first.
	 */
	public static Integer addReceiveCmdSession(CommandSession cmdSession){
        MessageInform msgInfor = MessageInform.getInstance();
        cmdSession.setTaskState((short)5);
        cmdSession.setTimeState(new Date());
    	msgInfor.getReceiveCommandSessionMap().put(cmdSession.getTaskId(), cmdSession);
    	return cmdSession.getTaskId();
    }
	
	/**
	 * Queues a command for sending. The head's number id is set to the task id so that a reply
	 * carrying that number id can be matched back through applyReceiveCmdSession.
	 */
	public static Integer addSendCmdSession(CommandSession cmdSession){
        MessageInform msgInfor = MessageInform.getInstance();
        cmdSession.getSendMsgHead().setNumber_id(cmdSession.getTaskId());
        cmdSession.setTaskState((short)1);
        cmdSession.setTimeState(new Date());
        // Each call adds one send attempt, including requeues from getReceiveTimeOutCmdSession;
        // that method treats a count above 1 as exhausted.
        cmdSession.setTaskTimes((short)(cmdSession.getTaskTimes()+1));
    	msgInfor.getSendCommandSessionMap().put(cmdSession.getTaskId(), cmdSession);
    	return cmdSession.getTaskId();
    }
	
	/**
	 * Builds the session for a file command whose task id is the owning file session's id, with
	 * head and bodies from createSessionHead and createSessionBody and an 8000 ms timeout. It
	 * returns that id only when the file session exists in the send-file map, and 0 otherwise.
	 */
	public static Integer addSendFileCmdSession(CommandHead cmdHead,List<CommandTag> cmdTagList,Integer fileSessionTagId){
		MessageInform msgInfor = MessageInform.getInstance();
		Integer result = 0;
		Integer SessionId = fileSessionTagId;
		CommandSession cmdSession =  new CommandSession();
		cmdSession.setTaskId(SessionId);
		createSessionHead(cmdSession,SessionId,cmdHead);
		createSessionBody(cmdSession,cmdTagList);
		cmdSession.setTableName(cmdHead.getTable_name());
		cmdSession.setFileName(cmdHead.getFile_name());
        String writeMsg = "表名=" + cmdHead.getTable_name();
        cmdSession.setTimeBorn(new Date());
        cmdSession.setTaskState((short)1);
        cmdSession.setTimeState(new Date());
        cmdSession.setCmdTimeOut(8000);
		FileSession fSession =  msgInfor.getSendFileSessionMap().get(SessionId);
        if(fSession != null){  
        	writeMsg = "TaskId="+cmdSession.getTaskId()+";表名="+cmdSession.getTableName()+";文件名="+cmdSession.getFileName()+";CommandId="+cmdSession.getSendMsgHead().getCommand_id()+".";
        	LogWrite.writeLog("udp", 1, packageName, "addSendFileCmdSession",0,writeMsg);
        	// Only command id 775 is stored in the file session's command map, keyed by that id;
        	// for any other id the session built above is logged but kept nowhere by this method,
        	// and the file session's id is still returned.
        	if(cmdSession.getSendMsgHead().getCommand_id() == 775){
        		fSession.getCmdSessionMap().put((int)cmdSession.getSendMsgHead().getCommand_id(), cmdSession);
        	}
            result = SessionId;
        }
 
    	return result;
    }
	
	/** 
	 * applyReceiveCmdSession(命令申请，回执收到)
	 * @description: 
	 * @param taskId
	 * @return 
	 */
	public static CommandSession applyReceiveCmdSession(Integer taskId){
        MessageInform msgInfor = MessageInform.getInstance();
        CommandSession taskSession = null;
        // Lookup by the reply's task id; a missing id returns null and changes nothing.
        taskSession = msgInfor.getReceiveCommandSessionMap().get(taskId);
        if(taskSession != null){
        	// State 9 and removal together end the wait, so getReceiveTimeOutCmdSession no longer
        	// sees the session; the caller gets the only reference this class keeps.
        	taskSession.setTaskState((short)9);
        	taskSession.setTimeState(new Date());
        	msgInfor.getReceiveCommandSessionMap().remove(taskSession.getTaskId());
        }

    	return taskSession;
    }
	
	/** 
	 * applyReceiveFileCmdSession(命令申请，文件回执收到)
	 * @description: 
	 * @param head
	 * @return 
	 */
	public static CommandSession applyReceiveFileCmdSession(MessageHead head){
        MessageInform msgInfor = MessageInform.getInstance();
        CommandSession taskSession = null;
        // A file reply carries the file session's task id as its number id, the same id
        // addFileSessionTask keyed the map with.
        FileSession  fileSession = msgInfor.getSendFileSessionMap().get(head.getNumber_id());
        if(fileSession != null){
        	// The reply's command id is translated through COMMAND_MAP to the key of the command
        	// it answers; the id needs an entry there, since the result is unboxed to int.
        	int cmdCode = CommandCommon.COMMAND_MAP.get((int)(head.getCommand_id()));           	
        	taskSession = fileSession.getCmdSessionMap().get(cmdCode);
        	if(taskSession != null){
            	// Unlike applyReceiveCmdSession, the command stays in the file session's map after
            	// it is marked 9, so the timeout scans can still read its state.
            	taskSession.setTaskState((short)9);
            	taskSession.setTimeState(new Date());
        	} 
        }
    	return taskSession;
    }
	
	/** 
	 * applyReceiveFileRequestCommand申请  
	 * @description: 
	 * @param fileSession
	 * @param head
	 * @return null或者找到的CommandSession
	 */
	public static CommandSession applyReceiveFileRequestCommand(FileSession  fileSession,MessageHead head){
        CommandSession taskSession = null;
        // Same translation as applyReceiveFileCmdSession, but the Integer is passed to get without
        // unboxing, and the file session comes from the caller, so fileSession must be non-null.
        taskSession = fileSession.getCmdSessionMap().get(CommandCommon.COMMAND_MAP.get((int)(head.getCommand_id())));
    	return taskSession;
    }
	
	/** 
	 * applyReceiveFileSession(文件申请)
	 * @description: 
	 * @param numberId
	 * @return 
	 */
	public static FileSession applyReceiveFileSessionByNumberId(Integer numberId){
        MessageInform msgInfor = MessageInform.getInstance();
        FileSession taskSession = null;
        // Number id and task id address the same map key, because outgoing heads carry the task id
        // as their number id; this lookup matches applyReceiveFileSessionByTaskId.
        taskSession = msgInfor.getSendFileSessionMap().get(numberId);
    	return taskSession;
    }
	
	/**
	 * Returns the file session stored under numberId, or null; remoteSessionId plays no part in
	 * which session is returned.
	 */
	public static FileSession applyReceiveFileSessionByRemoteSessionId(int remoteSessionId,int numberId){
        MessageInform msgInfor = MessageInform.getInstance();
        FileSession currSession = msgInfor.getSendFileSessionMap().get(numberId);
        if(currSession != null){
        	currSession.getFileDef().getTag_session_id();
        }
        return currSession;
    }
	
	/** 
	 * applyReceiveFileSession(文件申请)
	 * @description: 
	 * @param taskId
	 * @return 
	 */
	public static FileSession applyReceiveFileSessionByTaskId(Integer taskId){
        MessageInform msgInfor = MessageInform.getInstance();
        FileSession taskSession = null;
        taskSession = msgInfor.getSendFileSessionMap().get(taskId);
    	return taskSession;
    }
	
	/** 
	 * applyReceivingSession(文件任务统计)
	 * @description: [0] 传输中的非mobile任务(状态8除外)，[1] 传输中的mobile任务，
	 * [2] 状态不为8的非mobile任务，[3] mobile任务总数
	 * @return 
	 */
	public static int[] applyReceivingFileSessionCount(){
        MessageInform msgInfor = MessageInform.getInstance();
        // Counts by walking the ordered id vector rather than the map, so vector ids with no map
        // entry are skipped. Example: ids a (mobile, state 3), b (other table, state 2), c (other
        // table, state 8) give [1,1,1,1]: a adds to [3] and [1], b to [0] and [2], c to none.
        int receivingFileSessionSum[] = new int[4]; 
        for(int i=0;i<msgInfor.getFileSessionTaskIdVector().size();i++){
            Integer keyValue =  msgInfor.getFileSessionTaskIdVector().get(i);
            FileSession taskSession = msgInfor.getSendFileSessionMap().get(keyValue);
            if(taskSession != null){
            	if(taskSession.getFileDef().getTable_name().equals("mobile")){
            		receivingFileSessionSum[3] = receivingFileSessionSum[3] +1;
            	}
            	// States 2 through 8 count as in transfer; 1, 9 and anything outside that range do
            	// not.
            	if(taskSession.getFileTaskState() > 1 && taskSession.getFileTaskState() <9){
            		if(taskSession.getFileDef().getTable_name().equals("mobile")){
                		receivingFileSessionSum[1] = receivingFileSessionSum[1] +1;
                	}else if(taskSession.getFileTaskState() != 8){
            			receivingFileSessionSum[0] = receivingFileSessionSum[0] +1;
            		}
            	}
            	// Index [2] counts every non-mobile task except state 8, including ones still in
            	// state 1, so applySendFileCmdSession holds back mobile work while any such task
            	// exists.
            	if(!taskSession.getFileDef().getTable_name().equals("mobile")){
            		if(taskSession.getFileTaskState() != 8){
            			receivingFileSessionSum[2] = receivingFileSessionSum[2] +1;
            		}
            	}
            }
        }
        
    	return receivingFileSessionSum;
    }
	
	/** 
	 * applySendCmdSession申请
	 * @description: 
	 * @return 
	 */
	public static CommandSession applySendCmdSession(){
        MessageInform msgInfor = MessageInform.getInstance();
        CommandSession taskSession = null;
        // Takes whichever key the map's iteration yields first and removes it before breaking, so
        // each call hands out at most one command; on an empty map it returns null.
        if(!msgInfor.getSendCommandSessionMap().isEmpty()){
        	for(Integer key: msgInfor.getSendCommandSessionMap().keySet()){
        		taskSession = msgInfor.getSendCommandSessionMap().get(key);
        		msgInfor.getSendCommandSessionMap().remove(key);
        		break;
        	} 
        }
    	return taskSession;
    }
	
	/**
	* @Description: 申请第一个可以发送的文件Session。
	*/
	public static CommandSession applySendFileCmdSession(short taskState){
        MessageInform msgInfor = MessageInform.getInstance();
        // The counts are taken once before the scan, so state changes made later in this call are
        // not reflected in the gating below.
        int receivingFileSessionSum[] = applyReceivingFileSessionCount();
        CommandSession taskSession = null;
        // With taskState 1 the call looks for new files and starts none while two or more
        // non-mobile files are already transferring; other taskState values look at files past
        // state 1 and are never blocked here. Example: counts [2,0,3,0] with taskState 1 skip the
        // whole scan.
        if(!(taskState == 1 && receivingFileSessionSum[0] >=2)){ 
        	for(int i=0;i<msgInfor.getFileSessionTaskIdVector().size();i++){
        		Integer key =  msgInfor.getFileSessionTaskIdVector().get(i); 
        		FileSession fileSession = msgInfor.getSendFileSessionMap().get(key);
        		if(fileSession != null){
        			short fileSessionState = fileSession.getFileTaskState();
        			// Selects by state: only state 1 files when taskState is 1, every other file
        			// state otherwise.
        			if(taskState==1 ? (fileSessionState == 1) : (fileSessionState != 1)){
        				//mobile任务：全新传时传输中的不能超过5个，且没有其他非mobile文件任务时才处理
        				if(fileSession.getFileDef().getTable_name().equals("mobile") && taskState==1 && receivingFileSessionSum[1] >=5){
        					continue;
        				}
        				// Any non-mobile task other than state 8 holds back all mobile files,
        				// whatever taskState is.
        				if(fileSession.getFileDef().getTable_name().equals("mobile") && receivingFileSessionSum[2] >0){
        					continue;
        				}	

        				// The first command in state 1 is moved to 2 together with its file and
        				// copies the file's wait time before being returned; the file's own state
        				// and time change only on that path.
        				for (CommandSession fileCmdSession : fileSession.getCmdSessionMap().values()) {
            				int cmdState = fileCmdSession.getTaskState();
            				if(cmdState==1 ){
            					fileCmdSession.setTaskState((short)2);
            					fileCmdSession.setTimeState(new Date());
            					fileCmdSession.setTag_term_wait_time(fileSession.getFileDef().getTag_term_wait_time());
            					fileSession.setFileTaskState((short)2);
            					fileSession.setTimeState(new Date());
            					taskSession = fileCmdSession;
                    			break;
            				}else{
                				// When a file session holds two commands and the current one is
                				// not in state 1, a queued extra command is polled; because the
                				// loop goes on, a later entry can poll again or be chosen instead
                				// as a state-1 command. Polled commands are returned without their
                				// state being changed.
                				if(fileSession.getCmdSessionMap().size() == 2 && fileSession.getAddCmdSeesionQueue().size() >0){
                					taskSession = fileSession.getAddCmdSeesionQueue().poll();
                				}
            				}
            			}
        				// Vector order gives priority: the first file with a ready command wins,
        				// which is why addFileSessionTask can insert at the head.
        				if(taskSession != null){
            				break;
        				}
        			}
        		}
        	}
    	} 
 
        // Runs on every call, even when the scan above was skipped or found a command: one session
        // is moved from VerFileSessionQueue into the file map and vector when the network type is
        // 0, fewer than five mobile tasks exist, no non-mobile task other than state 8 exists,
        // login status is "1" and the queue is not empty.
        NetInfo nInfo = msgInfor.getNetInfo();
		TrainInfo trainInfo = msgInfor.getTrainInfo();
		if( nInfo != null && nInfo.getGprsNetType() == 0){
			if(receivingFileSessionSum[3] < 5 && receivingFileSessionSum[2] ==0 && trainInfo.getLoginStatus().equals("1") && !msgInfor.getVerFileSessionQueue().isEmpty() ){
				FileSession vFileSession = msgInfor.getVerFileSessionQueue().poll();
				// down_mode is used as taskType, so a down_mode of 1 appends the task and any
				// other value puts it first.
				addFileSessionTask(vFileSession,vFileSession.getFileDef().getDown_mode());
			}
		}
    	// Null when no file command was ready.
    	return taskSession;
    }
	
	/** 
	 * checkFileSession 检查是否已有相同车站和表名的文件任务
	 * @description: 
	 * @param companyCode
	 * @param tableName
	 * @return 1 已存在，0 不存在
	 */
	public static int checkFileSession(String companyCode,String tableName){
        MessageInform msgInfor = MessageInform.getInstance();
        // Returns on the first match of both station number and table name; each file definition's
        // station number must be non-null, since equals is called on it.
        for(FileSession taskSession : msgInfor.getSendFileSessionMap().values()){
        	if(taskSession.getFileDef().getStation_no().equals(companyCode)){
        		if(taskSession.getFileDef().getTable_name().equals(tableName)){
        			return 1;
        		}
        	}
        }
    	return 0;
    }
	
	/** 
	 * convertMsgBodyContenToString
	 * @description: 
	 * @param body
	 * @return 
	 */
	public static String convertMsgBodyContenToString(MessageBody body){
		// Data types other than the three cases return the empty string.
		String result = "";
		short  tag = body.getDataType();
		// Type 7 bodies are read as strings and type 6 as an integer through DataHelp, the same
		// data types createSessionBody assigns; type 2 uses new String with the platform default
		// charset.
		switch (tag) {
		case 0x0007:
			result = DataHelp.netBytesToString(body.getByteData());
		break;
		case 0x0006:
			result = String.valueOf(DataHelp.netBytesToInt(body.getByteData()));
		break;
		case 0x0002:
			result = new String(body.getByteData());
		break;		
		}

		return result;
	}	
	
	/** 
	 * createSessionBody
	 * @description: 
	 * @param cmdSession
	 * @param customCmdTagList
	 * @return 
	 */
	public static List<MessageBody> createSessionBody(CommandSession cmdSession,List<CommandTag> customCmdTagList){
		// A new list is built on each call and also stored on cmdSession, replacing any earlier
		// body list; tags not named in the switch produce no body.
		List<MessageBody> messList = new ArrayList<MessageBody>();
		for(CommandTag tag : customCmdTagList){
			MessageBody body = new MessageBody();
			short bodySize = 0;
			byte[] byteData  = null;
			short tagValue = tag.getTag();
			body.setTag(tagValue);
			// The tag number alone picks the encoding, so a new tag has to be added to one of
			// these case groups or it is dropped through the default branch.
			switch (tagValue) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 10:
			case 12:
			case 15:
			case 17:
			case 18:
			case 19:
			case 23:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 32:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
				//字符串类型
				body.setDataType((short)7);
				// getBytes() without an argument uses the platform default charset, and the byte
				// count, not the character count, becomes the size. Example: a 3-character ASCII
				// string gives 3; sizes above 32767 wrap when cast to short, so 40000 becomes
				// -25536.
				byteData  = tag.getStringContent().getBytes();
				body.setByteData(byteData);
				bodySize = (short)(tag.getStringContent().getBytes().length);
				break;
			case 7:
			case 8:
			case 9:
			case 11:
			case 13:
			case 14:
			case 16:
			case 20:
			case 21:
			case 22:
			case 31:
			case 33:
				//整型
				body.setDataType((short)6);
				body.setByteData(DataHelp.intToNetBytes(tag.getIntContent()));
				bodySize = (short)4;
				break;
			case 24:
				//按GB2312编码的字符串
				try {
					// Tag 24 alone is encoded as GB2312 rather than the platform default, and its
					// size is the GB2312 byte count.
					byteData = tag.getStringContent().getBytes("GB2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					byteData = null;
				}
				body.setDataType((short)7);
				body.setByteData(byteData);
				bodySize = (short)(byteData.length);
				break;
			default:
				continue;
			}
			// Reached only from the three encoding branches, since the default branch continues
			// the loop first.
			body.setData_size(bodySize);
			messList.add(body);
		}
		cmdSession.setSendMsgBodyList(messList);
		return messList;
	}
	
	/** 
	 * createSessionHead
	 * @description: 
	 * @param cmdSession
	 * @param taskId
	 * @param customCmdHead
	 * @return 
	 */
	public static int createSessionHead(CommandSession cmdSession,Integer taskId,CommandHead customCmdHead){
		// Always returns 0; the result is the head filled in place on cmdSession.
		int result = 0;
		MessageHead head = cmdSession.getSendMsgHead();
		head.setGprs_frame_start((short)0x1002);
		// Each single-byte field keeps only element [3] of DataHelp.intToByteArray, or element [1]
		// of shorttoByteArray below, of the value passed.
		head.setGprs_src_port_code(DataHelp.intToByteArray(40)[3]);
		head.setGprs_src_ip_len(DataHelp.intToByteArray(4)[3]);
		// The source IP is the current local address from DataHelp.getLocalip("10"); the timeout
		// scans compare this stored value with a fresh lookup to detect a changed address.
		head.setGprs_src_ip(IPv4Util.ipToInt(DataHelp.getLocalip("10")));
		head.setGprs_dst_port_code(DataHelp.intToByteArray(customCmdHead.getGprs_dst_port_code())[3]);
		head.setGprs_dst_ip_len(DataHelp.intToByteArray(4)[3]);
		head.setGprs_dst_ip(IPv4Util.ipToInt(customCmdHead.getGprs_dst_ip()));
		head.setGprs_trans_type(DataHelp.shorttoByteArray(((short)32))[1]);
		head.setGprs_cmd_code(DataHelp.shorttoByteArray(customCmdHead.getGprs_cmd_code())[1]);
		head.setGprs_net_type(DataHelp.shorttoByteArray(customCmdHead.getGprs_net_type())[1]);
		head.setGprs_phone_number(customCmdHead.getGprs_phone_number().getBytes());
		head.setGprs_frame_end((short)0x1003);

		// The number id carries the task id so replies can be routed back by it; state and total
		// size start at 0.
		head.setNumber_id(taskId);
		head.setCommand_id(customCmdHead.getCommand_id());
		head.setState((short)0);
		head.setFactroy_id(customCmdHead.getFactroy_id());
		head.setClient_id(customCmdHead.getClient_id());
		head.setAll_size((short)0);
		
		return result;
	}
	
	/**
	* @Description: 获得超时的任务命令session
	*/
	public static List<CommandSession> getReceiveTimeOutCmdSession(int timerCount){
		List<CommandSession> result = new ArrayList<CommandSession>();
        MessageInform msgInfor = MessageInform.getInstance();
        // The counts are logged only when timerCount is 6, so the caller's timer decides how often
        // the statistics appear.
        if(timerCount == 6){
        	String writeMsg = "统计命令任务个数;msgInfor.getSendCommandSessionMap()="+msgInfor.getSendCommandSessionMap().size()+"个;msgInfor.getReceiveCommandSessionMap()="+msgInfor.getReceiveCommandSessionMap().size()+"个.";
        	LogWrite.writeLog("udp", 1, packageName, "getReceiveTimeOutCmdSession",0,writeMsg);
        }
        // One timestamp is taken before the loop, so every session is judged against the same
        // current time.
        long currentTimeLong = (new Date()).getTime();
        for(Integer key: msgInfor.getReceiveCommandSessionMap().keySet()){
        	CommandSession cmdSession =  msgInfor.getReceiveCommandSessionMap().get(key);
        	//本机IP已变化，重新放入发送队列
        	if(cmdSession.getSendMsgHead().getGprs_src_ip() != IPv4Util.ipToInt(DataHelp.getLocalip("10"))){
        		msgInfor.getReceiveCommandSessionMap().remove(key);
        		cmdSession.setTaskTimes((short)(cmdSession.getTaskTimes()+1));
        		cmdSession.setErrorNumber((short)10);
        		result.add(cmdSession);
        		addSendCmdSession(cmdSession);
        		continue;
        	}
        	long stateTimeLong = cmdSession.getTimeState().getTime();
        	// Checked before the 5000 ms rule: a session born 8000 ms or more ago, or sent more
        	// than once, fails with error 11. Example: born 9000 ms ago gives 11 even if its state
        	// changed 1000 ms ago; born 6000 ms ago with its state unchanged for 5500 ms gives 12.
        	if(currentTimeLong-cmdSession.getTimeBorn().getTime()>=8000 || cmdSession.getTaskTimes()>1){
        		cmdSession.setErrorNumber((short)11);
        		result.add(cmdSession);
        		msgInfor.getReceiveCommandSessionMap().remove(key);
        	}else if(currentTimeLong - stateTimeLong>5000){
        		msgInfor.getReceiveCommandSessionMap().remove(key);
        		cmdSession.setErrorNumber((short)12);
        		result.add(cmdSession);
        	}
        } 
    	// Every session in the result has been removed from the receive map; only the error-10
    	// ones were queued again.
    	return result;
    }
	
	/**
	* @Description: 获得超时的文件命令session
	*/
	public static List<CommandSession> getReceiveTimeOutFileCmdSession(){
		List<CommandSession> result = new ArrayList<CommandSession>();
        MessageInform msgInfor = MessageInform.getInstance();
        long currentTimeLong = (new Date()).getTime();
        for(FileSession fileSession: msgInfor.getSendFileSessionMap().values()){ 
        	long fileStateTimeLong = fileSession.getTimeState().getTime();
        	// Files in states 1, 8 or 9 are skipped; only files in other states have their
        	// commands checked.
        	if(!(fileSession.getFileTaskState() == 9 || fileSession.getFileTaskState() == 8 || fileSession.getFileTaskState() == 1)){
        		// With a single command the map is expected to hold it under 773; the file's
        		// deadline is DataHelp.getTimeLong of the total file amount plus 360000 ms,
        		// measured from the file's last state change.
        		if( fileSession.getCmdSessionMap().size() == 1){
            		CommandSession cmdSession =  fileSession.getCmdSessionMap().get(773);	
            		long stateTimeLong = cmdSession.getTimeState().getTime();
            		if((currentTimeLong-fileStateTimeLong)< (DataHelp.getTimeLong(fileSession.getFileDef().getAll_file_amount())+360000) ){
                    	if( cmdSession.getTaskState() < 9){
                		  // After 5000 ms without a state change, the 773 command below state 9 is
                		  // set back to 1 with error 12, one more attempt and current source,
                		  // destination and network type, so applySendFileCmdSession hands it out
                		  // again.
                		  if(currentTimeLong - stateTimeLong>5000){
                			cmdSession.setTaskState((short)1);
                			cmdSession.setTimeState(new Date());
                			cmdSession.setTaskTimes((short)(cmdSession.getTaskTimes()+1));
                			cmdSession.setErrorNumber((short)12);
                			cmdSession.getSendMsgHead().setGprs_src_ip(IPv4Util.ipToInt(DataHelp.getLocalip("10")));
                	        NetInfo nInfo = msgInfor.getNetInfo();
                			cmdSession.getSendMsgHead().setGprs_dst_ip(IPv4Util.ipToInt(nInfo.getTrsServer_ip()));
                			cmdSession.getSendMsgHead().setGprs_net_type(DataHelp.shorttoByteArray(nInfo.getGprsNetType())[1]);
                    		result.add(cmdSession);
                		  } 
                    	}
            		}
            	}else if( fileSession.getCmdSessionMap().size() == 2){
            		// With two commands, 775 drives the checks below and 773 supplies the head
            		// used for re-requests and receives refreshed addresses.
            		CommandSession cmdSession =  fileSession.getCmdSessionMap().get(775);
            		CommandSession dataCmdSession =  fileSession.getCmdSessionMap().get(773);
            		int ipInt = 0;
    				String ip = "";
    				NetInfo nInfo = msgInfor.getNetInfo();
            		if(cmdSession != null){
        				long stateTimeLong = cmdSession.getTimeState().getTime();
        				ip = DataHelp.getLocalip("10");
        				ipInt =  IPv4Util.ipToInt(ip);
        				// A changed local address drops 775 and resets 773 to state 1 with error
        				// 10 and fresh addresses; break then ends the scan over all file sessions
        				// for this call, so the remaining files are checked on a later call.
        				// Without a 773 command the file is skipped instead.
        				if(ipInt != cmdSession.getSendMsgHead().getGprs_src_ip()){
        					fileSession.getCmdSessionMap().remove(775);
        					if( dataCmdSession != null ){
            					dataCmdSession.setTaskState((short)1);
            					dataCmdSession.setTimeState(new Date());
            					dataCmdSession.setTaskTimes((short)(dataCmdSession.getTaskTimes()+1));
            					dataCmdSession.setErrorNumber((short)10);
            					dataCmdSession.getSendMsgHead().setGprs_src_ip(IPv4Util.ipToInt(DataHelp.getLocalip("10")));     			
            					dataCmdSession.getSendMsgHead().setGprs_dst_ip(IPv4Util.ipToInt(nInfo.getTrsServer_ip()));
            					dataCmdSession.getSendMsgHead().setGprs_net_type(DataHelp.shorttoByteArray(nInfo.getGprsNetType())[1]);
            					result.add(cmdSession);
            					break;
        					}else{
        						continue;
        					}
        				}

        				// Gives up on 775 with error 15 when window_yet_amount is 0 and it has
        				// been sent at least three times without reaching state 9, or when
        				// all_file_amount exceeds yet_amount, window_yet_amount is above 0 and the
        				// file state is older than 10000 ms.
        				if( (cmdSession.getTaskTimes() >=3 && cmdSession.getTaskState() != 9 && fileSession.getFileDef().getWindow_yet_amount()==0)
                 				|| ( (fileSession.getFileDef().getAll_file_amount() >fileSession.getFileDef().getYet_amount()) && fileSession.getFileDef().getWindow_yet_amount()>0
                 					&& currentTimeLong - fileStateTimeLong>10000)
                 						){
                 			cmdSession.setTaskState((short)9);
                			cmdSession.setTimeState(new Date());
                			cmdSession.setErrorNumber((short)15);
                			cmdSession.getSendMsgHead().setGprs_src_ip(IPv4Util.ipToInt(DataHelp.getLocalip("10")));
                            nInfo = msgInfor.getNetInfo();
                  			dataCmdSession.getSendMsgHead().setGprs_dst_ip(IPv4Util.ipToInt(nInfo.getTrsServer_ip()));
                  			dataCmdSession.getSendMsgHead().setGprs_net_type(DataHelp.shorttoByteArray(nInfo.getGprsNetType())[1]);
                    		result.add(cmdSession); 

                    		// Every block whose lackSequenceIds entry is 1 gets its own 776
                    		// request through FileCmd.file_get_data, and the loop stops at the
                    		// first -1 result. Offsets are index times block size and the last
                    		// array entry takes the remainder. Example: a 4-entry array, block
                    		// size 1024 and file size 3500 give block 3 offset 3072 and size 3500
                    		// - 3072 = 428.
                    		for (int i = 0; i < fileSession.getFileDef().getLackSequenceIds().length; i++) {
                    			//1表示没到，需要重新获取
                    			if(fileSession.getFileDef().getLackSequenceIds()[i] == 1){	
                    				int block_no = i;
	                        		IfileCmd fileCmd = FileCmd.getInstance();
	                        		int tag_off_set = (block_no *fileSession.getFileDef().getTag_file_blk_size());
	                				int tag_file_data_size = (fileSession.getFileDef().getTag_file_blk_size());
	                				if(fileSession.getFileDef().getLackSequenceIds().length == (block_no + 1)){
	                					tag_file_data_size = (fileSession.getFileDef().getTag_file_size() - fileSession.getFileDef().getTag_file_blk_size()*(block_no));
	                				}
	                				CommandHead cmdHead = new CommandHead();
	                				List<CommandTag> cmdTagList = new ArrayList<CommandTag>();
	                				int fileSessionTagId = fileSession.getTaskId();
	                				// The request reuses the 773 command's head fields, so it goes
	                				// to the same destination, port, network type and phone
	                				// number.
	                				MessageHead fileMsgHead = dataCmdSession.getSendMsgHead();
	                				cmdHead.setCommand_id((short)776);
	                				cmdHead.setClient_id(fileMsgHead.getClient_id());
	                				cmdHead.setFactroy_id(fileMsgHead.getFactroy_id());				
	                				cmdHead.setGprs_cmd_code(fileMsgHead.getGprs_cmd_code());
	                				cmdHead.setGprs_dst_ip(IPv4Util.intToIp(fileMsgHead.getGprs_dst_ip()));
	                				cmdHead.setGprs_dst_port_code(fileMsgHead.getGprs_dst_port_code());
	                				cmdHead.setGprs_net_type(fileMsgHead.getGprs_net_type());
	                				cmdHead.setGprs_phone_number(DataHelp.netBytesToString(fileMsgHead.getGprs_phone_number()));
	                				cmdHead.setTable_name(fileSession.getFileDef().getTable_name());
	                				cmdHead.setFile_name(fileSession.getFileDef().getFile_name());
	                				
	                				// Tags 13, 8, 14 and 20 carry the session id, offset, size and
	                				// compress flag from the file definition; createSessionBody
	                				// encodes all four as integers.
	                				CommandTag cmdTag = new CommandTag();
	                				cmdTag.setTag((short)13);
	                				cmdTag.setIntContent(fileSession.getFileDef().getTag_session_id());
	                				cmdTagList.add(cmdTag);
	                				
	                				cmdTag = new CommandTag();
	                				cmdTag.setTag((short)8);
	                				cmdTag.setIntContent(tag_off_set);
	                				cmdTagList.add(cmdTag);
	                				
	                				cmdTag = new CommandTag();
	                				cmdTag.setTag((short)14);
	                				cmdTag.setIntContent(tag_file_data_size);
	                				cmdTagList.add(cmdTag);
	                				
	                				cmdTag = new CommandTag();
	                				cmdTag.setTag((short)20);
	                				cmdTag.setIntContent(fileSession.getFileDef().getTag_compress_flag());
	                				cmdTagList.add(cmdTag);
	                				
	                				// Tags 16, 15, 12 and 5 are copied from the bodies received on
	                				// the 773 command, 16 as an integer and the others as strings;
	                				// other tags are skipped.
	                				List<MessageBody> messageBodyList = dataCmdSession.getReceiveMsgBodyList();
	                				for (MessageBody body : messageBodyList) {
	                					cmdTag = new CommandTag();
	                					switch (body.getTag()) {
	                					case 16:
	                						cmdTag.setTag((short)16);
	                						cmdTag.setIntContent(DataHelp.netBytesToInt(body.getByteData()));
	                						break;
	                					case 15:
	                						cmdTag.setTag((short)15);
	                						cmdTag.setStringContent(DataHelp.netBytesToString(body.getByteData()));
	                						break;
	                					case 12:
	                						cmdTag.setTag((short)12);
	                						cmdTag.setStringContent(DataHelp.netBytesToString(body.getByteData()));
	                						break;
	                					case 5:
	                						cmdTag.setTag((short)5);
	                						cmdTag.setStringContent(DataHelp.netBytesToString(body.getByteData()));
	                						break;
	                					default:
	                						continue;
	                					}
	                					
	                					cmdTagList.add(cmdTag);																		
	                				}

	                				if(fileCmd.file_get_data(cmdHead, cmdTagList,fileSessionTagId) == -1){
	                					break;
	                				}
                        		}
                    		}
                 		}
                 		// Checked after the give-up branch: a 775 command below state 9, within
                 		// 360000 ms of the file's state change, sent fewer than three times, idle
                 		// over 5000 ms and with window_yet_amount 0 is set back to 1 with error 12
                 		// for resending. A command just marked 9 above fails the first test, so
                 		// both branches never apply to it in one pass.
                 		if(cmdSession.getTaskState() < 9 && (currentTimeLong-fileStateTimeLong)<360000 &&
                 				cmdSession.getTaskTimes() < 3 && currentTimeLong - stateTimeLong>5000 && fileSession.getFileDef().getWindow_yet_amount() ==0 ){
                 			cmdSession.setTaskState((short)1);
                			cmdSession.setTimeState(new Date());
                			cmdSession.setTaskTimes((short)(cmdSession.getTaskTimes()+1));
                			cmdSession.setErrorNumber((short)12);
                			cmdSession.getSendMsgHead().setGprs_src_ip(IPv4Util.ipToInt(DataHelp.getLocalip("10")));
                            nInfo = msgInfor.getNetInfo();
              			    dataCmdSession.getSendMsgHead().setGprs_dst_ip(IPv4Util.ipToInt(nInfo.getTrsServer_ip()));
              			    dataCmdSession.getSendMsgHead().setGprs_net_type(DataHelp.shorttoByteArray(nInfo.getGprsNetType())[1]);
                    		result.add(cmdSession);  
                		}
        			}
        		}
        	}
        } 
    	return result;
    }
	
	/**
	* @Description: 获得超时的文件session
	*/
	public static List<FileSession> getReceiveTimeOutFileSession(int timerCount){
		 MessageInform msgInfor = MessageInform.getInstance();

	        long currentTimeLong = (new Date()).getTime();
	        // Statistics are logged only when timerCount is 6.
	        if(timerCount == 6){
	        	String writeMsg = "统计文件任务个数;msgInfor.getVerFileSessionQueue()="+msgInfor.getVerFileSessionQueue().size()+"个;msgInfor.getFileSessionTaskIdVector()="+msgInfor.getFileSessionTaskIdVector().size()+"个;msgInfor.getSendFileSessionMap()="+msgInfor.getSendFileSessionMap().size()+"个.";
	        	LogWrite.writeLog("udp", 1, packageName, "getReceiveTimeOutFileSession",0,writeMsg);
	        }       
	        for(FileSession fileSession: msgInfor.getSendFileSessionMap().values()){
	        	
	        	if(fileSession!= null){
	        		long fileStateTimeLong = fileSession.getTimeState().getTime();	
	            	// State 7, set when a file is restarted below, becomes 2 the next time this
	            	// loop reaches the file.
	            	if(fileSession.getFileTaskState() == 7 ){    //等待重新发起下载的任务恢复为传输状态
	            		fileSession.setFileTaskState((short)2);
	            	}
		        	// Mobile files use a flat 300000 ms limit: down_mode 0 removes the file
		        	// outright, while down_mode 1 with a state from 2 to 8 restarts it. The
		        	// continue below keeps mobile files out of the general rules that follow.
		        	if(fileSession.getFileDef().getTable_name().equals("mobile")){
		        		if((currentTimeLong-fileStateTimeLong)> 300000 && fileSession.getFileDef().getDown_mode()==0){
		        			removeSendFileSessionByTaskId(fileSession.getTaskId());
		        		}else if((currentTimeLong-fileStateTimeLong)> 300000 && fileSession.getFileTaskState() > 1 && fileSession.getFileTaskState() <9){
		        			if(1 == fileSession.getFileDef().getDown_mode()){
		        				// The restart removes the file under its old id, gives it a new id
		        				// from DataHelp.nextContextId, drops 775, resets 773 and the file
		        				// definition, then re-adds it at the head of the vector with
		        				// addFileSessionTask(…, 9). Without a 773 command the file stays
		        				// removed.
		        				removeSendFileSessionByTaskId(fileSession.getTaskId());		        			
		        				CommandSession dataCmdSession =  fileSession.getCmdSessionMap().get(773);
		        				fileSession.getCmdSessionMap().remove(775);
		        				NetInfo nInfo = msgInfor.getNetInfo();
		        				if(dataCmdSession!=null){	
		        					
			        				int iNewTaskId=DataHelp.nextContextId();
			        				fileSession.setTaskId(iNewTaskId);
		        					
		        					fileSession.setTag_compress_flag_times(fileSession.getTag_compress_flag_times()+1);
		        					fileSession.setTimeState(new Date());
		        					fileSession.setFileErrorNumber((short)0);
		        					fileSession.getFileDef().setAll_file_amount(0);
		        					fileSession.getFileDef().setArrive_amount(0);
		        					// Fresh 100-entry arrays clear which blocks are marked as
		        					// missing or requested.
		        					byte[] lackSequenceIds = new byte[100];
		        					byte[] requestSequenceIds = new byte[100];
		        					fileSession.getFileDef().setLackSequenceIds(lackSequenceIds);
		        					fileSession.getFileDef().setRequestSequenceIds(requestSequenceIds);
		        					fileSession.getFileDef().setTag_file_blk_size(0);
		        					fileSession.getFileDef().setTag_file_data_size(0);
		        					fileSession.getFileDef().setTag_file_size(0);
		        					fileSession.getFileDef().setTag_session_id(0);
		        					fileSession.getFileDef().setTag_window_size(0);
		        					fileSession.getFileDef().setWindow_file_amount(0);
		        					fileSession.getFileDef().setWindow_yet_amount(0);
		        					fileSession.getFileDef().setYet_amount(0);			
		        					
		        					dataCmdSession.setErrorNumber((short)0);
		        					dataCmdSession.setSocketTimes((short)0);
		        					dataCmdSession.setTaskState((short)1);
		        					dataCmdSession.setTimeBorn(new Date());
		        					dataCmdSession.setTimeState(new Date());
		        					// The 773 command takes the new id as task id and number id,
		        					// so replies to the restarted request match the new map key.
		        					dataCmdSession.setTaskId(iNewTaskId);
		        					dataCmdSession.getSendMsgHead().setNumber_id(iNewTaskId);
		        					
		        					if(!fileSession.getAddCmdSeesionQueue().isEmpty()) 
		        						fileSession.getAddCmdSeesionQueue().clear();
		        					
		        	            	fileSession.setFileTaskState((short)7);	       
		        					dataCmdSession.getSendMsgHead().setGprs_src_ip(IPv4Util.ipToInt(DataHelp.getLocalip("10")));      			
			    					dataCmdSession.getSendMsgHead().setGprs_dst_ip(IPv4Util.ipToInt(nInfo.getTrsServer_ip()));
			    					dataCmdSession.getSendMsgHead().setGprs_net_type(DataHelp.shorttoByteArray(nInfo.getGprsNetType())[1]);
			    							    						
		        	           addFileSessionTask(fileSession,9);   //放入MAP ，vector中。    	            	
		        	            String writeMsg="版本自动任务超时  重新下载;TaskId="+dataCmdSession.getTaskId()+";表名="+dataCmdSession.getTableName()+";文件名="+dataCmdSession.getFileName()+";CommandId="+dataCmdSession.getSendMsgHead().getCommand_id()+".";
		        	            LogWrite.writeLog("udp", 1, packageName, "getReceiveTimeOutFileSession",0,writeMsg);	      
		        				}
		        			}
		        		}
		        		continue;
		        	}
		        	
		        	// Non-mobile files get the longer deadline of DataHelp.getTimeLong of the file
		        	// amount plus 360000 ms; down_mode 0 removes the file, down_mode 1 restarts it
		        	// as for mobile files, and a file in state 8 is not restarted.
		        	if((currentTimeLong-fileStateTimeLong)> (DataHelp.getTimeLong(fileSession.getFileDef().getAll_file_amount())+360000) && fileSession.getFileDef().getDown_mode()==0){
	        			removeSendFileSessionByTaskId(fileSession.getTaskId());
	        		}
		        	if(fileSession.getFileTaskState() > 1 && 
		        			(currentTimeLong-fileStateTimeLong)> (DataHelp.getTimeLong(fileSession.getFileDef().getAll_file_amount())+360000)
		        			&& fileSession.getFileTaskState() <9 && fileSession.getFileTaskState() !=8){
		        		if(1 == fileSession.getFileDef().getDown_mode()){
			        			removeSendFileSessionByTaskId(fileSession.getTaskId());
			        			
			        			CommandSession dataCmdSession =  fileSession.getCmdSessionMap().get(773);
		        				fileSession.getCmdSessionMap().remove(775);
		        				NetInfo nInfo = msgInfor.getNetInfo();
		        				if(dataCmdSession!=null){	
			        				int iNewTaskId=DataHelp.nextContextId();
			        				fileSession.setTaskId(iNewTaskId);
			        				
		        					fileSession.setTag_compress_flag_times(fileSession.getTag_compress_flag_times()+1);
		        					fileSession.setTimeState(new Date());
		        					fileSession.setFileErrorNumber((short)0);
		        					fileSession.getFileDef().setAll_file_amount(0);
		        					fileSession.getFileDef().setArrive_amount(0);
		        					byte[] lackSequenceIds = new byte[100];
		        					byte[] requestSequenceIds = new byte[100];
		        					fileSession.getFileDef().setLackSequenceIds(lackSequenceIds);
		        					fileSession.getFileDef().setRequestSequenceIds(requestSequenceIds);
		        					fileSession.getFileDef().setTag_file_blk_size(0);
		        					fileSession.getFileDef().setTag_file_data_size(0);
		        					fileSession.getFileDef().setTag_file_size(0);
		        					fileSession.getFileDef().setTag_session_id(0);
		        					fileSession.getFileDef().setTag_window_size(0);
		        					fileSession.getFileDef().setWindow_file_amount(0);
		        					fileSession.getFileDef().setWindow_yet_amount(0);
		        					fileSession.getFileDef().setYet_amount(0);
		        					
		        					dataCmdSession.setErrorNumber((short)0);
		        					dataCmdSession.setSocketTimes((short)0);
		        					dataCmdSession.setTaskState((short)1);
		        					dataCmdSession.setTimeBorn(new Date());
		        					dataCmdSession.setTimeState(new Date());
		        					dataCmdSession.setTaskId(iNewTaskId);
		        					dataCmdSession.getSendMsgHead().setNumber_id(iNewTaskId);
		        					
		        					if(!fileSession.getAddCmdSeesionQueue().isEmpty()) 
		        						fileSession.getAddCmdSeesionQueue().clear();
		        					//每次重新下载切换压缩标志
		        					int compress_int = fileSession.getTag_compress_flag_times() % 2; 
		            				// tag_compress_flag_times was just raised by one, so the tag
		            				// 20 body alternates on each restart: times 1 sends 1, times 2
		            				// sends 0, times 3 sends 1. Only the first tag 20 body is
		            				// changed; without one the list stays as it is.
		            				List<MessageBody> messageBodyList = dataCmdSession.getSendMsgBodyList();
		            				for (MessageBody body : messageBodyList) {		
		            					if(body.getTag() == 20){
		            						body.setByteData(DataHelp.intToNetBytes(compress_int));
		            						break;
		            					}
		            				}	
		        	            	fileSession.setFileTaskState((short)7);
		        	            	
		        					dataCmdSession.getSendMsgHead().setGprs_src_ip(IPv4Util.ipToInt(DataHelp.getLocalip("10")));
			        				dataCmdSession.getSendMsgHead().setGprs_dst_ip(IPv4Util.ipToInt(nInfo.getTrsServer_ip()));
			        				dataCmdSession.getSendMsgHead().setGprs_net_type(DataHelp.shorttoByteArray(nInfo.getGprsNetType())[1]);    
			        				
		        	           addFileSessionTask(fileSession,9);  //放入MAP ，vector中。
		        	            	            	
		        	            String writeMsg="自动任务超时  重新下载;TaskId="+dataCmdSession.getTaskId()+";表名="+dataCmdSession.getTableName()+";文件名="+dataCmdSession.getFileName()+";CommandId="+dataCmdSession.getSendMsgHead().getCommand_id()+".";
		        	            LogWrite.writeLog("udp", 1, packageName, "getReceiveTimeOutFileSession",0,writeMsg);
		        				}
		        	
		        	}
		        		
		        	}
		        	//文件未生成 查询
		        	if((currentTimeLong-fileStateTimeLong)> 90000 && fileSession.getFileTaskState() ==8 && fileSession.getFileErrorNumber() ==13){
		        		
		        		// A file in state 8 with error 13 that has waited over 90000 ms goes back
		        		// to state 1, where applySendFileCmdSession with taskState 1 can pick it
		        		// up again, and its 773 command is reset to state 1 with fresh addresses.
		        		fileSession.setFileTaskState((short)1);
			        	fileSession.setTimeState(new Date());
			        	fileSession.setFileErrorNumber((short)0);  
			        	CommandSession cmdSession = fileSession.getCmdSessionMap().get(773);

			        	if(cmdSession!= null){
			        		cmdSession.setErrorNumber((short)0);
				        	cmdSession.setSocketTimes((short)0);
				        	cmdSession.setTaskState((short)1);
				        	cmdSession.setTimeBorn(new Date());
				        	cmdSession.setTimeState(new Date());
				        	cmdSession.getSendMsgHead().setGprs_src_ip(IPv4Util.ipToInt(DataHelp.getLocalip("10")));
	            			NetInfo nInfo = msgInfor.getNetInfo();
	            			cmdSession.getSendMsgHead().setGprs_dst_ip(IPv4Util.ipToInt(nInfo.getTrsServer_ip()));
	            			cmdSession.getSendMsgHead().setGprs_net_type(DataHelp.shorttoByteArray(nInfo.getGprsNetType())[1]);
	            			
	            			String writeMsg="文件未生成 自动重新下载;TaskId="+cmdSession.getTaskId()+";表名="+cmdSession.getTableName()+";CommandId="+cmdSession.getSendMsgHead().getCommand_id()+".";
			        		LogWrite.writeLog("udp", 1, packageName, "getReceiveTimeOutFileSession",0,writeMsg);
			        	}
		        	}
	        		
	        	}
	        }

	    	// Always returns null; all effects are on the shared map, vector and sessions.
	    	return null;
	}
	
	/**
	* @Description: 文件session的情况分析处理
	*/
	public static FileSession manageFileCmdSession(MessageHead head, List<MessageBody> messageBodyList){

        // isFile is true only for command 774, which goes to file_get_resp; every other command
        // takes the second path below.
        boolean isFile = false;
    	CommandSession taskSession = null;
    	FileSession fileSession = null;
        FileSession fileNullSession = null;
        int iRemoteSessionID;
        
        short cmdCode = head.getCommand_id();
		switch (cmdCode) {
		case 774: //0306
			isFile = true;
			break;
		default:
			isFile = false;
		}   
		
        switch(head.getCommand_id()){		
		case 788: //0314
		case 777: //0309
			iRemoteSessionID=-1;
			// For 788 and 777 the id is read from the first body with tag 13; -1 stands for not
			// found, and a body that holds -1 is treated the same way.
			for (MessageBody body : messageBodyList) {
				if(body.getTag() == 13)	{
					iRemoteSessionID=DataHelp.netBytesToInt(body.getByteData());  
					break;
				}
			}
			
			//Tag_Session_ID为-1 无意义
			if(-1==iRemoteSessionID ){
	        	String writeMsg = "CommandId="+head.getCommand_id()+" ;(-1 == remoteSessionId).";	        	
	        	LogWrite.writeLog("udp", 1, packageName, "manageFileCmdSession",0,writeMsg);
				return fileNullSession;
			}
			
			// The remote id only has to pass the -1 check; the lookup still goes by the head's
			// number id.
			fileSession = applyReceiveFileSessionByRemoteSessionId(iRemoteSessionID,head.getNumber_id());
			break;
			
		default:
			// Every other command is matched to its file session by number id alone.
			fileSession = applyReceiveFileSessionByNumberId(head.getNumber_id());
        }
        
		if(fileSession!= null){
	        if(isFile){
	        	// The file's state time is refreshed on each 774 for a known file, and the timeout
	        	// scans measure idleness from that time.
	        	fileSession.setTimeState(new Date());
	    		taskSession = applyReceiveFileCmdSession(head);
	            if(taskSession!= null){
	        		// The received head and bodies are stored on the matched command before
	        		// FileCmd handles it.
	        		taskSession.setReceiveMsgHead(head);    
	        		taskSession.setReceiveMsgBodyList(messageBodyList);
	        		IfileCmd fileCmd = FileCmd.getInstance();
	        		if (head.getCommand_id() == 774){
	                	fileCmd.file_get_resp(fileSession,taskSession);
	                }
	        	}
	        }else{
	        	// For 772 the matching command is looked up through COMMAND_MAP and passed to
	        	// file_push_data as found, null included.
	        	if (head.getCommand_id() == 772){
	        		if(fileSession.getCmdSessionMap() != null){
	        			taskSession = fileSession.getCmdSessionMap().get(CommandCommon.COMMAND_MAP.get(772));
	        		}
	        	}
	    		IfileCmd fileCmd = FileCmd.getInstance();
	            switch(head.getCommand_id()){		
	            case 772:  //0304
	        		fileCmd.file_push_data(fileSession, taskSession, head, messageBodyList);
	        		break;
	        		
	            case 777:  //0309
	        		// For 777 a new command object is made for each message, tied to the file's
	        		// task id and carrying 776 in its send head, instead of one taken from the
	        		// file's command map.
	        		taskSession = new CommandSession();
	        		taskSession.setReceiveMsgHead(head);    
	        		taskSession.setReceiveMsgBodyList(messageBodyList);
	        		taskSession.setTableName(fileSession.getFileDef().getTable_name());
	        		taskSession.setFileName(fileSession.getFileDef().getFile_name());
	        		taskSession.setTaskId(fileSession.getTaskId());       		
	        		taskSession.getSendMsgHead().setCommand_id((short)776);
	                	
	                fileCmd.file_get_data_resp(fileSession,taskSession);
	                break;
	                
				// 788 and any other command id end here with only the lookup done.
				default:
	              break;
	            }
	        }
		}
        // Null when the file session is unknown or the tag 13 id is -1.
        return fileSession;
	}
	
	public static Integer removeSendFileSessionByTaskId(Integer taskId){
		MessageInform msgInfor = MessageInform.getInstance();
		msgInfor.getSendFileSessionMap().remove(taskId);
		// Because taskId is an Integer, Vector.remove(Object) is chosen, which removes the first
		// equal element rather than treating the id as an index. The id passed in is returned
		// whether or not it was present.
		msgInfor.getFileSessionTaskIdVector().remove(taskId);
		return taskId;
    }
	
}
