/*
 * Handles FILE_GET_M_DATA blocks that the server pushes during a download, reusing FilePush's
 * parsing and its updateFileEvent flow. It narrows FilePush's filter to the block-data states. For
 * each block it sets the task to _RES_BLK_DATA and marks that block finished in the block window.
 * The response is handed back only after every block in the window is finished, and other commands
 * go to the provider given at construction.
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
import com.rallelin.zcrpc.task.get.IGetSession;

import java.util.List;

/**服务端主动推送给客户端的文件块,客户端被动接收
 * 
 */
//FILE_GET_M_DATA
public class FileGetMdata extends FilePush {
    /** LOG */
    static final ILogUtils LOGGER = LogFactory.getLogger(FileGetMdata.class);

    /**
     * @param fSession {@link IGetSession}
     * @param cSession {@link CmdSession}
     * @param provider {@link FileProvider}
     */
    public FileGetMdata(IGetSession fSession, CmdSession cSession, //
            FileProvider provider) {
        super(fSession, cSession, provider);
    }

    /* (non-Javadoc)
     * @see com.rallelin.zcrpc.protocol.transmiss.FilePush#onFilter(com.rallelin.zcrpc.protocol.constant.CommCmd.Cmd, java.util.List)
     */
    @Override
    boolean onFilter(CommCmd.Cmd cmd, List<ICmdBody> iBodys) {
        // Uses the same four-tag check as FilePush, but accepts a block only while the session is
        // in _REQ_BLK_DATA or _RES_BLK_DATA. Any other state drops it as a duplicate.
        if (getCount() != BM_TAGS_4) {
            LOGGER.error("[协议ERROR:M_DATA数据格式有误]" + CmdBody.tagListToJson(iBodys).toString());
            return false;
        }
        if (!(getfSession().fileState() == ProgressState._REQ_BLK_DATA //
                || getfSession().fileState() == ProgressState._RES_BLK_DATA)) {
            LOGGER.error("[协议ERROR GET_M_DATA 过滤数据重复包]" + getfSession().fileState().toString());
            return false;
        }
        LOGGER.error("[协议 GET_M_DATA  命令号过滤]  true" + getfSession().fileState().toString());
        return true;
    }

    /* (non-Javadoc)
     * @see com.rallelin.zcrpc.protocol.transmiss.FilePush#setDlCount(short, int)
     */
    @Override
    void setDlCount(short cmdR, int blkFlag) {
        //Percent
        getfSession().setTaskState(ProgressState._RES_BLK_DATA, JobState._START_2);
        // Unlike FilePush, this sets the state to _RES_BLK_DATA on every block, not only the
        // first. getDlOver then marks the same block again before checking whether all blocks are
        // finished.
        getcSession().getContext().getBlockWindows()//
                .setFinished(blkFlag, getcSession().timeMillisKey());
    }

    //FILE_GET_M_DATA
    /* (non-Javadoc)
     * @see com.rallelin.zcrpc.protocol.transmiss.FilePush#fileTransmiss(com.rallelin.zcrpc.protocol.constant.CommCmd.Cmd, com.rallelin.zcrpc.protocol.udpclient.response.IResponse)
     */
    @Override
    public void fileTransmiss(CommCmd.Cmd cmd, IResponse response) {
        //list
        List<ICmdBody> iBodys = response.cmdBodys();
        if (CommCmd.Cmd.FILE_GET_M_DATA == cmd) {
            // isFileData must run first because onFilter reads the count it sets. Its return value
            // is not needed since it is always true.
            this.isFileData(cmd, iBodys);
            boolean isData = this.onFilter(cmd, iBodys);
            if (!isData) {
                return;
            }
            updateFileEvent(cmd, response);
            //回拷
        } else {
            // Any command other than FILE_GET_M_DATA goes to the provider given at construction.
            getProvider().fileTransmiss(cmd, response);
        }
    }
}
