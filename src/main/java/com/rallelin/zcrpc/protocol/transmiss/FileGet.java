/*
 * Handles the server's reply to a file download request. It checks the reply's protocol state and
 * drops replies that arrive after the get session has left the request state. It then parses the
 * reply's tags into fields, sets up window, progress and break-point storage, and hands the reply
 * back through the command session. isFileData must run before the checks in fileTransmiss,
 * because it fills count, sb and the file context those checks read. Commands other than FILE_GET
 * are passed to the FileProvider given at construction. A server error whose info starts with
 * "10010 " is treated as a separate not-created case rather than a plain failure.
 */
package com.rallelin.zcrpc.protocol.transmiss;

import com.alibaba.fastjson.JSON;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.DownLoadBaseDataTask;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.constant.CommTag;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.get.IGetSession;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.List;

/**
 * 下载文件从服务端取数据
 */
//FILE_TASK_GET
public class FileGet implements FileProvider {
    /** LOG */
    static final ILogUtils LOGGER = LogFactory.getLogger(FileGet.class);

    /** FILE_GET应答应含的标签个数 */
    private static final int BM_TAGS_11 = 11;
    /** 传送类型 */
    private int transType = 0;
    /** 文件大小 */
    private int fileSize = 0;
    /** 文件块大小 */
    private int fileBlkSize = 0;
    /** 压缩标志 */
    private int compressFlag = 0;
    /** 会话id */
    private int sessionId = 0;
    /** 窗口大小 */
    private int windowSize = 0;
    /** 窗口等待时间 */
    private int waitTime = 0;
    /** 接收表名 */
    private String tableName = "";
    /** 文件名 */
    private String fileName = "";
    /** 已解析的标签个数 */
    private int count = 0;
    /** 车次 */
    private String trainNo = "";
    /** 日期 */
    private String trainDate = "";

    /** StringBuffer */
    private StringBuffer sb;

    /** fSession {@link IGetSession} */
    private IGetSession fSession;
    /** breakPointTrans {@link InterfaceTask.IBreakPointTrans} */
    private InterfaceTask.IBreakPointTrans breakPointTrans;
    /** cSession {@link CmdSession} */
    private CmdSession cSession;
    /** 获取Send和Response Provider{@link FileProvider} */
    private FileProvider fProvider;
    /** fileAttribute {@link InterfaceParam.IFileAttribute} */
    private InterfaceParam.IFileAttribute fileAttribute;
    /** fileContext {@link InterfaceParam.IFileContext} */
    private InterfaceParam.IFileContext fileContext;
    /** fileBody {@link FileBody} */
    private FileBody fileBody;

    /**
     * 构造函数
     * @param fSession IGetSession文件Get获取数据
     * @param session {@link CmdSession} 回送数据对象
     * @param provider {@link FileProvider} 获取Send和Response Provider
     */
    public FileGet(final IGetSession fSession, final CmdSession session, final FileProvider provider) {
        super();
        this.fSession = fSession;
        // breakPointTrans is taken from the get session once here, and fileTransmiss later calls
        // createBreakPointTrans on this same object.
        this.breakPointTrans = fSession.breakPointTrans();
        this.cSession = session;
        this.fProvider = provider;
        // The attribute, context and body all come from the command session's context. isFileData
        // later writes the session id, block size and file size into this same context, and
        // fileTransmiss reads them back.
        this.fileAttribute = cSession.getContext().getFileBody().fileAttribute();
        this.fileContext = cSession.getContext().getFileBody().fileContext();
        this.fileBody = cSession.getContext().getFileBody();
    }
    /**no create file, template file operation 
     * @param cmd
     * @param response
     * @return boolean
     */
    private boolean notCreateFileOnly(//
            final CommCmd.Cmd cmd, //
            final IResponse response) {
        // Acts only on FILE_GET replies and returns false on every path, so its effect lies only
        // in its side effects. When the error info begins with "10010 " and the task name begins
        // with "train_dir", it builds a TrainDir from the first row of the downloaded train
        // directory and publishes it.
        if (CommCmd.Cmd.FILE_GET == cmd) {
            String errorTagListToJson = CmdBody.errorTagListToJson(response.cmdBodys());
            //文件不存在(template) ，做相应的操作
            if (JSON.parseObject(errorTagListToJson).getString(CommTag.TagParam.ERROR_INFO.getNameEn()) != null //
                    && JSON.parseObject(errorTagListToJson)//
                            .getString(CommTag.TagParam.ERROR_INFO.getNameEn()).startsWith("10010 ")) {
                if (cSession.getContext().getFileTaskName().startsWith("train_dir")) {
                    List trainDirObj = DownLoadBaseDataTask.getInstance().getTrainDir();
                    //null返回false，
                    if (null != trainDirObj && trainDirObj.size() > 0) {
                        // Each row is read as a String array by index 0 to 7, so a row with fewer
                        // than eight entries throws ArrayIndexOutOfBoundsException.
                        String[] object = (String[]) trainDirObj.get(0);
                        TrainDir trainDir = new TrainDir(object[0], object[1], object[2], object[3], object[4], object[5], object[6],
                                object[7]);
                        // The same TrainDir is stored in Train, pushed to the bus table, and
                        // stored as a string list under a cache key. The task is then set to
                        // data-over and finished before the response is handed back.
                        Train.getInstance().setTrainDir(trainDir, "api-train");
                        Table.callData(BmType.BmTable._TRAIN_DIR.getName(), trainDir);
                        //cache
                        List trainDirStr = trainDir.toListStringArray();
                        Table.callData("rpc-train_cache", BmType.BmTable._TRAIN_DIR.getName(), trainDirStr);
                        //回拷状态
                        fSession.setTaskState(ProgressState._DATA_OVER, JobState._FINISHED_5);
                        cSession.notifyResponse(response);
                    }
                }
            }
        }
        return false;
    }
    //FILE_GET,FILE_TASK_GET
    /* (non-Javadoc)
     * @see com.rallelin.zcrpc.protocol.transmiss.FileProvider#fileTransmiss(com.rallelin.zcrpc.protocol.constant.CommCmd.Cmd, com.rallelin.zcrpc.protocol.udpclient.response.IResponse)
     */
    @Override
    public void fileTransmiss(CommCmd.Cmd cmd, IResponse response) {
        //list
        List<ICmdBody> iBodys = response.cmdBodys();
        // Any non-zero protocol state is an error reply. A "10010 " error goes through
        // notCreateFileEvent, which sets the not-created state and hands back the response itself.
        // Any other error pauses the task with an error-break state and hands back the response
        // here.
        if (response.state() != 0) {
            if (!this.notCreateFileEvent(iBodys, response)) {
                fSession.setTaskState(ProgressState._PAUSE, JobState._ERR_BREAK_3);
                this.cSession.notifyResponse(response);
            } else {
                //60s
                if (60000 <= fSession.useTime()) {
                    fSession.setTaskState(ProgressState._TIME_OUT, JobState._ERR_BREAK_3);
                }
            }
            // The error is logged in both branches, then processing stops.
            LOGGER.error("[协议状态ERROR]" + fileBody.fileBodyLog() + //
                    CmdBody.errorTagListToJson(iBodys));
            return;
        }
        // A FILE_GET reply is accepted only while the session is still in _REQUEST. Once
        // setFileWindowAndPercent moves it to _RESPONSE, a repeated reply is logged and dropped.
        if ((CommCmd.Cmd.FILE_GET == cmd) && ProgressState._REQUEST != fSession.fileState()) {
            LOGGER.error("[协议ERROR FILE_TASK_GET 数据过滤重复包 ] " + fSession.fileState().toString());
            return;
        }
        //如果是文件数据
        if (this.isFileData(cmd, iBodys)) {
            //FILE_GET数据个数不对
            if (BM_TAGS_11 != count) {
                //60s
                if (this.notCreateFileEvent(iBodys, response) && 60000 <= fSession.useTime()) {
                    // notCreateFileEvent runs first in this condition, so a "10010 " error always
                    // sets the not-created state and hands back the response. The time-out state
                    // replaces that state only when useTime() is 60000 or more.
                    fSession.setTaskState(ProgressState._TIME_OUT, JobState._ERR_BREAK_3);
                }
                // A reply is malformed unless exactly 11 of the known tags were counted; a
                // repeated known tag also counts, so the count alone does not show that each tag
                // arrived. By this point isFileData has already written the parsed session id,
                // block size and file size into the file context.
                LOGGER.error("[协议ERROR:FILE_TASK_GET数据格式有误]" + CmdBody.tagListToJson(iBodys).toString());
                return;
            }
            //业务数据是否允许为空
            boolean ableNull = this.fileAttribute.fileParam().table().isAbleNull();
            // fileSize here is the value isFileData just stored in the context. A zero size is
            // rejected, without handing back the response, unless the task's table allows empty
            // data.
            if ((0 == fileContext.fileSize()) && ableNull != true) {
                LOGGER.error("[业务ERROR:该业务数据不能为空!]" + sb.toString());
                return;
            } else {
                LOGGER.info("[GET:]" + sb.toString());

                // A compression flag that differs from the task's configured flag is only logged,
                // and processing continues.
                if (compressFlag != fileAttribute.fileParam().compressFlag().getId()) {
                    LOGGER.error("[GET:Compress_flag]" + RpcMsg.RPC_FILE_COMPRESS.toStringMsg());
                }
                //设置窗口和进度
                setFileWindowAndPercent();
                //创建断点续传
                breakPointTrans.createBreakPointTrans();
                //回拷
                cSession.notifyResponse(response);
            }
        } else {
            // Replies that are not FILE_GET are passed unchanged to the provider given at
            // construction.
            fProvider.fileTransmiss(cmd, response);
        }
    }

    /* (non-Javadoc)
     * @see com.rallelin.zcrpc.protocol.transmiss.FileProvider#isFileData(com.rallelin.zcrpc.protocol.constant.CommCmd.Cmd, java.util.List)
     */
    @Override
    public boolean isFileData(CommCmd.Cmd cmd, List<ICmdBody> iBodys) {
        // Parsing runs only for FILE_GET. count and the log buffer are reset for each reply but
        // the parsed fields are not, so a tag missing from this reply leaves the value from an
        // earlier one.
        if (CommCmd.Cmd.FILE_GET == cmd) {
            sb = new StringBuffer();
            count = 0;
            sb.append("{");
            //get文件属性，并校验
            for (ICmdBody iCmdBody : iBodys) {
                // Each recognised tag is cast to String or Integer as its field requires, and
                // content of another type throws ClassCastException. Unrecognised tags are skipped
                // and not counted.
                switch (iCmdBody.getTag()) {
                case 12://回应Send文件名
                    fileName = (String) iCmdBody.getTagContext();
                    sb.append("\"" + iCmdBody.getTagName() + "\":\"" + fileName + "\",");
                    count++;
                    break;
                case 13://回应Send会话id
                    sessionId = (Integer) iCmdBody.getTagContext();
                    sb.append("\"" + iCmdBody.getTagName() + "\":" + sessionId + ",");
                    count++;
                    break;
                case 21://回应Win窗口大小
                    windowSize = (Integer) iCmdBody.getTagContext();
                    sb.append("\"" + iCmdBody.getTagName() + "\":" + windowSize + ",");
                    count++;
                    break;
                case 49://回应Win等待时间
                    waitTime = (Integer) iCmdBody.getTagContext();
                    sb.append("\"" + iCmdBody.getTagName() + "\":" + waitTime + ",");
                    count++;
                    break;
                case 15://回应Send表名
                    tableName = (String) iCmdBody.getTagContext();
                    sb.append("\"" + iCmdBody.getTagName() + "\":\"" + tableName + "\",");
                    count++;
                    break;
                case 20://回应Send压缩标志
                    compressFlag = (Integer) iCmdBody.getTagContext();
                    sb.append("\"" + iCmdBody.getTagName() + "\":" + compressFlag + ",");
                    count++;
                    break;
                case 7://回应Send文件大小
                    fileSize = (Integer) iCmdBody.getTagContext();
                    sb.append("\"" + iCmdBody.getTagName() + "\":" + fileSize + ",");
                    count++;
                    break;
                case 9://回应Send文件分块大小
                    fileBlkSize = (Integer) iCmdBody.getTagContext();
                    sb.append("\"" + iCmdBody.getTagName() + "\":" + fileBlkSize + ",");
                    count++;
                    break;
                case 16://回应Send传送类型
                    transType = (Integer) iCmdBody.getTagContext();
                    sb.append("\"" + iCmdBody.getTagName() + "\":" + transType + ",");
                    count++;
                    break;
                case 37:
                    trainDate = (String) iCmdBody.getTagContext();
                    sb.append("\"" + iCmdBody.getTagName() + "\":\"" + trainDate + "\",");
                    count++;
                    break;
                case 5:
                    trainNo = (String) iCmdBody.getTagContext();
                    sb.append("\"" + iCmdBody.getTagName() + "\":\"" + trainNo + "\",");
                    count++;
                    break;
                default://其它标签忽略
                    break;
                }
            }
            //保存文件大小，文件分快大小，会话id
            this.fileContext.setFileAttribute(null, sessionId, fileBlkSize, fileSize);
            // Strips the trailing comma left by the last appended tag, so {"a":1, becomes {"a":1}.
            // With no tags sb is just "{" (length 1), so nothing is removed and the result is
            // "{}".
            if (1 < sb.length()) {
                sb = sb.deleteCharAt(sb.toString().length() - 1);
            }
            sb.append("}");
            return true;
        }
        return false;
    }

    /**设置窗口和进度
     * 
     */
    void setFileWindowAndPercent() {
        // Refreshes the session timestamp and initialises progress and window from the context
        // that isFileData filled, using the window size and wait time from the reply. It then
        // moves the task to _RESPONSE, which makes fileTransmiss drop later FILE_GET replies.
        cSession.writeTime();
        //- percent继承 包含WIN
        fSession.initPercentAndWindows(this.fileContext, this.windowSize, this.waitTime);
        fSession.setTaskState(ProgressState._RESPONSE, JobState._START_2);
    }

    /**no file-not create
     * @param iBodys
     * @param response
     * @return true 服务端文件不存在
     */
    boolean notCreateFileEvent(final List<ICmdBody> iBodys, final IResponse response) {
        // Returns true only when the error tags carry an error info starting with "10010 ". In
        // that case it also sets the not-created state and hands back the response, so
        // fileTransmiss does not hand it back again on those paths.
        if (JSON.parseObject(CmdBody.errorTagListToJson(iBodys)).getString(CommTag.TagParam.ERROR_INFO.getNameEn()) != null //
                && JSON.parseObject(CmdBody.errorTagListToJson(iBodys))
                        .getString(CommTag.TagParam.ERROR_INFO.getNameEn()).startsWith("10010 ")) {
            fSession.setTaskState(ProgressState._NOT_CREATE, JobState._START_2);
            this.cSession.notifyResponse(response);
            return true;
        }
        return false;
    }
}
