/*
 * Handles FILE_PUT_DATA responses that acknowledge one uploaded block, and passes other commands
 * to the next FileProvider. isFileData stores the offset (tag 8) and the session id (tag 13) in
 * fields. onFilter then checks them in this order: both tags are present, the session id matches
 * the file context, the offset equals the tag 8 value held in the command session's context, and
 * the upload is in _REQ_BLK_DATA or _RES_BLK_DATA. Only a response that passes every check updates
 * the breakpoint record for the block holding that offset and notifies the waiting caller. Each
 * rejection writes an error log.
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
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.put.IPutSession;

import java.util.List;

/**
 *协议执行 FilePutData 包处理.
 */
public class FilePutData implements FileProvider {	
	
	static final ILogUtils LOGGER = LogFactory.getLogger(FilePutData.class);
	
	/**
	 * Number of tags (8 and 13) that isFileData must count before onFilter accepts the response.
	 */
	private static final int BM_TAGS_2 = 2;                      // 2组TLV
	
	private InterfaceParam.IFileContext fileContext;
	private IPutSession fSession;
	private CmdSession cSession;
	private FileProvider filePro;
	private InterfaceTask.IBreakPointTrans breakPointTrans;      // 断点接续回调接口
	
	private StringBuffer sb;
	private int count = 0;                                       // 校验count
	/**
	 * sessionId and offset hold the values parsed from the latest response; onFilter and
	 * updateFileEvent read them, so isFileData must run first.
	 */
	private int sessionId = 0;
	private int offset = 0;
	

	public FilePutData(IPutSession fSession, CmdSession cSession, FileProvider filePro) {
		super();
		this.fSession = fSession;
		this.breakPointTrans = fSession.breakPointTrans();
		this.cSession = cSession;
		this.filePro = filePro;
		this.fileContext = this.fSession.context().getFileBody().fileContext();
	}
	
	/**
	 * Returns at the first failed check, so only one error is logged for each rejected response.
	 */
	boolean onFilter(CommCmd.Cmd cmd, List<ICmdBody> tagList) {
		// 关键TLV检测
		if(this.count != BM_TAGS_2) {
			LOGGER.error("[协议ERROR:PUT_DATA数据格式有误]"+CmdBody.tagListToJson(tagList).toString());
	         return false;  
	     }
		// 属性检测
		if(this.sessionId != this.fileContext.sessionId()) {
			LOGGER.error("[协议ERROR:PUT_DATA 协议文件上传上下文sessioid不一致错误!]"+CmdBody.tagListToJson(tagList).toString());
	         return false; //数据错误包
		}

		// The block index returned here is discarded; updateFileEvent works the index out again
		// from the same offset.
		fileContext.blkIdxByOffset(this.offset);//根据offset 找到分块索引
		// 包offset 与块信息
		  ICmdBody tlv = cSession.getContext().getCmdBodyByTagValue( (short)8);//获取上下文中tag为8的数据
		  if(null == tlv || this.offset != (int)tlv.getTagContext()) {	
			  LOGGER.error("[协议ERROR:PUT_DATA 协议文件offset不一致错误!]"+CmdBody.tagListToJson(tagList).toString());
	         return false; //过滤重复包
		     }
		//客户端与服务器端，同时在等带数据
		   if(this.fSession.fileState() != ProgressState._REQ_BLK_DATA 
		    && this.fSession.fileState() != ProgressState._RES_BLK_DATA ) { 
		   	 LOGGER.error("[协议ERROR FILE_PUT_DATA 过滤数据重复包]"+this.fSession.fileState().getName()); 
	         return false; //重复包
	     }
		return true;
	}
	
	/**
	 *  更新传输状态:分块/百分比
	 *  @param response
	 */
	void updateFileEvent(IResponse response) {
		LOGGER.info("com.rallelin.zcrpc.protocol.transmiss.FilePutData.updateFileEvent 分块状态、标记更新");
		// 计算块信息
		int blkIdx = this.fileContext.blkIdxByOffset(this.offset);//blkIdx为分块的第几个索引下标  offset是移动的大小
		//更新该文件的分块断点信息
		this.breakPointTrans.updateBreakPointTrans(blkIdx, this.offset,null);
		// 存文件传输状态
		cSession.writeTime();      // 收到响应包时间
		cSession.notifyResponse(response); // 激活接口响应事件
	}

	@Override
	public boolean isFileData(CommCmd.Cmd cmd, List<ICmdBody> response) {
		// Always returns true; FILE_PUT_DATA is checked separately in fileTransmiss, and the tag
		// count is judged later in onFilter.
		sb = new StringBuffer();
		this.count = 0;
		sb.append("{");
		for(ICmdBody tlv : response) {
			switch (tlv.getTag()) {			
			case 8:
				this.offset = (int) tlv.getTagContext();
				sb.append("\""+tlv.getTagName()+"\":"+this.offset+",");
				count++;
				break;
			case 13:				
				this.sessionId = (int) tlv.getTagContext();
				sb.append("\""+tlv.getTagName()+"\":"+this.sessionId+",");
				count++;
				break;			
			default:
				break;
			}
		}
		// 日志
		if (sb.length() > 1) {
			// If neither tag matched, the buffer holds only "{", so nothing is removed and the log
			// shows {}.
			sb = sb.deleteCharAt(sb.toString().length() - 1);
		}
		sb.append("}");
		LOGGER.debug("[PUT_DATA:]"+sb.toString());
		return true;
	}
	@Override
	public void fileTransmiss(CommCmd.Cmd cmd, IResponse response) {
		LOGGER.info("com.rallelin.zcrpc.protocol.transmiss.FilePutData.fileTransmiss");
		List<ICmdBody> tagList = response.cmdBodys();
		// 协议执行 PUT_DATA
		if (CommCmd.Cmd.FILE_PUT_DATA == cmd) {			
			// The return value is ignored because isFileData is called here only to fill the
			// fields that onFilter checks.
			isFileData(cmd, tagList);
			if(!this.onFilter(cmd, tagList))
			    return;
			this.updateFileEvent(response);
		} else {
			//如果不是本协议,就交由下一个处理者处理
			filePro.fileTransmiss(cmd, response);
		}
	}
}
