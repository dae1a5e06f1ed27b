/*
 * Keeps process-wide session state behind a lazily built singleton. The state is concurrent maps
 * of get, put and command sessions keyed by integer, progress maps keyed by string, and a queue of
 * progress messages. The constructor builds three named SessionManager providers and three task
 * queues, and all of them share these same maps, so a session added through one is seen by the
 * others. Static helpers create get and put sessions through the control factories, which look up
 * a queue here by file type. sessionClear empties every map, the managers and the queue chain, but
 * only the constructor fills the last two.
 */
package com.rallelin.zcrpc.context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.context.control.GetTaskFactory;
import com.rallelin.zcrpc.context.control.PutTaskFactory;
import com.rallelin.zcrpc.context.manager.DlAsyncTask;
import com.rallelin.zcrpc.context.manager.DlSyncTask;
import com.rallelin.zcrpc.context.manager.ISessionProvider;
import com.rallelin.zcrpc.context.manager.ITaskQueue;
import com.rallelin.zcrpc.context.manager.PutAsyncTask;
import com.rallelin.zcrpc.context.manager.SessionCmdMgr;
import com.rallelin.zcrpc.context.manager.SessionDlMgr;
import com.rallelin.zcrpc.context.manager.SessionPutMgr;
import com.rallelin.zcrpc.task.get.IGetSession;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;
import com.rallelin.zcrpc.task.put.IPutSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 处理一些内部上下文
 */
public class SessionFactory {


    private static final ILogUtils LOGGER = LogFactory.getLogger(SessionFactory.class);

    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile SessionFactory sessionFactory;

    private ConcurrentLinkedQueue<IFileProgress> queueMsg = new ConcurrentLinkedQueue<>();

    private ConcurrentHashMap<Integer, IGetSession> fileSessions = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, IPutSession> filePutSessions = new ConcurrentHashMap<>();

    private ConcurrentHashMap<String, IFileProgress> fileProg = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, IFileProgress> filePutProg = new ConcurrentHashMap<>();


    private ConcurrentHashMap<Integer, RpcContext> cmdSessions = new ConcurrentHashMap<>();

    //此处进行provider 的管理器
    private HashMap<String, ISessionProvider> manager = new HashMap<>();

    /**
     * Searched in insertion order by getTaskQueue, so the first queue whose file type matches
     * wins.
     */
    private List<ITaskQueue> taskChain = new ArrayList<>();


    private SessionFactory() {
        initManager();
    }

    public static SessionFactory getInstance() {
        if (sessionFactory == null) {
            synchronized (SessionFactory.class) {
                if (sessionFactory == null) {
                    sessionFactory = new SessionFactory();
                    LOGGER.info("init SessionFactory info default.....");
                }
            }
        }
        return sessionFactory;
    }

    /**
     * Returns null when no message is queued.
     */
    public IFileProgress pollMsg() {
        return queueMsg.poll();
    }

    public void offerMsg(IFileProgress o) {
        //由于两者的对象引用不同,所以此处简单进行了拷贝
        queueMsg.offer(JSON.toJavaObject((JSONObject) JSON.toJSON(o), IFileProgress.class));
    }

    /**
     * 初始化链接管理器
     */
    private void initManager() {
        // The managers and the queues below all receive these same map instances, so they work on
        // one shared state.
        manager.put("context_cmd", new SessionManager(new SessionCmdMgr(cmdSessions)));
        manager.put("context_get", new SessionManager(new SessionDlMgr(fileSessions, fileProg)));
        manager.put("context_put", new SessionManager(new SessionPutMgr(filePutSessions, filePutProg)));


        //初始化taskQueue
        ITaskQueue<IGetSession, ICallback.IFileCallbackTask> getAsyncQueue = new DlAsyncTask(fileSessions, fileProg);
        getAsyncQueue.setQueueLength(1);
        taskChain.add(getAsyncQueue);

        ITaskQueue<IGetSession, ICallback.IFileCallbackTask> getSyncQueue = new DlSyncTask(fileSessions, fileProg);
        getSyncQueue.setQueueLength(1);
        taskChain.add(getSyncQueue);

        ITaskQueue<IPutSession, ICallback.IFilePutCallbackTask> putAsyncQueue = new PutAsyncTask(filePutSessions, filePutProg);
        putAsyncQueue.setQueueLength(1);
        taskChain.add(putAsyncQueue);



    }


    public SessionManager getManager(String managerName) {
        return (SessionManager) manager.get(managerName);
    }

    /**
     * Compares file types by identity and returns null when no queue matches, including after
     * sessionClear. The control factories turn that null into a type error.
     */
    public ITaskQueue<?, ?> getTaskQueue(BmType.FileType type) {
        for (ITaskQueue tmp : taskChain) {
            if (tmp.fileType() == type)
                return tmp;
        }
        return null;
    }


    /**
     * This also clears the managers and the queue chain. initManager runs only from the
     * constructor, so afterwards getManager and getTaskQueue return null for every name and type
     * on this same instance.
     */
    public void sessionClear() {
        cmdSessions.clear();
        fileSessions.clear();
        filePutSessions.clear();
        fileProg.clear();
        filePutProg.clear();
        manager.clear();
        taskChain.clear();
        queueMsg.clear();
    }

    public String getSessionSizeLog() {


        // Example: with 2 get, 0 put and 1 command session the result is
        // {"fSessions.size":2,"fputSessions.size":0,"cSessions.size":1}.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"fSessions.size\":" + fileSessions.size() + ",");
        sb.append("\"fputSessions.size\":" + filePutSessions.size() + ",");
        sb.append("\"cSessions.size\":" + cmdSessions.size() + ",");
        // Drops the trailing comma left by the last entry; the buffer always holds more than one
        // character here.
        if (sb.length() > 1) {
            sb = sb.deleteCharAt(sb.toString().length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Static synchronized on the class, the same lock as getFilePutSession, so two creations
     * through these methods never interleave their repeat check, limit check and queue add. Throws
     * when no queue matches the body's file type, when the task is a repeat, or when it is over
     * its limit.
     */
    public static synchronized IGetSession getFileSession(ICallback.IFileCallbackTask callbackTask, FileBody prog) throws RuntimeException {
        return new GetTaskFactory(callbackTask, prog).createTask();
    }

    public static synchronized IPutSession getFilePutSession(ICallback.IFilePutCallbackTask callbackTask, FileBody prog) throws RuntimeException {
        return new PutTaskFactory(callbackTask, prog).createTask();
    }

    /**
     * True when any of the get, put or command session maps is non-empty; the progress maps and
     * the message queue are not counted.
     */
    public boolean hasTask() {
        if (fileSessions.size() > 0) {
            return true;
        } else if (filePutSessions.size() > 0) {
            return true;
        } else {
            return cmdSessions.size() > 0;
        }
    }

    /**
     * Forwards each of the four provider calls unchanged to the wrapped manager and adds no state
     * of its own.
     */
    public static class SessionManager<T, V> implements ISessionProvider<T, V> {
        private ISessionProvider<T, V> taskMgr;

        public SessionManager(ISessionProvider<T, V> taskMgr) {
            this.taskMgr = taskMgr;
        }


        public T getTask(Integer taskIndex, String taskName) throws RuntimeException {
            return taskMgr.getTask(taskIndex, taskName);
        }


        public boolean addTask(T task, String taskName) throws RuntimeException {
            return taskMgr.addTask(task, taskName);
        }

        public boolean cancelTask(V request, String index) throws RuntimeException {
            return this.taskMgr.cancelTask(request, index);
        }


        public void removeTask(T task, String index) throws RuntimeException {
            this.taskMgr.removeTask(task, index);
        }

    }


}
