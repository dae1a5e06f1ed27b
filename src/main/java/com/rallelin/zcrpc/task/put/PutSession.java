/*
 * Drives one file upload from start to cleanup. onCreate checks the local file and puts its MD5
 * and size into the file context. initPercentAndWindows then sets up the breakpoint and the
 * transfer window. PutBreakPointTrans writes a progress record to disk after each finished block.
 * ControlWindow holds the current window and pairs each command it sends with its reply.
 * PutStrategy limits how many uploads run at once through a semaphore, and release hands the
 * permit back and removes the session from its managers. Subclasses decide the window size and
 * which strategy holds the permits.
 */
package com.rallelin.zcrpc.task.put;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.async.FileListener;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.protocol.udpclient.wrapper.DefaultRequest;
import com.rallelin.zcrpc.protocol.udpclient.wrapper.WrapperRequest;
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
import com.rallelin.zcrpc.task.progress.view.ViewProgressPut;
import com.rallelin.zcrpc.task.utils.Md5Tool;
import com.rallelin.zcrpc.transrate.InterfaceStrategy;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public abstract class PutSession extends AbstractTask implements IPutSession {
    /**
     * Single-thread executor handed out by getFileService, so anything submitted through it for
     * this session runs one job at a time, in submission order.
     */
    private ExecutorService service = Executors.newSingleThreadExecutor();
    /**
     * Static, so every upload session reads and writes its breakpoint record through this one
     * instance.
     */
    protected static final IMementoFile MEMENTOFILE = new MementoFile(new FileHandle());
    /**
     * Wait limit passed to getResponse each time ControlWindow.acquire sends a command.
     */
    public static final int CMD_TIME_OUT = 5;
    /**
     * Both helpers are inner-class instances bound to this session, so they work on this session's
     * context, breakpoint and progress.
     */
    private InterfaceTask.IBreakPointTrans breakPointTrans = new PutBreakPointTrans();
    private InterfaceTask.IControlFlow<InterfaceTask.IBlockWindows> controlFlow = new ControlWindow();
    private ICallback.IFilePutCallbackTask callback;
    static final ILogUtils LOGGER = LogFactory.getLogger(PutSession.class);

    /**
     * Delegates to the block windows that only a two-argument ControlWindow.init sets; those must
     * be in place before this or isWindowsListFinished is called.
     */
    public boolean isContainInWindowsList(final int blkIndex) {
        return controlFlow().blkStrategy().isContain(blkIndex);
    }

    public boolean isWindowsListFinished() {
        return controlFlow().blkStrategy().isAllFinished();
    }

    /**
     * Asks the subclass rule for a window size, builds a window starting at startNum with the
     * context's block size, and makes it the control flow's current window, which also stores it
     * in the task context.
     */
    public ResWindows strategyWindows(final int fileSize, final int startNum) {
        int windowsSize = windowsSize(fileSize);
        ResWindows resWindows = new ResWindows(startNum, windowsSize, fileContext().fileBlkSize());
        controlFlow().init(resWindows);
        return resWindows;
    }

    /**
     * Joins path, the platform separator and cFileName; a path of a and a name of b.dat give
     * a/b.dat on a Unix-like system.
     */
    private final File getLocalFile() {
        StringBuffer fileSB = new StringBuffer();
        {
            fileSB.append(fileBody().path()).append(File.separator);
            fileSB.append(fileBody().cFileName());
        }
        return new File(fileSB.toString());
    }

    /**
     * Subclasses return either a multiple of the block size or the given size itself, capped at
     * their own maximum block count.
     */
    public abstract int windowsSize(final int fileSize);

    public PutSession(ICallback.IFilePutCallbackTask callback,
                      FileBody fileBody) {
        super(CommCmd.Cmd.FILE_PUT, fileBody, new ViewProgressPut());
        this.callback = callback;
    }

    public Object fileTaskCallback() {
        return callback;
    }

    /**
     * Runs the parent set-up first, then accepts only an existing regular file; its MD5 and size
     * go into the file context, which the breakpoint header and the reload MD5 check both read
     * later.
     */
    public void onCreate() throws RuntimeException {
        super.onCreate();
        File localFile = getLocalFile();
        boolean isFile = localFile.isFile();
        boolean isExists = localFile.exists();
        if ((true == isFile) && (true == isExists)) {
            Md5Tool.FilePack filePack = Md5Tool.getFilePack(localFile);
            fileContext().setFileAttribute(filePack.getMd5Data(), filePack.getFileSize());
        } else {
            // A missing path or a directory marks the task as not created before throwing, so
            // anything reading the state sees the failure.
            taskState().setTaskState(ProgressState._NOT_CREATE, JobState._START_2);
            throw new RpcException("上传文件有误");
        }
    }

    /**
     * Only logs the completion; it changes no state.
     */
    final void callbackEvent() {
        {
            LOGGER.info("[文件上传事件回调,上传任务完成!]");
        }
    }

    public ExecutorService getFileService() {
        return service;
    }

    /**
     * Each call wraps the given task in a fresh PutTrans and runs it at once.
     */
    public void fileDataTrans(InterfaceTask.IFileTask task) {
        new PutTrans(task).execute();
    }

    /**
     * Only logs when the state is already _TIME_OUT; it never sets that state itself.
     */
    public final void timeOutEvent() {
        if (fileState() == ProgressState._TIME_OUT) {
            LOGGER.info("[文件上传任务已超时 ]{\"runFileTaskOver\":}");
        }
    }

    /**
     * The order is: hand the concurrency permit back through the subclass strategy, drop this
     * session from the put manager, then cancel the command task under the same file task id.
     */
    public final void release() {
        fileTaskRelease();
        sessionManager("context_put").removeTask(this, "service-session003");
        sessionManager("context_cmd").cancelTask(context().getFileTaskId(), "service-session003");
    }

    //是否中断,抛出异常
    public boolean isTaskInterrupted() throws RuntimeException {
        // Interruption is checked before the timeout, so a task that is both interrupted and timed
        // out reports RPC_FILE_TASK_INTERRUPTED. The method never returns true; callers learn of
        // either case only through the exception.
        if (super.isTaskInterrupted()) {
            throw new RpcException("[put" + this.toString() + "]", RpcMsg.RPC_FILE_TASK_INTERRUPTED);
        }
        if (isFileTaskTimedOut()) {//任务已超时,抛出异常
            throw new RpcException("[put" + this.toString() + "]", RpcMsg.RPC_FILE_TASK_OUTTIME);
        }
        return false;
    }

    public void setTaskState(ProgressState pointState, JobState jobState) {
        taskState().setTaskState(pointState, jobState);
    }

    public void initPercentAndWindows(InterfaceParam.IFileContext context, int sumBlkNum) {
        // Starts the window at block 0.
        initPercentAndWindows(context, sumBlkNum, 0);
    }

    /**
     * Sets up the breakpoint from the context, then builds the window and gives the same
     * ResWindows to the breakpoint writer, whose record header later reads its window count.
     */
    public void initPercentAndWindows(InterfaceParam.IFileContext context, int sumBlkNum, int wblkNum) {
        breakpoint().initEpoint(context);
        ResWindows resWindows = strategyWindows(sumBlkNum, wblkNum);
        breakPointTrans.resWindows(resWindows);
    }

    public InterfaceTask.IBreakPointTrans breakPointTrans() {
        return breakPointTrans;
    }

    public InterfaceTask.IControlFlow<InterfaceTask.IBlockWindows> controlFlow() {
        return controlFlow;
    }

    /**
     * Holds the current window and the block windows, and pairs one outgoing command with its
     * reply.
     */
    public class ControlWindow implements InterfaceTask.IControlFlow<InterfaceTask.IBlockWindows> {
        /**
         * Volatile so that a value set on one thread is seen by readers on another; it stays null
         * until init receives a second argument.
         */
        private volatile InterfaceTask.IBlockWindows blockWindows;
        private WrapperRequest wrapperRequest;
        private ResWindows resWindows;

        @Override
        public void init(Object... args) {
            if (args[0] != null) {
                resWindows = (ResWindows) args[0];
                context().setResWindows(resWindows);
            }
            if (args.length == 2) {
                blockWindows = (InterfaceTask.IBlockWindows) args[1];
            }
        }

        @Override
        public void acquire() throws InterruptedException {
            CmdSession cmdSession = context().getCmdSession();
            if (cmdSession != null) {
                wrapperRequest = new DefaultRequest(cmdSession);
                wrapperRequest.getResponse(new FileListener(), CMD_TIME_OUT);
            }
        }

        @Override
        public void release(Object response) {
            wrapperRequest.onResponse(response);
        }

        @Override
        public String controlFlowString() {
            return resWindows.toString();
        }

        @Override
        public InterfaceTask.IBlockWindows blkStrategy() {
            return blockWindows;
        }

        @Override
        public ExecutorService concurrentTransService() {
            return null;
        }

        @Override
        public boolean isReleaseAll() {
            return false;
        }

    }

    /**
     * Keeps the on-disk breakpoint record in step with progress; the window it holds supplies the
     * window count for the record header.
     */
    class PutBreakPointTrans implements InterfaceTask.IBreakPointTrans {
        private ResWindows resWindows;

        @Override
        public void resWindows(ResWindows resWindows) {
            this.resWindows = resWindows;
        }

        @Override
        public ResWindows resWindows() {
            return resWindows;
        }

        @Override
        public final void createBreakPointTrans() {
            breakpoint().createHeadByteArray(fileContext(), percent().sumBlkNum(), resWindows().windowsNum());
            byte[] epointBytes = breakpoint().createEpointByteArrayUpdate();
            final String fileTaskName = context().getFileTaskName();
            final String epointName = MEMENTOFILE.getPointFileName(fileBody().cFileName());
            final String epointPath = fileBody().path();
            //删除已存在的 breakpoint 文件
            MEMENTOFILE.deleteFile(fileTaskName, epointPath, epointName);
            MEMENTOFILE.createFile(fileTaskName, epointPath, epointName, epointBytes.length);
            //首块数据00写入
            MEMENTOFILE.updateFile(fileTaskName, epointPath, epointName, 0, epointBytes);

            taskState().setTaskState(ProgressState._REQUEST, JobState._START_2);
        }

        @Override
        public final void updateBreakPointTrans(final int blkIndex, final int blkLength, final byte[] data) throws RuntimeException {
            //块状态已完成
            if (true == percent().isBlkFinished(blkIndex)) {
                return;
            }
            synchronized (fileLock()) {
                //更新 Percent点
                percent().updatePercent(blkIndex);
                taskState().setTaskState(ProgressState._RES_BLK_DATA, JobState._START_2);
                //创建 Epoint 更新字节数组
                byte[] epointBytes = breakpoint().createEpointByteArrayUpdate();
                //更新内容
                String epointName = MEMENTOFILE.getPointFileName(fileBody().cFileName());
                MEMENTOFILE.updateFile(context().getFileTaskName(), fileBody().path(), epointName, 0, epointBytes);
                if (percent().isFinished()) {
                    taskState().setTaskState(ProgressState._FINISHED, JobState._FINISHED_5);
                }
            }
        }

        @Override
        public final boolean validateOnloadBreakPointTrans() {
            boolean isLoadSuccess;
            try {
                byte[] breakPointBytes = MEMENTOFILE.readBreakPointContent(fileBody().fileAttribute());
                breakpoint().validatePoint(
                        breakPointBytes,
                        fileContext(),
                        new InterfaceTask.CallbackWindows() {
                            @Override
                            public void initWindows(final int windowsNum, final int blkSize) {
                                // Reloaded windows always start at block 0; 4 windows of 1024-byte
                                // blocks give a size of 4096.
                                resWindows = new ResWindows(0, windowsNum * blkSize, blkSize);
                                controlFlow().init(resWindows);
                            }
                        },
                        new InterfaceState.IBreakpoint.IValidate() {
                            @Override
                            public boolean isCheckPass(byte[] epointBytes, InterfaceParam.IFileContext fileContext) {
                                // The record's first 16 bytes, the length of an MD5 digest, must
                                // equal the source file's MD5 set in onCreate; a mismatch throws
                                // and the load returns false.
                                byte[] headPoint = new byte[16];
                                System.arraycopy(epointBytes, 0, headPoint, 0, headPoint.length);
                                if (!Arrays.equals(headPoint, fileContext.getMd5Data())) {
                                    throw new RpcException("[断点文件记录与任务源文件]" + RpcMsg.RPC_FILE_MD5_CHECK_ERR.toStringMsg());
                                }
                                return true;
                            }
                        }
                );
                // A record of a file whose blocks all went up ends the task as a last block would
                // (the file name is the content's MD5, so the centre holds that file already).
                if (percent().isFinished()) {
                    taskState().setTaskState(ProgressState._FINISHED, JobState._FINISHED_5);
                }
                isLoadSuccess = true;
            } catch (RpcException e) {
                LOGGER.debug(taskRunDetail() + e.getMessage());
                isLoadSuccess = false;
            }

            return isLoadSuccess;
        }
    }

    @Override
    public String asynResponse() throws RuntimeException {
        return null;
    }

    /**
     * Limits how many upload tasks hold a permit at once. The semaphore is fair, so waiting tasks
     * get permits in the order they arrived.
     */
    public static class PutStrategy implements InterfaceStrategy.IStrategy {
        private byte netType;
        private int max_sync_num;
        private Semaphore concuurentTaskSemaphore;

        /**
         * Must be called before any acquire or release because it creates the semaphore; calling
         * it again replaces the semaphore with a new one of max_sync_num permits.
         */
        public PutStrategy withTaskMaxNum(final byte netType, final int max_sync_num) {
            this.netType = netType;
            this.max_sync_num = max_sync_num;
            this.concuurentTaskSemaphore = new Semaphore(this.max_sync_num, true);
            LOGGER.info("[上传策略配置]{max_sync_num=" + max_sync_num + "}");
            return this;
        }

        @Override
        public void fileTaskAcquire(final InterfaceTask.IFileSession fileSession) {
            try {
                concuurentTaskSemaphore.acquire();
                LOGGER.info("[获取上传任务令牌] " + concuurentTaskString() + "," + fileSession.taskRunDetail());
            } catch (final InterruptedException e) {
                e.printStackTrace();
                LOGGER.error("[获取上传任务令牌失败] " + concuurentTaskString() + "," + e.getMessage());
                concuurentTaskSemaphore.acquireUninterruptibly();
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void fileTaskRelease(final InterfaceTask.IFileSession fileSession) {
            // Returns one permit; a release without a matching acquire pushes the available count
            // above max_sync_num.
            concuurentTaskSemaphore.release();
            LOGGER.info("[释放上传任务令牌] " + concuurentTaskString() + "," + fileSession.taskRunDetail());
        }

        /**
         * Formats {netType,[max_sync_num,available permits],[has waiters,queue length]} for the
         * log lines.
         */
        private String concuurentTaskString() {
            StringBuffer task_sb = new StringBuffer();
            {
                task_sb.append("{")
                        .append(netType)
                        .append(",[").append(max_sync_num).append(",").append(concuurentTaskSemaphore.availablePermits()).append("]")
                        .append(",[").append(concuurentTaskSemaphore.hasQueuedThreads()).append(",").append(concuurentTaskSemaphore.getQueueLength()).append("]")
                        .append("}");
            }
            return task_sb.toString();
        }
    }
}
