/*
 * Builds the task name, local and server file names, and local directory for one transfer from the
 * table in fileParam, the train and stop-time data, and an optional callback. Each public create*
 * method switches on the table kind and returns this, so the calls chain. Call order matters: for
 * _CMD_UPLOAD and _TABLE_BM_PUT, createTaskName reads localFilePath, so createFilePath must run
 * first. The default createTaskName branch reads serverFileName, so createFileName should run
 * before it.
 */
package com.rallelin.zcrpc.task.param;

import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.InterfaceParam.IBaseParam;
import com.rallelin.zcrpc.task.param.InterfaceParam.IFileAttribute;
import com.rallelin.zcrpc.task.param.InterfaceParam.IParamCallback;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;

import java.io.File;

/**
 * @Description
 * 文件属性类
 */
public  class FileAttribute implements IFileAttribute {
    /**
     * The train part of a paged name sits between these two markers: serverFileName + "-@" + train
     * + "-&" + callback name and extension.
     */
    public static final String FILENAME_SUFFIX_BM = "-@";
    public static final String FILENAME_SUFFIX_P = "-&";
    /**
     * 任务名
     */
    private String taskName;
    /**
     * 本地文件父路径
     */
    private String localFilePath;
    /**
     * 本地文件名
     */
    private String localFileName;
    /**
     * 服务器文件名
     */
    private String serverFileName;
    /**
     * 文件参数
     */
    private IBaseParam fileParam;
    /**
     * 管道工件
     */
    private  IParamCallback callback;

    /**
     * 创建不带分页的文件名
     * @param trainName 文件名前缀
     */
    private final void createFileName(String trainName) {
        // Local and server names are the same, e.g. "G1" gives "G1.bcp".
        this.localFileName = this.serverFileName   = trainName + ".bcp";
    }

    private final void createFileName(String trainName, IStopTime time) {
        // The server name is teleCode + trainNo + trainName + ".bcp", and the local name adds the
        // stop number, e.g. "ABC", "G1", "X" and stop 3 give "ABCG1X.bcp" and "3_ABCG1X.bcp".
        String stopTimeString = stopTimeString(trainName, time);
        this.serverFileName = stopTimeString + ".bcp";
        this.localFileName = time.getNo()+"_"+this.serverFileName;
    }

    private final String stopTimeString(String str, IStopTime time) {
        return time.getTeleCode() + time.getTrainNo() + str;
    }
    private final void createFileName(StartTrain train, IStopTime time) {
        // A default train uses the current millisecond time as its train part, a default stop time
        // uses the train string, and otherwise the stop number is joined with "_" to teleCode +
        // trainNo + startDate.
        if( train.isDefault()) createPageFileName(  System.currentTimeMillis() + "") ;
        else if( StopTime.isDefault(time)) createPageFileName(  train.getTrainString() );
        else createPageFileName( time.getNo() +"_"+ stopTimeString( train.getStartDate(), time) );
    }

    private final void createPageFileName(  String trainName) {
        // Without a callback nothing is appended after the "-&" marker.
        String apdendName = callback == null ? "" : callback.createFileName() + callback.getExtension();

        // Only localFileName changes; it starts from whatever serverFileName already holds, which
        // only the three-argument constructor sets beforehand.
        this.localFileName = this.serverFileName  + FILENAME_SUFFIX_BM + trainName + FILENAME_SUFFIX_P + apdendName ;
    }

    /**
     * 创建本地文件父路径 在 根路径+bmName 之下
     * @param rootPath 根路径
     * @param trainName 子目录
     */
    private final void createFilePath( String rootPath, String trainName) {
        // The directory is root/table name/trainName, e.g. "/data", table "T" and "d1" give
        // "/data/T/d1" with the platform separator.
        this.localFilePath = rootPath + File.separator + this.fileParam.table().getName() + File.separator + trainName;
    }

    private final void createTaskName( String trainName, String startDate) {
        // The result has the form tableName-trainName.startDate, e.g. "T-G1.d1".
        this.taskName = this.fileParam.table().getName() + "-" + trainName + "." + startDate;
    }

    private final void createTaskName( String startDate, IStopTime time) {
        // The table name and train number are joined by "-"; then the start date, stop number,
        // tele code, train date, day difference and stop name follow, each separated by ".".
        this.taskName = this.fileParam.table().getName() + "-" +  time.getTrainNo()  + "." + startDate + "." + time.getNo() + "." + time.getTeleCode() + "." + time.trainDate() + "." + time.getDayDiff() + "." + time.getName();
    }

    private final void createTaskName( StartTrain train, IStopTime time, String apdendName) {
        // The suffix combines apdendName with the current milliseconds, so repeated calls give
        // distinct task names.
        String uuid = apdendName + "-" + System.currentTimeMillis();
        // The prefix is "00" without a callback, otherwise the callback's transType() in text
        // form.
        String traceNo = callback == null ? "00" : callback.transType() +"";
        if( train.isDefault()) this.taskName = traceNo + "." + this.fileParam.table().getName() + "-" + uuid;
        else if( StopTime.isDefault( time)) {
            createTaskName(train.getTrainCode(), train.getStartDate());
            this.taskName = traceNo + "." + this.taskName + "-"  + uuid;
        }
        else {
            createTaskName( train.getStartDate(), time);
            // This branch appends only the milliseconds, not apdendName.
            this.taskName = traceNo + "." + this.taskName + "-"  + System.currentTimeMillis();
        }
    }

    @Override
    public String taskName() {
        return this.taskName;
    }

    @Override
    public String localFilePath() {
        return this.localFilePath;
    }

    @Override
    public String localFileName() {
        return this.localFileName;
    }
    @Override
    public String serverFileName() {
        return this.serverFileName;
    }

    @Override
    public IBaseParam fileParam() {
        return this.fileParam;
    }

    @Override
    public IFileAttribute createFileName(StartTrain train, IStopTime time, String... apdendName) {
        // The table kind picks how names are built; any kind not listed falls to the paged naming
        // of createFileName(train, time).
        switch ( this.fileParam.table() ) {
            case _TRAIN_DIR:
                createFileName(train.getTrainCode());
                break;
            case _STOP_TIME:
            case _TRAIN_SEAT:
            case _WHOLE_SEAT:
                createFileName(time.getTrainNo());
                break;
            case _SEAT_TYPE:
            case _TICKET_TYPE:
                createFileName(this.fileParam.table().getName());
                break;
            case _CMD_UPLOAD:
            case _TABLE_BM_PUT:
                // Both names come from the callback, which must be non-null for these tables.
                this.localFileName  = this.serverFileName  = this.callback.createFileName();
                break;
            case _UPDATE_SEAT:
            case _PASS_INFOR:
            case _ETICKET_SEAT:
            case _GS_INFO:
                createFileName(  train.getStartDate(), time );

                break;
            default:
                createFileName( train, time);
        }
        return this;
    }

    @Override
    public IFileAttribute createFilePath(String root, StartTrain train, IStopTime time) {
        switch ( this.fileParam.table() ) {
            case _TRAIN_DIR:
            case _STOP_TIME:
            case _TRAIN_SEAT:
            case _WHOLE_SEAT:
            case _SEAT_TYPE:
            case _TICKET_TYPE:
                createFilePath(root,  train.getStartDate());
                break;
            case _UPDATE_SEAT:
            case _PASS_INFOR:
            case _ETICKET_SEAT:
            case _GS_INFO:
                createFilePath(root, time.trainDate());
                break;
            default:
                // Without a callback the last path part is empty, so the path ends with the table
                // directory and a trailing separator.
                createFilePath(root,  this.callback() != null ?  this.callback.createFilePath() : "" );
        }
        return this;
    }

    @Override
    public IFileAttribute createTaskName(StartTrain train, IStopTime time) {
        switch ( this.fileParam.table() ) {
            case _TRAIN_DIR:
                createTaskName(train.getTrainCode(),  train.getStartDate());
                break;
            case _STOP_TIME:
            case _TRAIN_SEAT:
            case _WHOLE_SEAT:
            case _SEAT_TYPE:
            case _TICKET_TYPE:
                createTaskName(time.getTrainNo(), train.getStartDate());
                break;
            case _CMD_UPLOAD:
            case _TABLE_BM_PUT:
                // The task name is the full local path of the callback's file name, which is why
                // localFilePath has to be set first; the callback then creates its temp file with
                // the same values.
                this.taskName = this.localFilePath + File.separator + this.callback.createFileName();
                this.callback.creatTempFile( this.taskName , this.localFilePath,  this.callback.createFileName());
                break;
            case _UPDATE_SEAT:
            case _PASS_INFOR:
            case _ETICKET_SEAT:
            case _GS_INFO:
                createTaskName( train.getStartDate(),time );
                break;
            default:
                // serverFileName is passed as the name part of the unique suffix; it is null if no
                // name was set beforehand.
                createTaskName( train, time, this.serverFileName );
        }
        return this;
    }

    /**
     * 构造文件属性
     * @param fileParam 文件参数
     * @param callback 管道工件
     */
    public FileAttribute(IBaseParam fileParam, IParamCallback callback) {
        // No names or paths are computed here; they stay null until the create* methods run.
        this.fileParam = fileParam;
        this.callback =  callback;
    }

    /**
     * 构造文件属性
     * @param fileParam 文件参数
     * @param callback 管道工件
     * @param fileName 原始文件名
     */
    public FileAttribute(IBaseParam fileParam, IParamCallback callback, String fileName) {
        this( fileParam,  callback );
        // Both names start as the given file name, which the paged naming in createPageFileName
        // then extends.
        this.serverFileName =  this.localFileName = fileName;
    }
    @Override
    public IParamCallback callback()  { return this.callback; }

}
