/*
 * Handles 785 packets in the file-get chain and forwards other commands to its successor. It
 * reuses FilePush's parse, range check and write, but accepts blocks only in task states 7 or 8.
 * Each accepted block sets state 8 and records its block index in the context. The listener is
 * notified whenever the context's getDlIndexCount returns true, instead of when the window ack
 * count is reached.
 */
package com.rallelin.zcrpc.udpClient.impl;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.CmdSession;
import com.rallelin.zcrpc.context.IFileSession;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.udpClient.FileProvider;
import com.rallelin.zcrpc.udpClient.parts.CmdBody;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.List;

public class FileGetMdata extends FilePush {
	static final ILogUtils LOGGER = LogFactory.getLogger(FileGetMdata.class);

	public FileGetMdata(IFileSession fSession, CmdSession cSession, FileProvider filePro) {
		super(fSession, cSession, filePro);
	}

	@Override
	boolean onFilter(short cmdNo, List<ICmdBody> cmdBody) {
		// Same tag-count rule as FilePush, but the accepted states are 7 and 8 instead of 5 and 6.
		if (getCount() != BM_TAGS_4){
			LOGGER.error("[协议ERROR:M_DATA数据格式有误]" + CmdBody.tagListToJson(cmdBody).toString());
			return false;
		}
		if ((getfSession().getFileTaskState() != 7)
				&& (getfSession().getFileTaskState() != 8)) {
			LOGGER.error("[协议ERROR GET_M_DATA 过滤数据重复包]");
			return false;
		}
		return true;
	}

	@Override
	void setDlCount(short cmdNo, int fixId) {
		RpcContext rpcContext = getcSession().getContext();
		getfSession().setFileTaskState((short) 8);
		rpcContext.setDlIndex(fixId);
	}

	@Override
	boolean getDlOver(short cmdNo) {
		// The completion test is delegated entirely to the context's index count.
		RpcContext rpcContext = getcSession().getContext();
		getfSession().setFileTaskState((short) 8);
		return rpcContext.getDlIndexCount();
	}

	@Override
	public void download(short cmdNo, List<ICmdBody> cmdBody) {
		if (785 == cmdNo) {
			this.isFileData(cmdNo, cmdBody);
			if (!this.onFilter(cmdNo, cmdBody))
				return;
			this.updateFileEvent(cmdNo, cmdBody);
		} else {
			this.getFilePro().download(cmdNo, cmdBody);
		}
	}
}
