/*
 * Handles the server's response to the FILE_PUT request that opens a file upload, as one link in a
 * chain of FileProvider handlers: fileTransmiss either processes the response or passes it to the
 * next provider. A response with a non-zero state pauses the task and wakes the waiting caller. A
 * FILE_PUT that arrives when the upload is no longer in the _REQUEST state is dropped as a
 * duplicate. Otherwise isFileData reads the transfer type, session id and window size into the
 * shared file context. Only when all three tags were seen are the send window and percentages set
 * up, the breakpoint record created and the caller notified.
 */
package com.rallelin.zcrpc.protocol.transmiss;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.put.IPutSession;

import java.util.List;

/**
 * 协议执行 FilePut 包处理.
 */
public class FilePut  implements FileProvider{

	static final ILogUtils LOGGER = LogFactory.getLogger(FilePut.class);//日志类
	/**
	 * Number of tags (9, 13 and 21) that isFileData must count before fileTransmiss accepts the
	 * response.
	 */
	private static final int BM_TAGS_3 = 3;                      // 3组关键TLV
	private InterfaceParam.IFileContext fileContext;
	private IPutSession fSession;
	private CmdSession cSession;
	private FileProvider filePro;
	private InterfaceTask.IBreakPointTrans breakPointTrans;      // 断点接续回调接口 
	
	private StringBuffer sb;                                     // 日志用
	/**
	 * Reset by each isFileData call and raised once per matching tag, so a repeated tag is counted
	 * again: the check counts occurrences, not distinct tags.
	 */
	private int count = 0;                                       // 校验count
	/**
	 * Filled from tag 21 by isFileData and read later by setFileWindowAndPercent, so the two calls
	 * must run in that order on the same response.
	 */
	private int windowSize=0;

	public FilePut(IPutSession fSession, CmdSession cSession, FileProvider filePro) {
		super();
		this.fSession = fSession;
		this.breakPointTrans = fSession.breakPointTrans();
		this.cSession = cSession;		
		this.filePro = filePro;
		this.fileContext = this.fSession.context().getFileBody().fileContext();
	}

	@Override
	public boolean isFileData(CommCmd.Cmd cmd, List<ICmdBody> response) {
		// Any other command returns false with no fields touched, which makes fileTransmiss
		// forward the response to the next provider.
		if(CommCmd.Cmd.FILE_PUT == cmd) {
			int transType = 0;                           // 传输方式
			int sessionId = 0;                           // sessionId			
			sb = new StringBuffer();
			count = 0;
			sb.append("{");
			sb.append("\"fileSize\":"+ fileContext.fileSize()+",");
			for(ICmdBody tlv : response) {									
				switch (tlv.getTag()) {
				case 9:
					transType = (int) tlv.getTagContext();
					sb.append("\""+tlv.getTagName()+"\":"+transType+",");
					count++;
					break;
				case 13:				
					sessionId = (int) tlv.getTagContext();
					sb.append("\""+tlv.getTagName()+"\":"+sessionId+",");
					count++;
					break;
				case 21:
					this.windowSize=(int) tlv.getTagContext();
					sb.append("\""+tlv.getTagName()+"\":"+this.windowSize+",");
					count++;
					break;
				default:
					break;
				}
			}
			// 设置文件属性信息
			fileContext.setFileAttribute(sessionId, transType); 
			// 日志
			if (sb.length() > 1) {
				// The buffer always holds the fileSize entry, so this removes the trailing comma
				// of the last entry; for example {"fileSize":1024,"x":2, becomes
				// {"fileSize":1024,"x":2 before the closing brace.
				sb = sb.deleteCharAt(sb.toString().length() - 1);
			}
			sb.append("}");
			LOGGER.warn("[FILE_PUT]"+sb.toString());			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Runs only after a complete FILE_PUT response. It records the response time, builds the send
	 * window from the stored windowSize and moves the task to _RESPONSE/_START_2, which also makes
	 * later copies of FILE_PUT fail the _REQUEST check.
	 */
	void setFileWindowAndPercent(){
		cSession.writeTime();// 存文件传输状态，收到响应包时间
		//初始化发送窗口  结构的处理  
		fSession.initPercentAndWindows(this.fileContext, this.windowSize);		
		//设置文件上传模块状态启动成功
		fSession.setTaskState(ProgressState._RESPONSE, JobState._START_2);
	}
	
	@Override
	public void fileTransmiss(CommCmd.Cmd cmd, IResponse response) {
		FileBody fileBody = fSession.context().getFileBody();
		List<ICmdBody> tagList = response.cmdBodys();
		// 0. 校验错误状态
		if (response.state() != 0) {
			fSession.setTaskState(ProgressState._PAUSE, JobState._ERR_BREAK_3); 
			cSession.notifyResponse(response);      // 有响应错误包信息 激活接口响应事件   
			LOGGER.error("[PUT协议ERROR]"+ fileBody.fileBodyLog() + CmdBody.errorTagListToJson(tagList));
			return;
		}
     //首次会话下首次发送文件
		if(CommCmd.Cmd.FILE_PUT == cmd && fSession.fileState() != ProgressState._REQUEST) {
				   	 LOGGER.error("[协议ERROR FILE_PUT_REQ 数据过滤重复包]");
			         return; //重复包
		}
				//处理数据
					if(this.isFileData(cmd,tagList)){
						// The session id and transfer type have already been written to the file
						// context at this point, even when this count check then rejects the
						// response.
						if(this.count != BM_TAGS_3){
							LOGGER.error("[协议ERROR:FILE_PUT_RES数据格式有误]"+CmdBody.tagListToJson(tagList).toString());
					         return;  
					     }
						//设置文件滑动窗口和分配百分比信息
						this.setFileWindowAndPercent();
						//创建断点续传记录
						breakPointTrans.createBreakPointTrans();
						// 激活接口响应事件
						cSession.notifyResponse(response);
					}else{
						//如果不是本协议,就交由下一个处理者处理
					filePro.fileTransmiss(cmd, response);
					}
	}
}
