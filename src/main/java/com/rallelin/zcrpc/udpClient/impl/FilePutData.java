/*
 * Processes file-put data acknowledgements (command 789), each carrying a session id and a file
 * offset. These are checked against the upload session, and then the offset is used to mark the
 * matching block as updated. FileDef turns the offset into a block index, and that index must
 * belong to the session's current concurrent window. Once every block in that window reports
 * finished, the session listener is notified. Other commands go to the next provider in the chain.
 */
package com.rallelin.zcrpc.udpClient.impl;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.CmdSession;
import com.rallelin.zcrpc.context.IFilePutSession;
import com.rallelin.zcrpc.udpClient.FileProvider;
import com.rallelin.zcrpc.udpClient.parts.BlockData;
import com.rallelin.zcrpc.udpClient.parts.CmdBody;
import com.rallelin.zcrpc.udpClient.parts.FileDef;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.List;

public class FilePutData implements FileProvider {
	static final ILogUtils LOGGER = LogFactory.getLogger(FilePutData.class);
	
	
	private IFilePutSession fSession;
	private CmdSession cSession;
	private FileProvider filePro;
	private FileDef fileDef;
	private StringBuffer sb;
	
	/**
	 * Counts tags 13 and 8 as isFileData meets them; onFilter requires it to equal BM_TAGS_2.
	 */
	private int count;
	private static final int  BM_TAGS_2 = 2;

	private int session_id;
	private int file_offset;


	public FilePutData(IFilePutSession fSession,CmdSession cSession,FileProvider filePro){
		this.fSession = fSession;
		this.cSession = cSession;
		this.filePro = filePro;
		this.fileDef = this.fSession.getFileDef();
	}
	
	/**
	 * Linear scan of the concurrent window list, comparing each BlockData index with the given
	 * one; an empty list yields false.
	 */
	boolean isConcurrentIndex(int index){
		for(int i=0;i<fSession.getConcurrentWindowBlockList().size();i++){
			if(((BlockData)fSession.getConcurrentWindowBlockList().get(i)).getIdx()==index) return true;
		}
		return false;
	}
	
	/**
	 * Checks run in this order: tag count, session id against FileDef, block index inside the
	 * current window, then task state. The first failure is logged and stops the message.
	 */
	boolean onFilter(short cmd,List<ICmdBody> tagList){
	
		if(count!=BM_TAGS_2){
			LOGGER.error("[协议ERROR:PUT_DATA数据格式有误]"+CmdBody.tagListToJson(tagList).toString());
			return false;
		}	
		if(session_id!=fileDef.getSession_id()){
			LOGGER.error("[协议ERROR:PUT_DATA 协议文件上传上下文sessioid不一致错误!]"+CmdBody.tagListToJson(tagList).toString());
			return false;
		}
		if(!isConcurrentIndex(fileDef.getBlockIdxByOffset(file_offset))){
			LOGGER.error("[协议ERROR:PUT_DATA 协议文件index不一致错误!]"+CmdBody.tagListToJson(tagList).toString());
			return false;
		}
		
		// only accepted while the task is in state 5 or 6
		if(fSession.getFileTaskState()!=5 && fSession.getFileTaskState()!=6){
			LOGGER.error("[协议ERROR FILE_PUT_DATA 过滤数据重复包]");
			return false;
		}
		return true;
	}
	
	void updateFileEvent(short cmd,List<ICmdBody> tagList) {
		
		// Recomputes from the stored offset the same index that onFilter validated, and passes it
		// to updateFile together with the file and block sizes.
		int idx = fileDef.getBlockIdxByOffset(file_offset);
		fSession.updateFile(fileDef.getFile_size(), fileDef.getBlkSize(),idx);
		cSession.writeTime();

		if(isPutOver()) this.fSession.getListener().onResponse(this);
	}

	/**
	 * Compares the number of finished blocks with the window size: 3 of 4 finished gives false, 4
	 * of 4 gives true, and an empty list gives true (0 equals 0).
	 */
	boolean isPutOver(){
		int size = fSession.getConcurrentWindowBlockList().size();
		int count=0;
		for(int i=0;i<size;i++){
			if(((BlockData)fSession.getConcurrentWindowBlockList().get(i)).isFinished()) count++;
		}
		return (count==size)?true:false;
	}

	@Override
	public void download(short cmd,List<ICmdBody> tagList) {
		upload(cmd, tagList);
	}


	@Override
	public boolean isFileData(short cmd,List<ICmdBody> tagList) {
		// Always reports true and does not look at the command; upload calls it only after
		// confirming command 789.
		boolean flag = false;
		sb = new StringBuffer();
		sb.append("{");
		for(ICmdBody cb:tagList){
			short tag = cb.getTag();
			switch(tag){
			case 13:
				setSession_id((Integer)(cb.getTagContext()));
				sb.append("\""+cb.getTagName()+"\":"+getSession_id()+",");
				count++;
				break;
			case 8:
				setFile_offset((Integer)(cb.getTagContext()));
				sb.append("\""+cb.getTagName()+"\":"+getFile_offset()+",");
				count++;
				break;
			}		
		}
		// Removes the trailing comma after the last field before the closing brace is added.
		sb=sb.length()>1?sb.deleteCharAt(sb.toString().length()-1):sb;
		sb.append("}");
		LOGGER.debug("[PUT_DATA:]"+sb.toString());
		flag=true;
		return flag;
	}
	
	
	public int getSession_id() {
		return session_id;
	}

	public void setSession_id(int session_id) {
		this.session_id = session_id;
	}


	public int getFile_offset() {
		return file_offset;
	}

	public void setFile_offset(int file_offset) {
		this.file_offset = file_offset;
	}
	
	@Override
	public void upload(short cmd,List<ICmdBody> tagList) {
		// 789: FILE_PUT_DATA
		if(789!=cmd){
			filePro.upload(cmd,tagList);
			return;
		}
		
		if(isFileData(cmd,tagList)){
			if(!onFilter(cmd,tagList))return;

			updateFileEvent(cmd,tagList);
		}
	}
}
