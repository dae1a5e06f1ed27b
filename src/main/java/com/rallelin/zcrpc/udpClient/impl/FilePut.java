/*
 * Handles the reply to a file-put request (command 787). It first checks the reply's data-head
 * state, then reads the block size, window size and session id tags into the shared FileDef. From
 * those values it sizes the transfer window, creates the file in the put session, moves the task
 * to state 4 and notifies the session listener. A reply with a nonzero state moves the task to
 * state 20 instead, and commands other than 787 are passed on to the next FileProvider in the
 * chain.
 */
package com.rallelin.zcrpc.udpClient.impl;

import com.alibaba.fastjson.JSON;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.CmdSession;
import com.rallelin.zcrpc.context.IFilePutSession;
import com.rallelin.zcrpc.udpClient.FileProvider;
import com.rallelin.zcrpc.udpClient.parts.CmdBody;
import com.rallelin.zcrpc.udpClient.parts.CmdMsg;
import com.rallelin.zcrpc.udpClient.parts.FileDef;
import com.rallelin.zcrpc.udpClient.parts.FileHead;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.List;

public class FilePut implements FileProvider {
	static final ILogUtils LOGGER = LogFactory.getLogger(FilePut.class);

	private IFilePutSession fSession;
	private CmdSession cSession;
	private FileProvider filePro;
	private FileDef fileDef;
	private StringBuffer sb;
	
	/**
	 * Counts the recognised tags (9, 21 and 13) as isFileData meets them; upload requires this to
	 * equal BM_TAGS_3.
	 */
	private int count;
	private static final int  BM_TAGS_3 = 3;
	
	public FilePut(IFilePutSession fSession,CmdSession cSession,FileProvider filePro){
		this.fSession = fSession;
		this.cSession = cSession;
		this.filePro = filePro;
		this.fileDef = this.fSession.getFileDef();
	}
	
	@Override
	public void download(short cmd,List<ICmdBody> tagList) {
		upload(cmd, tagList);
	}

	@Override
	public boolean isFileData(short cmd,List<ICmdBody> tagList) {
		boolean flag = false;
		// 787: FILE_PUT_REQ response
		if(787==cmd){
			sb = new StringBuffer();
			sb.append("{");
			for(ICmdBody cb:tagList){
				short tag = cb.getTag();
				switch(tag){
				case 9:
					fileDef.setBlkSize((Integer)(cb.getTagContext()));
					sb.append("\""+cb.getTagName()+"\":"+fileDef.getBlkSize()+",");
					count++;
					break;
				case 21:
					fileDef.setWindow_size((Integer)(cb.getTagContext()));
					sb.append("\""+cb.getTagName()+"\":"+fileDef.getWindow_size()+",");
					count++;
					break;
				case 13:
					fileDef.setSession_id((Integer)(cb.getTagContext()));
					sb.append("\""+cb.getTagName()+"\":"+fileDef.getSession_id()+",");
					count++;
					break;
				}		
			}
			// Drops the trailing comma left by the last appended field, so {"a":1, becomes
			// {"a":1}; with no matched tags the buffer is just { and stays as is, ending as {}.
			sb=sb.length()>1?sb.deleteCharAt(sb.toString().length()-1):sb;
			sb.append("}");
			LOGGER.warn("[FILE_PUT]"+sb.toString());
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Must run after isFileData has stored the block and window sizes. File amount is set first
	 * because the lack-sequence ids and the timeout are both derived from it.
	 */
	void setFilePutWindow(){
		cSession.writeTime();
		fileDef.setFile_amount(fileDef.getFile_size(),fileDef.getBlkSize());
		fileDef.setArrive_yet(0);
		fileDef.setProtocolWindowAmount(fileDef.getWindow_size(),fileDef.getBlkSize());
		fileDef.initLackSequenceIds(fileDef.getFile_amount());
		fileDef.setTimeout_time(fileDef.getFile_amount());
	}
	
	@Override
	public void upload(short cmd,List<ICmdBody> tagList) {
		
		FileHead fileHead = fSession.getContext().getFileHead();
		CmdMsg.DataHead dataHead = cSession.getRequestMsg().getDataHead();
		// A nonzero state in the request's data head marks a failed reply: the task goes to state
		// 20 and the listener is told before any tags are read.
		if(dataHead.getState()!=0){
			fSession.setFileTaskState((short) 20);
			this.fSession.getListener().onResponse(this);
			LOGGER.error("[PUT协议ERROR]"+
					JSON.toJSONString(dataHead)
					+fileHead.getHeadLog()+CmdBody.errorTagListToJson(tagList));
			return;
		}
	
		if(787==cmd) {
			// A 787 reply is accepted only while the task is in state 3; any later copy is logged
			// as a duplicate and dropped.
			if(fSession.getFileTaskState()!=3){
				LOGGER.error("[协议ERROR FILE_PUT_REQ 数据过滤重复包]");
				return;
			}
		}
		
		if(isFileData(cmd,tagList)){
			// Unless the count matches, the window is not set up, no file is created and the task
			// state is left unchanged.
			if(count!=BM_TAGS_3){
				LOGGER.error("[协议ERROR:FILE_PUT_RES数据格式有误]"+CmdBody.tagListToJson(tagList).toString());
				return;
 			}
			setFilePutWindow();
			fSession.createFile(fileDef.getSession_id(), fileDef.getFile_size(),fileDef.getFile_amount());
			fSession.setFileTaskState((short) 4);
			this.fSession.getListener().onResponse(this);
		}else{
			filePro.upload(cmd,tagList);
		}
	}
}
