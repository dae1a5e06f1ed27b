/*
 * Logs per-call timing for an RPC through five hook points, storing each stage's timestamp in the
 * context under one shared key so the next stage can subtract it. create measures from the
 * context's start date and records the create time; before measures from create, after from
 * before, and both retReceive and write measure from after. Each line is built by getLog from the
 * attempt number, task id, command name and elapsed milliseconds, with file details added only at
 * create. The stages must run in that order on the same context, since each reads the value the
 * previous stage stored.
 */
package com.rallelin.zcrpc.aop;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.task.param.FileBody;

import java.util.List;

/**
 * 记录rpc接口性能的埋点日志
 */
public class LogHook implements ConsumerHook {
    /**
     * 数据对象创建前
     */
    private static final String CREATE = "create";


    /**
     * 数据对象组装完毕发送请求前
     */
    private static final String BEFORE = "send";

    /**
     * 数据对象发送完毕，等待接收数据对象前
     */
    private static final String AFTER = "receive";

    /**
     * r数据对象接收完毕，准备返回后
     */
    private static final String RECEIVE = "return";

    /**
     * 数据对象转换成字符串前
     */
    private static final String WRITE = "write";

    /**
     * Namespace passed with every addAttribute and getAttribute call, so all five stage timestamps
     * live under the same key group in the context.
     */
    private static final String KEY = "service-context" + "002";


    private static final ILogUtils LOGGER = LogFactory.getLogger(LogHook.class);

    @Override
    public void create(RpcContext context) throws RuntimeException {
        long start = context.getStartDate();

        long now = System.currentTimeMillis();

        // Stored so before() can compute the create-to-send interval.
        context.addAttribute(CREATE, now, KEY);

        LOGGER.info("[" + CREATE + ":" + getLog(context, now, start, 0));
        //m_data 日志
        m_dataLog(context, CREATE + ":");
    }

    /**
     * Reads the create timestamp and unboxes it, so create must already have run on this context.
     */
    @Override
    public void before(RpcContext context) throws RuntimeException {
        //上一个时间
        long start = (long) context.getAttribute(CREATE, KEY);

        //当前时间
        long now = System.currentTimeMillis();

        context.addAttribute(BEFORE, now, KEY);

        LOGGER.info("[" + BEFORE + ":" + getLog(context, now, start, 1));

    }

    @Override
    public void after(RpcContext context) throws RuntimeException {
        //上一个时间
        long start = (long) context.getAttribute(BEFORE, KEY);

        //当前时间
        long now = System.currentTimeMillis();

        context.addAttribute(AFTER, now, KEY);

        LOGGER.info("[" + AFTER + ":" + getLog(context, now, start, 2));


    }

    @Override
    public void retReceive(RpcContext context) throws RuntimeException {
        //上一个时间
        long start = (long) context.getAttribute(AFTER, KEY);

        //当前时间
        long now = System.currentTimeMillis();

        context.addAttribute(RECEIVE, now, KEY);

        LOGGER.info("[" + RECEIVE + ":" + getLog(context, now, start, 3));

    }

    /**
     * Measures from the after timestamp, not the return one, which matches its write-after label.
     */
    @Override
    public void write(RpcContext context) throws RuntimeException {
        //上一个时间
        long start = (long) context.getAttribute(AFTER, KEY);

        //当前时间
        long now = System.currentTimeMillis();

        context.addAttribute(WRITE, now, KEY);

        LOGGER.info("[" + WRITE + ":" + getLog(context, now, start, 4));

    }

    /**
     * Example: taskTimes 0, taskId 7, flag 0 and 300 ms elapsed give "1次数][TASKID=7];" plus the
     * command name plus "[rpc respones time(start-create)=300]"; callers prefix "[stage:". Only
     * flag 0 appends the file JSON.
     */
    String getLog(RpcContext context, long now, long start, int flag) {
        StringBuilder log = new StringBuilder();
        log.append(runTaskTimesLog(context))
                .append(cmdNameLog(context.getCmdNo()))
                .append(runTimeLog(now, start, flag))
                .append(flag > 0 ? "" : getFileLog(context));

        return log.toString();
    }

    String runTaskTimesLog(RpcContext context) {

        // Prints the attempt number, one more than taskTimes, so a first attempt shows 1.
        String countOut = (context.getTaskTimes() + 1) + "次数]";

        String taskId = "[TASKID=" + context.getTaskId() + "];";

        return countOut + taskId;
    }

    private String cmdNameLog(CommCmd.Cmd cmd) {
        return cmd.getCmdName();
    }

    /**
     * flag picks one of five labels; any value outside 0–4 returns an empty string and drops the
     * elapsed time as well.
     */
    private String runTimeLog(long now, long start, int flag) {
        String flagLog = "";
        String timeLog = now - start + "]";
        switch (flag) {
            case 1:
                flagLog = "[rpc respones time(begin-create)=";
                break;
            case 0:
                flagLog = "[rpc respones time(start-create)=";
                break;
            case 2:
                flagLog = "[rpc respones time(after-begin)=";
                break;
            case 3:
                flagLog = "[rpc respones time(return-after)=";
                break;
            case 4:
                flagLog = "[rpc respones time(write-after)=";
                break;
            default:
                return "";
        }
        return flagLog + timeLog;
    }


    private String getFileLog(RpcContext context) {
        // 仅文件类型的命令记录文件信息
        if (context.getCmdNo().getCmdType() == 3) {
            // fileBody is used without a null check, so type-3 commands are expected to carry one.
            FileBody fileBody = context.getFileBody();
            StringBuffer sb = new StringBuffer();
            sb.append("{\"");
            sb.append("tableName\":\"" + fileBody.tableName() + "\",");
            sb.append("\"sFileName\":\"" + fileBody.sFileName() + "\",");
            sb.append("\"cFileName\":\"" + fileBody.cFileName() + "\",");
            sb.append("\"trainDate\":\"" + fileBody.getTrainDate() + "\",");
            sb.append("\"compress\":" + fileBody.compressFlag() + ",");
            // Every field ends with a comma; this strips the last one before the closing brace so
            // the result is well-formed JSON.
            if (sb.length() > 1) {
                sb = sb.deleteCharAt(sb.toString().length() - 1);
            }
            sb.append("}");
            return sb.toString();
        }
        return "";
    }

    /**
     * Writes an extra line only for FILE_GET_M_DATA, e.g. {[create:], [7, 3], idxArr:[0, 1]}; a
     * null index list prints [].
     */
    private void m_dataLog(RpcContext context, String method_m) {
        if (context.getCmdNo() == CommCmd.Cmd.FILE_GET_M_DATA) {
            int taskId = context.getTaskId();
            int fileTaskId = context.getFileTaskId();
            List<Integer> idex = context.getBlockWindows().indexArray();
            String idxArr = idex == null ? "[]" : idex.toString();
            String m_data = String.format("{[%s], [%d, %d], idxArr:%s}", method_m, taskId, fileTaskId, idxArr);
            LOGGER.info(m_data);
        }
    }
}
