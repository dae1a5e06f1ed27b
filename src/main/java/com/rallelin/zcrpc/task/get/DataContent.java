/*
 * Processes a downloaded local file in stages: copy, optional gunzip, read into lines, format into
 * rows by the table definition, and pass the rows to the task's callback for database insertion.
 * moveFile sets the _COPY state, and every later stage requires that state. A stage that fails
 * sets its own error state with _ERR_BREAK_3, moves the file aside through
 * MEMENTOFILE.moveErrorFile, and throws a fresh RpcException. For an empty file, gunzip, read and
 * format are skipped and return empty results. submit chains the stages and advances the state to
 * _DATA_SUCC, and to _DATA_OVER/_FINISHED_5 when the insert succeeds.
 */
package com.rallelin.zcrpc.task.get;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.FileBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载内容
 */
public class DataContent implements InterfaceTask.IDataContent {

    private static final ILogUtils LOGGER                = LogFactory.getLogger(DataContent.class);


    /**
     * Source of the state, lock, task name and callback. fileBody is taken from it once, at
     * construction.
     */
    private InterfaceTask.IFileTask fileTask;

    private FileBody fileBody;

    public DataContent(InterfaceTask.IFileTask fileTask){
        this.fileTask   = fileTask;
        this.fileBody   = fileTask.fileBody();
    }

    /**
     * The table definition drives both reading and formatting, so both stages see the same layout.
     */
    public final BmType.BmTable bmTable() {
        return fileBody.fileAttribute().fileParam().table();
    }

    /**
     *   文件拷贝,为解压做准备
     * @throws RuntimeException   拷贝文件异常，直接抛出错误
     */
    public final void copyFile() throws RuntimeException {
        // Only RpcException is caught. Any other RuntimeException from moveFile propagates with no
        // state change and no move to the error location.
        try{
            moveFile();
            LOGGER.warn("[文件拷贝: ]"+fileTask.taskRunDetail());

        }catch(RpcException e){
            e.printStackTrace();
            LOGGER.error("[moveFile:"+fileTask.context().getFileTaskName()+"]"+ fileTask.fileState().toString()+e.getMessage());
            fileTask.taskState().setTaskState(ProgressState._CHECK_ERR, JobState._ERR_BREAK_3);
            try{
                // A failure to move the error file is only printed, so the caller always gets the
                // copy-error RpcException.
                GetSession.MEMENTOFILE.moveErrorFile(fileTask.context().getFileTaskName(), fileBody.path(), fileBody.cFileName());
            }catch(RuntimeException e1){
                e1.printStackTrace();
            }
            throw new RpcException("下载文件目录移动错误");
        }
    }

    /**
     * 文件拷贝
     */
    @Override
    public  void moveFile(){
        // This is the same lock that GetSession's updateBreakPointTrans holds while writing
        // blocks, so the copy never overlaps a block write. Here the source and destination names
        // are both cFileName; DataContentAs copies to copyFileName instead.
        synchronized (fileTask.fileLock()) {
            String dstFileName = fileBody.cFileName();
            GetSession.MEMENTOFILE.copyFile(fileTask.context().getFileTaskName(),
                    fileBody.path(),
                    fileBody.cFileName(),
                    dstFileName
            );
            fileTask.taskState().setTaskState(ProgressState._COPY, JobState._START_2);
        }
    }

    /**
     * 文件解压数据
     * @throws RuntimeException
     */
    private final void upGzipile() throws RuntimeException {
        //空文件不做，直接跳出
        if(fileTask.fileContext().isFileEmpt()){
            return;
        }

        // The empty-file return comes before this check, so an empty file passes whatever its
        // state.
        if(fileTask.fileState() != ProgressState._COPY){
            throw new RpcException(RpcMsg.RPC_FILE_CONTENT_CHECK_ERR);
        }
        String dstFileName = fileBody.cFileName();

        GetSession.MEMENTOFILE.upGzipfile(
                fileTask.context().getFileTaskName(),
                fileBody.path(),
                dstFileName);

        //还没有修改状态
    }


    /**
     * 文件解压
     *
     */
    @Override
    public void unCompressData() {
        try{
           upGzipile();

            LOGGER.warn("[文件解压: ]"+fileTask.taskRunDetail());
        }catch(RpcException e){
            e.printStackTrace();
            LOGGER.error("[upGzipile:"+fileTask.context().getFileTaskName()+"]"+ fileTask.fileState().toString()+e.getMessage());
            // Same handling as copyFile, but with the _UPGZIP_ERR state.
            fileTask.taskState().setTaskState(ProgressState._UPGZIP_ERR, JobState._ERR_BREAK_3);
            //状态修改，转移文件到特殊目录，作为特殊目录进行处理
            try{
                GetSession.MEMENTOFILE.moveErrorFile(fileTask.context().getFileTaskName(), fileBody.path(), fileBody.cFileName());
            }catch(RuntimeException e1){
                e1.printStackTrace();
            }
            throw new RpcException("下载文件解压错误");
        }
    }

    /**
     *  判断文件下载是否需要解压
     * @return
     */
    @Override
    public boolean isCompress() {
        //判断是否需要解压
        return fileBody.fileAttribute().fileParam().compressFlag() == BmType.CompressFlag._COMPRESS;
    }

    /**
     *  读取处理后的文件内容
     * @throws RuntimeException
     *
     */
    private final String[] readFile() throws RuntimeException {


        //空文件不做，直接跳出
        if(fileTask.fileContext().isFileEmpt()){
            // An empty file yields a zero-length array, and formatCheckData then turns it into an
            // empty list.
            return new String[0];
        }
        if(fileTask.fileState() != ProgressState._COPY){
            throw new RpcException(RpcMsg.RPC_FILE_CONTENT_CHECK_ERR);
        }

        String dstFileName = fileBody.cFileName();

        Object objects = GetSession.MEMENTOFILE.readFile(fileTask.context().getFileTaskName(),fileBody.path(), dstFileName,
                bmTable());

        return (String[])objects;
    }


    @Override
    public Object readContent() {
        String[] contents;

        try{
           contents  = readFile();
           LOGGER.warn("[文件内容: ]"+fileTask.taskRunDetail());

        }catch(RpcException e){
            e.printStackTrace();
            LOGGER.error("[readFile]"+ fileTask.fileState().toString()+e.getMessage());

            // Read failures are marked _CONTENT_ERR; other failures follow the copy-error pattern.
            fileTask.taskState().setTaskState(ProgressState._CONTENT_ERR, JobState._ERR_BREAK_3);
            //状态修改，转移文件到特殊目录，作为特殊目录进行处理
            try{
                GetSession.MEMENTOFILE.moveErrorFile(fileTask.context().getFileTaskName(), fileBody.path(), fileBody.cFileName());
            }catch(RuntimeException e1){
                e1.printStackTrace();
            }

            throw new RpcException("下载文件内容有误");
        }

        return contents;
    }


    /**
     * 格式化对应的字段
     * @param contents
     * @throws RuntimeException
     * @return
     */
    private final List<String[]>  formatCheckData(
                 String[] contents
    ) throws RuntimeException {

        //空文件不做，直接跳出
        if(fileTask.fileContext().isFileEmpt()){
            // An empty file formats to an empty list rather than null, so callbackEvent can still
            // pass it to insertDb.
            return new ArrayList<String[]>();
        }
        if(fileTask.fileState() != ProgressState._COPY){
            throw new RpcException(RpcMsg.RPC_FILE_FORMAT_CHECK_ERR);
        }

        return GetSession.MEMENTOFILE.formatCheckData(contents, bmTable());
    }

    /**
     * 文件数据格式化
     * @return
     */
    @Override
    public <T> Object formatData(T data) {
        List<String[]> lists=null;
        try{
            // The argument must be the String[] produced by readContent.
            lists = formatCheckData((String[])data);
            LOGGER.warn("[内容格式化: ]"+fileTask.taskRunDetail());

        }catch(RpcException e){
            e.printStackTrace();
            LOGGER.error("[formatCheckData]"+ fileTask.fileState().toString()+e.getMessage());
            // Format failures are marked _DATA_FORMAT_ERR.
            fileTask.taskState().setTaskState(ProgressState._DATA_FORMAT_ERR, JobState._ERR_BREAK_3);

            //状态修改，转移文件到特殊目录，作为特殊目录进行处理
            try{
                GetSession.MEMENTOFILE.moveErrorFile(fileTask.context().getFileTaskName(), fileBody.path(), fileBody.cFileName());
            }catch(RuntimeException e1){
                e1.printStackTrace();
            }

            throw new RpcException("下载文件内容格式化错误");
        }

        return lists;
    }


    @Override
    public Object submit() {

        // Copy runs first because it sets the _COPY state that every later stage checks.
        copyFile();

        if(isCompress()){
            unCompressData();
        }

        //获取内容，格式化内容，插入数据库
        String[] contents =(String[])readContent();

        List<String[]> lists =(List<String[]>)formatData(contents);

        // No stage changes the state when it succeeds, so it is normally still _COPY here. Only
        // then does it advance to _DATA_SUCC and deliver the rows. The rows are returned either
        // way.
        if(fileTask.fileState() == ProgressState._COPY){
            fileTask.taskState().setTaskState(ProgressState._DATA_SUCC, JobState._START_2);
            //更新数据
            callbackEvent(lists);
        }

        return lists;
    }


    /**
     *  将数据给回调
     */
    public final void callbackEvent(List<String[]> lists) {

        // With no callback the state stays at _DATA_SUCC.
        if(fileTask.fileTaskCallback() == null ){
            return;
        }

        ICallback.IFileCallbackTask fileTaskCallback = (ICallback.IFileCallbackTask)fileTask.fileTaskCallback();

        if((fileTask.fileState() == ProgressState._DATA_SUCC)){

           if(insertDb(fileTaskCallback, lists)){
               // Only a true result from insertDb completes the job. False leaves the state at
               // _DATA_SUCC.
               fileTask.taskState().setTaskState(ProgressState._DATA_OVER, JobState._FINISHED_5);
           }
        }

    }

    /**
     * 将服务端获取值插入客户端数据库中
     * @param fileTaskCallback  回调数据接口
     * @param lists             解析后的数据值
     * @return
     */
    private final boolean  insertDb(ICallback.IFileCallbackTask fileTaskCallback,
                                    List<String[]> lists
    ){
        if(fileTaskCallback == null){return false;}
        // Exceptions from the callback are logged and reported as false instead of propagating, so
        // callbackEvent never throws from here.
        try{
            return fileTaskCallback.insertDb(fileBody, lists);
        }catch(RuntimeException e){
            e.printStackTrace();
            LOGGER.error("[insertDb ERROR]"+fileBody.tableName() + e.getMessage());
        }
        return false;
    }

}
