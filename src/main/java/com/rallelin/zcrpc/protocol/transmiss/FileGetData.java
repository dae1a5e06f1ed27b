/*
 * Receives data blocks for a download in reply to FILE_GET_DATA, reusing FilePush's tag parsing
 * and stored fields. Each valid block is written to break-point storage at the block index its
 * offset falls in, and the response is handed back right away for every block. Unlike FilePush, it
 * consults no session-state filter or block window, and it neither handles nor passes on any other
 * command.
 */
package com.rallelin.zcrpc.protocol.transmiss;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.task.get.IGetSession;

import java.util.List;

/**
 * 从服务端获取增量数据
 */
//FILE_GET_DATA
public class FileGetData extends FilePush {
    /** LOG */
    static final ILogUtils LOGGER = LogFactory.getLogger(FileGetData.class);

    /**
     * @param fSession
     * @param cSession
     * @param provider
     */
    public FileGetData(IGetSession fSession, CmdSession cSession, FileProvider provider) {
        super(fSession, cSession, provider);
    }

    //FILE_GET_DATA
    /* (non-Javadoc)
     * @see com.rallelin.zcrpc.protocol.transmiss.FilePush#fileTransmiss(com.rallelin.zcrpc.protocol.constant.CommCmd.Cmd, com.rallelin.zcrpc.protocol.udpclient.response.IResponse)
     */
    @Override
    public void fileTransmiss(CommCmd.Cmd cmd, IResponse response) {
        //list
        List<ICmdBody> iBodys = response.cmdBodys();
        if (CommCmd.Cmd.FILE_GET_DATA == cmd) {
            this.isFileData(cmd, iBodys);

            // isFileData in FilePush returns true for any command, so the only proof of a valid
            // reply is that exactly four known tags were counted.
            if (getCount() != BM_TAGS_4) {
                LOGGER.error("[协议ERROR:GET DATA数据格式有误]" + CmdBody.tagListToJson(iBodys).toString());
                return;
            }
            //回拷
            //窗口块号，文件起始位置，文件数据块数据
            int blkSize = this.getFileContext().fileBlkSize();
            // The block must lie within the file, and offset plus data length is summed as a long
            // so a large offset cannot wrap past the int range. Example: with a file size of 5000,
            // offset 4096 plus 1024 bytes gives 5120, so the block is rejected.
            if (blkSize <= 0 || getOffset() < 0 || getFileData() == null //
                    || (long) getOffset() + getFileData().length > this.getFileContext().fileSize()) {
                LOGGER.error("[协议ERROR:GET DATA数据块位置超出文件范围]" + CmdBody.tagListToJson(iBodys).toString());
                return;
            }
            // The block index is the offset divided by the block size, so with 1024-byte blocks,
            // offset 3072 is block 3.
            int blkFlag = getOffset() / blkSize;
            breakPointTrans.updateBreakPointTrans(blkFlag, getOffset(), this.getFileData());
            getcSession().writeTime();
            getcSession().notifyResponse(response);
        }
    }
}
