/*
 * Handles 772 packets in the file-get chain and is the base of FileGetMdata and FileGetData.
 * isFileData copies the session id, offset, data size and data tags into fields. onFilter checks
 * the tag count and task state. updateFileEvent range-checks the block, updates counters, writes
 * the block and notifies the listener when the context's ack count equals the window amount.
 * Subclasses override onFilter, setDlCount and getDlOver. Other commands go to the next provider,
 * and upload does nothing.
 */
package com.rallelin.zcrpc.udpClient.impl;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.CmdSession;
import com.rallelin.zcrpc.context.IFileSession;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.udpClient.FileProvider;
import com.rallelin.zcrpc.udpClient.parts.CmdBody;
import com.rallelin.zcrpc.udpClient.parts.FileDef;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.List;

public class FilePush implements FileProvider {
	static final ILogUtils LOGGER = LogFactory.getLogger(FilePush.class);
	/**
	 * Block packets must carry exactly four recognised tags: session id, offset, data size and
	 * data.
	 */
	static final int BM_TAGS_4 = 4;
	private IFileSession fSession;
	private CmdSession cSession;
	private FileProvider filePro;
	private int session_id;
	private int file_offset;
	private int file_data_size;
	private byte[] file_data;
	/**
	 * Never reset, so each instance is meant to parse a single packet.
	 */
	private int count;
	private StringBuffer sb;

	public FilePush(IFileSession fSession, CmdSession cSession, FileProvider filePro) {
		this.fSession = fSession;
		this.cSession = cSession;
		this.filePro = filePro;
	}

	boolean onFilter(short cmdNo, List<ICmdBody>  cmdBody) {
		if (count != BM_TAGS_4 ){
			LOGGER.error("[协议ERROR:PUSH DATA数据格式有误]" + CmdBody.tagListToJson(cmdBody).toString());
			return false;
		}
		if ((this.fSession.getFileTaskState() != 5)
				&& (this.fSession.getFileTaskState() != 6)) {
			LOGGER.error("[协议ERROR FILE_PUSH_DATA 过滤数据重复包]");
			return false;
		}
		return true;
	}

	void setDlCount(short cmdNo, int fixId) {
		RpcContext rpcContext = cSession.getContext();
		// The first accepted block moves state 5 to 6, and every block not yet stored increments
		// the context's ack count. A new FilePush is built for each packet, so the file's
		// lack-sequence marks tell a retransmitted block.
		if(this.fSession.getFileTaskState() == 5){
			this.fSession.setFileTaskState((short) 6);
		}
		if (this.fSession.getFileDef().getLackSequenceIds()[fixId] == 1) {
			rpcContext.increment();
		}
	}

	boolean getDlOver(short cmdNo) {
		// The listener fires only on the block where the ack count equals the window amount
		// exactly.
		int acks = cSession.getContext().getAckCountNum();
		int amount = this.fSession.getFileDef().getWindow_amount();
		return (amount == acks)?true:false;
	}

	void updateFileEvent(short cmdNo,   List<ICmdBody>  cmdBody){
		FileDef fDef = this.fSession.getFileDef();
		// Out-of-range blocks are dropped before setDlCount. This keeps fixId inside the
		// lack-sequence array and leaves the counters untouched.
		if (!isBlockInRange(fDef)) {
			LOGGER.error("[协议ERROR:数据块偏移量超出文件范围]" + CmdBody.tagListToJson(cmdBody).toString());
			return;
		}
		// Example: offset 3072 with a 1024-byte block size gives block index 3.
		int fixId =this.file_offset /fDef.getBlkSize();
		// Runs before updateFile, so it reads the block's lack mark as it was before this write.
		this.setDlCount(cmdNo, fixId);
		this.fSession.updateFile(fixId, this.file_offset, this.file_data);
		this.cSession.writeTime();
		if (this.getDlOver(cmdNo)){
			// 窗口数据接收完毕,通知监听者
			this.cSession.getListener().onResponse(this);
		}
	}
	
	private boolean isBlockInRange(FileDef fDef) {
		if (fDef.getBlkSize() <= 0 || this.file_offset < 0 || this.file_data == null) {
			return false;
		}
		if (this.file_offset >= fDef.getFile_size()
				|| (long) this.file_offset + this.file_data.length > fDef.getFile_size()) {
			return false;
		}
		return (this.file_offset / fDef.getBlkSize()) < fDef.getFile_amount();
	}

	/**
	 * PUSH 数据包处理。
	 */
	@Override
	public void download(short cmdNo, List<ICmdBody>  cmdBody) {
		if (772 == cmdNo) {
			// 1 解析数据包并且判断参数是否满足
			this.isFileData(cmdNo, cmdBody);
			if (!this.onFilter(cmdNo, cmdBody))
				return;
			// 2 更新写块文件
			this.updateFileEvent(cmdNo, cmdBody);
		} else {
			this.filePro.download(cmdNo, cmdBody);
		}
	}

	@Override
	public void upload(short cmdNo, List<ICmdBody>  cmdBody) {
		
	}

	@Override
	public boolean isFileData(short cmdNo, List<ICmdBody>  cmdBody) {
	
		// sb is rebuilt on each call, but count keeps adding. Tags other than the four are
		// ignored. Data is logged by length only, and a non-int content on an int tag throws
		// ClassCastException.
		sb = new StringBuffer();
		sb.append("{");
		//1 填充数据包的相关参数
		for (ICmdBody body : cmdBody) {
			switch (body.getTag()) {
			case 13:
				this.setSession_id((int) body.getTagContext());
				sb.append("\"" + body.getTagName() + "\":" + this.getSession_id() + ",");
				count++;
				break;
			case 8:
				this.setFile_offset((int) body.getTagContext());
				sb.append("\"" + body.getTagName() + "\":" + this.getFile_offset() + ",");
				count++;
				break;
			case 14:
				this.setFile_data_size((int) body.getTagContext());
				sb.append("\"" + body.getTagName() + "\":" + this.getFile_data_size() + ",");
				count++;
				break;
			case 10:
				this.setFile_data(body.getTagByte());
				sb.append("\"" + body.getTagName() + "\":" + this.getFile_data().length + ",");
				count++;
				break;
			default:
			}
		}

		if (sb.length() > 1) {
			sb = sb.deleteCharAt(sb.toString().length() - 1);
		}
		sb.append("}");
		LOGGER.debug("[PUSHDATA:]" + sb.toString());
		// Always true, so callers must check the command number themselves, as download does with
		// 772.
		return true;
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

	public int getFile_data_size() {
		return file_data_size;
	}

	public void setFile_data_size(int file_data_size) {
		this.file_data_size = file_data_size;
	}

	public byte[] getFile_data() {
		return file_data;
	}

	public void setFile_data(byte[] file_data) {
		this.file_data = file_data;
	}

	public IFileSession getfSession() {
		return fSession;
	}

	public CmdSession getcSession() {
		return cSession;
	}

	public FileProvider getFilePro() {
		return filePro;
	}

	public StringBuffer getSb() {
		return sb;
	}

	public int getCount() {
		return count;
	}
}
