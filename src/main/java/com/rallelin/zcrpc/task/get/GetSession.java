/*
 * Base class for download ("get") tasks: an AbstractTask built with the FILE_GET command and a
 * ViewProgressGet view. It holds a single-thread executor, an optional file callback and an inner
 * GetBreakPointTrans that manages resume data. When a breakpoint is created, any saved breakpoint
 * is checked against the task's file header. If the check fails, the old data and breakpoint files
 * are deleted and fresh ones are written. Each received block is written at most once, under the
 * file lock, and the task becomes finished when all blocks are in. initPercentAndWindows must run
 * before createBreakPointTrans. Timeout checks depend on the table's bm type, and timeOutEvent
 * cancels the task and asks the callback to download again.
 */
package com.rallelin.zcrpc.task.get;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.rpcproxy.entity.RpcEntity;
import com.rallelin.zcrpc.task.AbstractTask;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.task.ResWindows;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.memento.FileHandle;
import com.rallelin.zcrpc.task.memento.IMementoFile;
import com.rallelin.zcrpc.task.memento.MementoFile;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.InterfaceState;
import com.rallelin.zcrpc.task.progress.view.ViewProgressGet;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class GetSession extends AbstractTask implements IGetSession {


    private static final ILogUtils       LOGGER      = LogFactory.getLogger(GetSession.class);

    /**
     * Static, so every get session and the DataContent classes do their file work through this one
     * instance.
     */
    protected static final IMementoFile MEMENTOFILE = new MementoFile(new FileHandle());

    // 单线程模式
    private ExecutorService service = Executors.newSingleThreadExecutor();

    //文件断点管理
    private InterfaceTask.IBreakPointTrans breakPointTrans;

    /**
     * May be null, as CmdAsyncTask passes. timeOutEvent and DataContent.callbackEvent both check
     * for that.
     */
    private ICallback.IFileCallbackTask fileTaskCallback;


    public GetSession(
            ICallback.IFileCallbackTask fileTaskCallback,
            FileBody                    fileBody
            ){
        //Get任务
        super(CommCmd.Cmd.FILE_GET, fileBody, new ViewProgressGet());
        // Created in the constructor so that a subclass constructor can call breakPointTrans()
        // straight away.
        this.breakPointTrans= new GetBreakPointTrans();
        this.fileTaskCallback= fileTaskCallback;

    }
    /**
     * 任务超时判断
     * @return
     * @throws RuntimeException
     */
    @Override
    public boolean isTaskInterrupted() throws RuntimeException {

        // This method never returns true: an interrupted task throws RPC_FILE_TASK_INTERRUPTED, a
        // timed-out task throws RPC_FILE_TASK_OUTTIME, and otherwise it returns false.
        if(super.isTaskInterrupted() == true){
            throw new RpcException("[get"+toString()+"]",RpcMsg.RPC_FILE_TASK_INTERRUPTED);
        }

        if(isFileTaskTimedOut() == true){
            //任务超时
            throw new RpcException("[get"+toString()+"]",RpcMsg.RPC_FILE_TASK_OUTTIME);
        }
        return false;
    }

    /**
     *  long 任务超时判断
     * @return
     */
    @Override
    public boolean isFileTaskTimedOut(){
        //类型1不做超时判断，类型2按父类判断，其余不超时
        if(1 == bmTable().getBmType()){
            return false;
        }else if(2 == bmTable().getBmType()){
            //判断是否超时
            return super.isFileTaskTimedOut();

        }else{
            return false;
        }
    }

    /**
     *  任务超时事件
     */
    @Override
    public void timeOutEvent() {
        // Acts only in the _TIME_OUT state and only when a callback exists. It pauses through
        // threadSleep, clears the context, cancels the task's progress, and then asks the callback
        // to download the same file again.
        FileBody fileBody =  this.context().getFileBody();

        if(fileState() != ProgressState._TIME_OUT){
            return;
        }
        LOGGER.info("(FileTaskState() == TIME_OUT) ="+( fileState() == ProgressState._TIME_OUT));
        //没有实现回调方法，直接返回
        if(fileTaskCallback() == null)  return;

        threadSleep(5000);
        // 移除当前任务
        clearContext();
        // 进行去除memory中的任务
        if(fileProgress()!=null){
            // The manager is looked up by the file type's value here, whereas DataContentAs uses
            // the fixed key "context_get".
            sessionManager(fileBody.fileType().getValue())
                    .cancelTask(fileProgress(), "service-session003");
        }

        LOGGER.info(
                "[超时后重新加载任务开始]"+
                        fileBody().fileAttribute().taskName()
        );
        try{

            ( (ICallback.IFileCallbackTask)fileTaskCallback())
                    .downloadFile(fileBody.startTrain(), fileBody.getStationNo(), fileBody.stopTime());

        }catch (RuntimeException e){
            // A failed re-download is only logged, so the end-of-reload log line still runs.
            String message = String.format("[%s] %s err=%s",
                    fileBody.tableName(), fileBody.stopTime().getName(), e.getMessage());
            LOGGER.error(message);
        }

        LOGGER.info(
                "[超时后重新加载任务结束]"+
                        fileBody.fileAttribute().taskName()
        );
    }

    /**
     * 初始化窗口和传输百分比
     * @param fContext
     */
    @Override
    public void initPercentAndWindows(InterfaceParam.IFileContext fContext, int ServiImbTimeOut, int windowsSize){

        // breakpoint init epoint
        breakpoint().initEpoint(fContext);

        // The end points are initialised first, and the window is then built from size, timeout
        // and block size. Its maximum is capped by the total block count. The same window goes to
        // both the context and the breakpoint manager, so createBreakPointTrans can read
        // windowsNum from it.
        ResWindows windows = new ResWindows(windowsSize, ServiImbTimeOut, fContext.fileBlkSize());
        // 设置最大窗口值
        windows.setMaxWindowsNumByFileAmount(percent().sumBlkNum());

        this.context().setResWindows(windows);
        //重写断点批次传输window信息
        this.breakPointTrans.resWindows(windows);
    }


    /**
     * 初始化窗口和传输百分比
     * @param fContext
     */
    @Override
    public void initPercentAndWindows(InterfaceParam.IFileContext fContext, int ServiImbTimeOut ){
        // Passes a window size of 0.
        initPercentAndWindows(fContext, ServiImbTimeOut, 0);
    }


    /**
     * 设置taskState
     * @param fileState
     * @param jobState
     */
    @Override
    public void setTaskState(ProgressState fileState, JobState jobState ){
        taskState().setTaskState(fileState, jobState );
    }


    /**
     * 执行数据传输
     * @param fileTask
     */
    @Override
    public void fileDataTrans(InterfaceTask.IFileTask fileTask) {
        //执行数据传输
        new GetTrans(fileTask).execute();
    }

    @Override
    public ExecutorService getFileService(){
        return service;
    }

    @Override
    public Object fileTaskCallback(){
        return fileTaskCallback;
    }

    /**
     * 资源释放资源，任务释放接口
     * 包含channel、content context
     */
    @Override
    public final void release() {
        //资源释放
        fileTaskRelease();
        //资源释放结束
        clearContext();
    }

    @Override
    public InterfaceTask.IBreakPointTrans breakPointTrans() {
        return breakPointTrans;
    }

    /**
     * 异步集中探测接口为下载目录
     * @return
     */
    @Override
    public RpcEntity asynResponse() throws RuntimeException {
        // Returns null here; CmdAsyncTask overrides it with the real wait.
        return null;
    }


    /**
     * An inner class, so it reaches the outer task's breakpoint(), percent(), fileLock() and file
     * body directly.
     */
    class GetBreakPointTrans implements InterfaceTask.IBreakPointTrans{

        private ResWindows resWindows;

        @Override
        public void resWindows(ResWindows resWindows){
            this.resWindows = resWindows;
        }

        @Override
        public ResWindows resWindows(){
            // Null until initPercentAndWindows or the initWindows callback sets it. When no valid
            // breakpoint exists, createBreakPointTrans dereferences it, so it must be set first.
            return this.resWindows;
        }

        
        /**
         *  断点的创建
         *
         */
        @Override
        public final void createBreakPointTrans(){

            //获取断点对应的ByteArray
            breakpoint().initEpoint(fileContext());

            //加载远程文件时，进行断点或文件校验操作
            if(validateOnloadBreakPointTrans() == false){
                //断点不存在,创建断点，文件头信息的创建同时，也会统计epountsmap
                breakpoint().createHeadByteArray(fileContext(), percent().sumBlkNum(), resWindows().windowsNum());
                //断点文件名
                String ePointFileName = MEMENTOFILE.getPointFileName(fileBody().cFileName());
                //清空原先异常文件，
                MEMENTOFILE.deleteFile(
                        context().getFileTaskName(),       //写入内存任务名
                        fileBody().path(),             //文件路径
                        fileBody().cFileName()                 //清除内容
                );

                //删除原先断点文件
                MEMENTOFILE.deleteFile(
                        context().getFileTaskName(),      //写入内存任务名
                        fileBody().path(),             //文件路径
                        ePointFileName                //断点文件名
                );

                //创建更新本地文件,创建文件头信息
                MEMENTOFILE.createFile(
                        fileBody().fileAttribute(),             //文件属性
                        fileContext().fileSize(),              //文件大小
                        breakpoint().createEpointByteArrayUpdate() //断点记录数据，用于更新epoint文件其他散装信息
                );
            }
            //如果文件为空，空文件不做处理
            if(fileContext().fileSize() == 0
                    || percent().leftBlockNum() == 0){
                // Finishes at once for an empty file or when no blocks are left. No block will
                // arrive to trigger updateBreakPointTrans, and that method's finish check skips
                // empty files anyway.
                taskState().setTaskState(ProgressState._FINISHED, JobState._FINISHED_5);
            }
        }

        /**
         *  断点写入
         */
        @Override
        public final void updateBreakPointTrans(int blkIndex, int blkPos, byte[] data) throws RuntimeException {

            // A fast check without the lock, repeated inside the lock, so a block received twice
            // is counted and written only once.
            if(true== percent().isBlkFinished(blkIndex)){
                return ;
            }
            // DataContent.moveFile takes the same lock, so block writes and the post-download copy
            // never overlap.
            synchronized (fileLock()) {
                // 再一次判断，判断下是否事务已经完成了修改操作
                if (!percent().isBlkFinished(blkIndex)) {
                    // 已接收的窗口数进行累计
                    percent().updatePercent(blkIndex);
                    // 将远程接收到文件写入本地
                    MEMENTOFILE.writeBlkDataToFile(
                            fileBody().fileAttribute(), // 文件属性
                            blkPos,  // 下载文件块的开始位置
                            data,    // 下载文件块体
                            breakpoint().createEpointByteArrayUpdate() //断点记录数据，用于更新epoint文件其他散装信息
                    );
                    // 当收集的文件内容已经大于或者等于远程文件大小，则跳出,防止空文件时，将永远不会跳出处理
                    if (fileContext().isFileEmpt() == false
                            && percent().isFinished()) {
                        //任务完成
                        taskState().setTaskState(ProgressState._FINISHED, JobState._FINISHED_5);
                    }
                }
            }
        }

        /**
         * 断点验证
         * @return
         * @throws RuntimeException
         */
        @Override
        public final boolean  validateOnloadBreakPointTrans(){

            // Returns true only if the saved breakpoint is read and validated without an
            // RpcException. A missing or mismatched breakpoint is logged at debug level and gives
            // false, which makes createBreakPointTrans rebuild the files. Other exceptions
            // propagate.
            try{

                byte[] bytes= MEMENTOFILE.readBreakPointContent(fileBody().fileAttribute());

                breakpoint().validatePoint(bytes,
                        fileContext(),//此点非常关键，请注意,
                        new InterfaceTask.CallbackWindows() {
                            // Replaces the window with ResWindows(0, windowsNum*ServiImbTimeOut,
                            // ServiImbTimeOut); for example, windowsNum 4 and 2500 give a second
                            // argument of 10000. The context receives the same object, so both
                            // share it.
                            @Override
                            public void initWindows(int windowsNum, int ServiImbTimeOut) {
                                //初始化窗口和传输百分比
                                resWindows = new ResWindows(0, windowsNum*ServiImbTimeOut, ServiImbTimeOut);
                                context().setResWindows(resWindows);
                            }
                        },
                        new InterfaceState.IBreakpoint.IValidate() {
                            @Override
                            public boolean isCheckPass(byte[] ePointArray, InterfaceParam.IFileContext context) {
                                //任务类型
                                byte[] headRead = new byte[24];
                                // Compares the first 24 bytes of the saved breakpoint with the
                                // first 24 bytes of the task's header. If either array is shorter,
                                // arraycopy throws IndexOutOfBoundsException, which is not an
                                // RpcException and so propagates past the catch below.
                                System.arraycopy(
                                        ePointArray,
                                        0,
                                        headRead,
                                        0,
                                        headRead.length
                                );

                                byte[] headFile = new byte[24];
                                System.arraycopy(
                                        context.createHeadByte(),
                                        0,
                                        headFile,
                                        0,
                                        headFile.length
                                );
                                if(Arrays.equals(headRead, headFile) == false){
                                    // The outer catch turns this mismatch into a false result,
                                    // which forces a fresh download.
                                    throw new RpcException("[断点文件记录与任务源文件]"+ RpcMsg.RPC_FILE_POINT_HEADER_INFOR.toStringMsg());
                                }
                                return true;
                            }
                        }
                );

                return true;
            }catch (RpcException e){
                LOGGER.debug(taskRunDetail() +e.getMessage());
            }

            return false;
        }
    }
}
