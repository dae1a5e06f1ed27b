/*
 * Handles the end-of-upload message (command 791). It reads the session id, table name, transfer
 * type, file name and date tags, then checks that all five arrived, that the session id matches
 * the upload's FileDef and that the task is in state 8. If all checks pass, it refreshes the
 * command session time, moves the task to state 9 and notifies the listener. Any other command is
 * logged as invalid and dropped.
 */
package com.rallelin.zcrpc.udpClient.impl;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.CmdSession;
import com.rallelin.zcrpc.context.IFilePutSession;
import com.rallelin.zcrpc.udpClient.FileProvider;
import com.rallelin.zcrpc.udpClient.parts.CmdBody;
import com.rallelin.zcrpc.udpClient.parts.FileDef;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.List;

public class FilePutEnd implements FileProvider {
	static final ILogUtils LOGGER = LogFactory.getLogger(FilePutEnd.class);
	
	private IFilePutSession fSession;
	private CmdSession cSession;

	private FileDef fileDef;
	private StringBuffer sb;
	
	private int count;
	private static final int  BM_TAGS_5 = 5;

	private String trainDate;
	private String fileNmae;
	private int session_id;
	private String tableName;
	private int trans_type;

	public FilePutEnd(IFilePutSession fSession,CmdSession cSession,FileProvider filePro){
		this.fSession = fSession;
		this.cSession = cSession;
		this.fileDef = this.fSession.getFileDef();
	}

	@Override
	public void download(short cmd,List<ICmdBody> tagList) {
		upload(cmd, tagList);
	}

	@Override
	public boolean isFileData(short cmd,List<ICmdBody> tagList) {
		sb = new StringBuffer();
		// Reset for each message so the count reflects only this tag list.
		count = 0;
		sb.append("{");
		for(ICmdBody cb:tagList){
			short tag = cb.getTag();
			switch(tag){
			case 13:
				session_id = (Integer)(cb.getTagContext());
				sb.append("\""+cb.getTagName()+"\":"+session_id+",");
				count++;
				break;
			case 15:
				tableName = (String)(cb.getTagContext());
				// String-valued tags are wrapped in quotes in the log line; numeric ones are not.
				sb.append("\""+cb.getTagName()+"\":\""+tableName+"\",");
				count++;
				break;
			case 16:
				trans_type = (Integer)(cb.getTagContext());
				sb.append("\""+cb.getTagName()+"\":"+trans_type+",");
				count++;
				break;
			case 12:
				fileNmae = (String)(cb.getTagContext());
				sb.append("\""+cb.getTagName()+"\":\""+fileNmae+"\",");
				count++;
				break;
				
			case 5:
				trainDate = (String)(cb.getTagContext());
				sb.append("\""+cb.getTagName()+"\":\""+trainDate+"\",");
				count++;
				break;
			}		
		}
		sb=sb.length()>1?sb.deleteCharAt(sb.toString().length()-1):sb;
		sb.append("}");
		LOGGER.warn("[FILE_PUT_END]"+sb.toString());
		return true;
	}

	@Override
	public void upload(short cmd,List<ICmdBody> tagList) {
		// 791: FILE_PUT_END
		if(791!=cmd){
			LOGGER.error("[协议ERROR:非法数据!]"+CmdBody.tagListToJson(tagList).toString());
			return;
		}
		
		// Must run before onFilter, which reads the count and session id stored here; its return
		// value is always true and is ignored.
		isFileData(cmd,tagList);
		if(!onFilter(cmd,tagList))return;
		


		cSession.writeTime();
		fSession.setFileTaskState((short) 9);
		this.fSession.getListener().onResponse(this);
	}
	
	boolean onFilter(short cmd,List<ICmdBody> tagList){

		if(count!=BM_TAGS_5){
			LOGGER.error("[协议ERROR:PUT_END数据格式有误]"+CmdBody.tagListToJson(tagList).toString());
			return false;
		}	
		if(session_id!=fileDef.getSession_id()){
			LOGGER.error("[协议ERROR:PUT_END 协议文件上传上下文sessioid不一致错误!]"+CmdBody.tagListToJson(tagList).toString());
			return false;
		}

		// Only a task in state 8 accepts the end message; a repeat arriving after the move to
		// state 9 is dropped here as a duplicate.
		if(fSession.getFileTaskState()!=8){
			LOGGER.error("[协议ERROR FILE_PUT_END 过滤数据重复包]");
			return false;
		}
		return true;
	}
}
