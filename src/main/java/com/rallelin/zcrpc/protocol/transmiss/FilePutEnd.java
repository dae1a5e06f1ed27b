/*
 * Handles the FILE_PUT_END response that closes an upload. No further provider follows it: any
 * other command is logged as an error and dropped. isFileData reads five tags (date, file name,
 * session id, table name and transfer type) into fields and counts them. onFilter then requires
 * all five tags, a session id that matches the file context and the _REQ_END state. Only then are
 * the response time written, the task marked _RES_END/_FINISHED_5 and the waiting caller notified.
 */
package com.rallelin.zcrpc.protocol.transmiss;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.put.IPutSession;

import java.util.List;

/**
 * 协议执行 FilePutEnd 包处理.
 */
public class FilePutEnd implements FileProvider{
	static final ILogUtils LOGGER = LogFactory.getLogger(FilePutEnd.class);

	/**
	 * Number of tags (5, 12, 13, 15 and 16) that must be counted before onFilter accepts the
	 * response.
	 */
	private static final int BM_TAGS_5 = 5;                       // 5组关键TLV

	private IPutSession fSession;
	private CmdSession cSession;
	private InterfaceParam.IFileContext fileContext;
	private StringBuffer sb;
	/**
	 * Reset by each isFileData call and raised once per matching tag, so a repeated tag still adds
	 * to the total.
	 */
	private int count = 0;                                       // 关键TLV统计
	private int sessionId = 0;
	private int transType = 0;
	/**
	 * trainDate, fileNmae and tableName are filled from tags 5, 12 and 15; in this code they are
	 * only written to the log.
	 */
	private String trainDate = "";
	private String fileNmae = "";
	private String tableName = "";
	
	public FilePutEnd(IPutSession fSession, CmdSession cSession, FileProvider filePro) {
		super();
		this.fSession = fSession;
		this.cSession = cSession;
		//文件信息上下文
		this.fileContext = this.fSession.context().getFileBody().fileContext();
	}


	@SuppressWarnings("unchecked")
	@Override
	public void fileTransmiss(CommCmd.Cmd cmd, IResponse response) {
		List<ICmdBody> tagList = response.cmdBodys();
		// 协议执行 PUT_END校验包
		if (CommCmd.Cmd.FILE_PUT_END == cmd) {
			isFileData(cmd, tagList); 
			if(!this.onFilter(cmd, tagList))
			    return;			
			cSession.writeTime();// 存文件传输状态
			//设置模块完成状态
			this.fSession.setTaskState(ProgressState._RES_END, JobState._FINISHED_5);			
			// 激活接口响应事件
			cSession.notifyResponse(response);
		} else {
			// Nothing is forwarded and no caller is notified for a command other than
			// FILE_PUT_END.
			LOGGER.error("[协议ERROR:非法数据!]"+CmdBody.tagListToJson(tagList).toString());
		}
	}


	@Override
	public boolean isFileData(CommCmd.Cmd cmd, List<ICmdBody> response) {
		sb = new StringBuffer();
		count = 0;
		sb.append("{");
		for(ICmdBody tlv : response) {
			switch (tlv.getTag()) {
			case 5:				
				this.trainDate = (String) tlv.getTagContext();
				sb.append("\""+tlv.getTagName()+"\":\""+this.trainDate+"\",");
				count++;
				break;
			case 12:
				this.fileNmae = (String) tlv.getTagContext();
				sb.append("\""+tlv.getTagName()+"\":\""+this.fileNmae+"\",");
				count++;
				break;
			case 13:
				this.sessionId = (int) tlv.getTagContext();
				sb.append("\""+tlv.getTagName()+"\":"+this.sessionId+",");
				count++;
				break;
			case 15:				
				this.tableName = (String) tlv.getTagContext();
				sb.append("\""+tlv.getTagName()+"\":\""+this.tableName+"\",");
				count++;
				break;
			case 16:
				this.transType = (int) tlv.getTagContext();
				sb.append("\""+tlv.getTagName()+"\":"+this.transType+",");
				count++;
				break;
			default:
				break;
			}
		}
		// 日志
		if (sb.length() > 1) {
			// With no matching tag the buffer is just "{", so it is left as is and the log line
			// reads {}.
			sb = sb.deleteCharAt(sb.toString().length() - 1);
		}
		sb.append("}");
		LOGGER.warn("[FILE_PUT_END]"+sb.toString());
		return true;
	}
	
	/**
	 * The checks run in a fixed order (tag count, session id, state), and the first failure
	 * returns false after logging.
	 */
	boolean onFilter(CommCmd.Cmd cmd, List<ICmdBody> tagList) {
		// 关键TLV检测
		if(this.count != BM_TAGS_5) {
			LOGGER.error("[协议ERROR:PUT_END数据格式有误]"+CmdBody.tagListToJson(tagList).toString());
	         return false; //数据错误包
	     }
		// 属性检测
		if(this.sessionId != this.fileContext.sessionId()) {
			LOGGER.error("[协议ERROR:PUT_END 协议文件上传上下文sessioid不一致错误!]"+CmdBody.tagListToJson(tagList).toString());
	         return false;   //数据错误包
		}
		
		//判断模块传送状态 只接受 _REQ_END 状态下的响应
		    if(this.fSession.fileState() != ProgressState._REQ_END)
		    {
		   	 LOGGER.error("[协议ERROR FILE_PUT_END 过滤数据重复包]");
	         return false; //重复包
		    }
		return true;
	}
}
