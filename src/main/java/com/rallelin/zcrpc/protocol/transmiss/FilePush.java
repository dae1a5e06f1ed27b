/*
 * Receives pushed file blocks. isFileData parses the offset, session id, length and bytes from a
 * reply's tags, onFilter checks the tag count and session state, and updateFileEvent stores the
 * block and updates the block window. The response is handed back through the command session only
 * when the window reports every block finished. The parsed values live in fields shared across
 * calls and read by subclasses through getters, so each reply must be parsed before it is filtered
 * or stored.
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
import com.rallelin.zcrpc.task.get.IGetSession;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.List;

/**
 *接收推送的块数据，块号 ,块起始byte
 */
public class FilePush implements FileProvider {
    /** LOG */
    static final ILogUtils LOGGER = LogFactory.getLogger(FilePush.class);

    /** 数据包应含的标签个数 */
    static final int BM_TAGS_4 = 4;
    /** 会话id */
    private int sessionId = 0;
    /** private 文件块数据偏移量 */
    private int offset = 0;
    /** private 数据块长度   */
    private int dataSize = 0;
    /** private 数据块       */
    private byte[] fileData;
    /** 已解析的标签个数 */
    private int count;

    /** StringBuffer */
    private StringBuffer sb;

    /** fSession {@link IGetSession} */
    private IGetSession fSession;
    /** breakPointTrans {@link InterfaceTask.IBreakPointTrans} */
    InterfaceTask.IBreakPointTrans breakPointTrans;
    /** cSession {@link CmdSession} */
    private CmdSession cSession;
    /** FileProvider {@link FileProvider} */
    private FileProvider provider;

    /** fileContext {@link InterfaceParam.IFileContext} */
    private InterfaceParam.IFileContext fileContext;

    /**
     * 构造函数
     * @param fSession IGetSession文件get获取数据
     * @param session {@link CmdSession} 回送数据对象
     * @param fProvider {@link FileProvider} 文件提供者
     */
    public FilePush(final IGetSession fSession, final CmdSession session, final FileProvider fProvider) {
        super();
        this.fSession = fSession;
        this.breakPointTrans = fSession.breakPointTrans();
        this.cSession = session;
        this.provider = fProvider;
        // The context comes from the get session's context here, while FileGet takes it from the
        // command session's context.
        this.fileContext = fSession.context().getFileBody().fileContext();
    }

    /**
     * @param cmd cmd
     * @param iBodys iBodys
     * @return boolean
     */
    boolean onFilter(CommCmd.Cmd cmd, List<ICmdBody> iBodys) {
        // Requires exactly four of the known tags, and a repeated tag also counts. Blocks are then
        // accepted only in _ACK or _RES_ACK, and setDlCount moves the state to _RES_ACK after the
        // first block.
        if (count != BM_TAGS_4) {
            LOGGER.error("[协议ERROR:PUSH DATA数据格式有误]" + CmdBody.tagListToJson(iBodys).toString());
            return false;
        }
        if (!(fSession.fileState() == ProgressState._ACK //
        || fSession.fileState() == ProgressState._RES_ACK)) {
            LOGGER.error("[协议ERROR FILE_PUSH_DATA 过滤数据重复包]");
            return false;
        }
        return true;
    }

    /**
     * 推送数据
     * @param cmdR cmdR
     * @param blkFlag blkFlag
     */
    void setDlCount(short cmdR, int blkFlag) {
        //命令响应第一个事件 //ACK|MDATA|DATA
        if (fSession.fileState() == ProgressState._ACK) {
            // Only the first block moves _ACK to _RES_ACK. Both states pass onFilter, so later
            // blocks are still accepted.
            fSession.setTaskState(ProgressState._RES_ACK, JobState._START_2);
        }
        getcSession().getContext().getBlockWindows().setFinished(blkFlag, cSession.timeMillisKey());
    }

    /**
     * 最后一块数据
     * @param cmd2 cmd2
     * @param blkFlag blkFlag
     * @return boolean
     */
    boolean getDlOver(final short cmd2, final int blkFlag) {
        // Marks the block finished, then reports whether the window now has every block finished.
        InterfaceTask.IBlockWindows windows = cSession.getContext().getBlockWindows();
        windows.setFinished(blkFlag, cSession.timeMillisKey());
        return windows.isAllFinished();
    }

    /**
     * 更新数据
     * @param cmd cmd
     * @param response response
     */
    void updateFileEvent(CommCmd.Cmd cmd, IResponse response) {
        //块大小
        final int blkSize = this.fileContext.fileBlkSize();
        // An out-of-range block is rejected before any state change, so it neither moves the
        // window nor reaches storage.
        if (!isBlockInRange(blkSize)) {
            LOGGER.error("[协议ERROR:数据块位置超出文件范围] offset=" + offset + ",blkSize=" + blkSize);
            return;
        }
        //窗口块号
        int blkFlag = offset / blkSize;
        // The block index is offset divided by block size, so offset 2048 with 512-byte blocks is
        // block 4. The window is updated before the data is saved, and the timestamp is refreshed
        // after.
        this.setDlCount(cmd.getCmdR(), blkFlag);
        //保存数据
        breakPointTrans.updateBreakPointTrans(blkFlag, offset, this.fileData);
        //时间戳
        cSession.writeTime();
        //判断是否是最后一块数据
        final boolean isfinish = this.getDlOver(cmd.getCmdR(), blkFlag);
        //全部完成后回送
        if (isfinish) {
            // Only the block that completes the window hands back the response; earlier blocks
            // return without it.
            cSession.notifyResponse(response);
        }
    }

    /**
     * 数据块是否位于文件范围内
     * @param blkSize 块大小
     * @return boolean
     */
    private boolean isBlockInRange(final int blkSize) {
        // A zero block size would cause division by zero in updateFileEvent, so it is rejected
        // together with negative sizes, negative offsets and missing data.
        if (blkSize <= 0 || offset < 0 || fileData == null) {
            return false;
        }
        // The sum is taken as a long so offset plus length cannot overflow int, and a block may
        // end exactly at the file size. The check uses the received byte count, not the parsed
        // length tag.
        return (long) offset + fileData.length <= fileContext.fileSize();
    }

    //FILE_PUT_DATA
    /* (non-Javadoc) 必须是最后一块回传
     * @see com.rallelin.zcrpc.protocol.transmiss.FileProvider#fileTransmiss(com.rallelin.zcrpc.protocol.constant.CommCmd.Cmd, com.rallelin.zcrpc.protocol.udpclient.response.IResponse)
     */
    @Override
    public void fileTransmiss(CommCmd.Cmd cmd, IResponse response) {
        List<ICmdBody> iBodys = response.cmdBodys();
        // Only FILE_PUT_DATA is handled here, and subclasses override this method for their own
        // commands.
        if (CommCmd.Cmd.FILE_PUT_DATA == cmd) {
            this.isFileData(cmd, iBodys);
            boolean isData = this.onFilter(cmd, iBodys);
            if (!isData) {
                return;
            }
            updateFileEvent(cmd, response);
            //回拷
        } else {
            provider.fileTransmiss(cmd, response);
        }
    }

    /* (non-Javadoc) 协议解包操作
     * @see com.rallelin.zcrpc.protocol.transmiss.FileProvider#isFileData(com.rallelin.zcrpc.protocol.constant.CommCmd.Cmd, java.util.List)
     */
    @Override
    public boolean isFileData(CommCmd.Cmd cmd, List<ICmdBody> iBodys) {
        // Parses any command's tags and always returns true. count and sb are reset for each
        // reply, but a tag missing from a reply leaves the earlier offset, length, session id or
        // data in place.
        sb = new StringBuffer();
        count = 0;
        //get文件属性，并校验
        sb.append("{");
        for (ICmdBody iCmdBody : iBodys) {
            // Tag 10 is read as raw bytes through getTagByte, and only its length is logged. The
            // other three tags are cast to Integer, which throws ClassCastException on other
            // content.
            switch (iCmdBody.getTag()) {
            case 8: //文件块起始位置
                this.offset = (Integer) iCmdBody.getTagContext();
                sb.append("\"" + iCmdBody.getTagName() + "\":" + offset + ",");
                count++;
                break;
            case 13://回应Send会话id
                this.sessionId = (Integer) iCmdBody.getTagContext();
                sb.append("\"" + iCmdBody.getTagName() + "\":" + sessionId + ",");
                count++;
                break;
            case 14: //数据块长度
                this.dataSize = (Integer) iCmdBody.getTagContext();
                sb.append("\"" + iCmdBody.getTagName() + "\":" + dataSize + ",");
                count++;
                break;
            case 10: //文件块数据
                this.fileData = iCmdBody.getTagByte();
                sb.append("\"" + iCmdBody.getTagName() + "\":" + fileData.length + ",");
                count++;
                break;
            default://其它标签忽略
                break;
            }
        }
        // Drops the trailing comma after the last tag so the log line reads as a JSON object. With
        // no tags the buffer stays "{" and becomes "{}".
        if (1 < sb.length()) {
            sb = sb.deleteCharAt(sb.toString().length() - 1);
        }
        sb.append("}");
        LOGGER.debug("[PUSHDATA:]" + sb.toString());
        return true;
    }

    /**
     * @return IGetSession
     */
    public IGetSession getfSession() {
        return fSession;
    }

    /**
     * @return IFileContext
     */
    public InterfaceParam.IFileContext getFileContext() {
        return fileContext;
    }

    /**
     * @return CmdSession
     */
    public CmdSession getcSession() {
        return cSession;
    }

    /**
     * @return FileProvider
     */
    public FileProvider getProvider() {
        return provider;
    }

    /**
     * @return int 个数
     */
    public int getCount() {
        return count;
    }

    /**
     * @return int
     */
    public int getOffset() {
        return offset;
    }

    /**
     * @return int
     */
    public int getDataSize() {
        return dataSize;
    }

    /**
     * @return byte[]
     */
    public byte[] getFileData() {
        return fileData;
    }
}
