/*
 * Ends the file-get chain by handling 777 data blocks. It parses the four block tags with
 * FilePush.isFileData, checks the tag count and range, and writes the block at index offset /
 * block size. It refreshes the write time and notifies the listener after every block. Unlike
 * FilePush it does no state filtering or window counting, and it drops other commands silently
 * because it has no successor.
 */
package com.rallelin.zcrpc.udpClient.impl;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.CmdSession;
import com.rallelin.zcrpc.context.IFileSession;
import com.rallelin.zcrpc.udpClient.FileProvider;
import com.rallelin.zcrpc.udpClient.parts.CmdBody;
import com.rallelin.zcrpc.udpClient.parts.FileDef;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.List;

public class FileGetData extends FilePush {
	static final ILogUtils LOGGER = LogFactory.getLogger(FileGetData.class);

	public FileGetData(IFileSession fSession, CmdSession cSession, FileProvider filePro) {
		super(fSession, cSession, filePro);
	}

	/**
	 * Repeats FilePush's private range check, which a subclass cannot call, reading the fields
	 * through getters. Example: file size 5000, block 1024, offset 4096, 904 bytes. The block ends
	 * at 5000, which is allowed, and index 4 must be below file_amount.
	 */
	private boolean isBlockInRange(FileDef fDef) {
		int offset = this.getFile_offset();
		byte[] data = this.getFile_data();
		if (fDef.getBlkSize() <= 0 || offset < 0 || data == null) {
			return false;
		}
		// Adding as long keeps an offset near Integer.MAX_VALUE from overflowing and slipping past
		// the check.
		if (offset >= fDef.getFile_size() || (long) offset + data.length > fDef.getFile_size()) {
			return false;
		}
		return (offset / fDef.getBlkSize()) < fDef.getFile_amount();
	}

	@Override
	public void download(short cmdNo, List<ICmdBody> cmdBody) {
		if (777 == cmdNo) {
			this.isFileData(cmdNo, cmdBody);
			// count accumulates in FilePush.isFileData. It is correct here only because each
			// handler is newly built and parses one packet.
			if (getCount() != BM_TAGS_4){
				LOGGER.error("[协议ERROR:GET DATA数据格式有误]" + CmdBody.tagListToJson(cmdBody).toString());
				return;
			}
			FileDef fDef = this.getfSession().getFileDef();
			if (!isBlockInRange(fDef)) {
				LOGGER.error("[协议ERROR:数据块偏移量超出文件范围]" + CmdBody.tagListToJson(cmdBody).toString());
				return;
			}
			int fixId = this.getFile_offset() / fDef.getBlkSize();
			this.getfSession().updateFile(fixId, this.getFile_offset(), this.getFile_data());
			this.getcSession().writeTime();
			this.getcSession().getListener().onResponse(this);
		}
	}
}
