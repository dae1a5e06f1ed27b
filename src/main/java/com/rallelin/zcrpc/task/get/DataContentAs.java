/*
 * A content handler that only copies the downloaded file from cFileName to copyFileName after
 * taking the task off the "context_get" session manager. Decompress, read and format do nothing
 * and return false or null, so no rows are produced.
 */
package com.rallelin.zcrpc.task.get;

import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.FileBody;

public class DataContentAs extends DataContent {

    /**
     * Its own references, kept because the parent's fields are private.
     */
    private InterfaceTask.IFileTask fileTask;

    private FileBody fileBody;

    public DataContentAs(InterfaceTask.IFileTask fileTask){
        super(fileTask);
        this.fileTask   = fileTask;
        this.fileBody   = fileTask.fileBody();
    }

    /**
     * 文件拷贝
     */
    @Override
    public void moveFile() {
        synchronized (fileTask.fileLock()) {

            String srcFileName = fileBody.cFileName();
            // copyFileName is the name CmdAsyncTask.getFileEntity builds its File from, so this
            // copy is the file that task returns.
            String dstFileName = fileBody.copyFileName();
            GetSession.MEMENTOFILE.copyFile(fileTask.context().getFileTaskName(),
                    fileBody.path(),
                    srcFileName,
                    dstFileName
            );
            fileTask.taskState().setTaskState(ProgressState._COPY, JobState._START_2);
        }
    }

    /**
     *  子类实现
     */
    @Override
    public boolean isCompress() {
        return false;
    }

    @Override
    public void unCompressData() {
        return;
    }

    @Override
    public Object readContent() {
        return null;
    }


    /**
     *  数据格式化
     *
     * @param data
     * @param <T>
     * @return
     */
    @Override
    public <T> Object formatData(T data) {
        return null;
    }

    /**
     * 提交数据执行
     * @return
     */
    @Override
    public Object submit() {

        //将当前的数据任务移除
        this.fileTask.sessionManager("context_get").removeTask(this.fileTask, "service-session003");

        // Goes through the parent's copyFile, so a failure sets _CHECK_ERR, moves the file aside
        // and throws. Success leaves _COPY/_START_2.
        copyFile();

        return null;
    }

}
