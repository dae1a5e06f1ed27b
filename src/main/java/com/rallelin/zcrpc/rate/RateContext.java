/*
 * Keeps per-second traffic statistics in static maps keyed by epoch second. Response packets go to
 * counterMap through addCounter, and requests go to reqCounterMap through addReqCounter. getDlRate
 * averages the finished seconds before now through DlRate. logAndClear renders both maps in key
 * order and prunes old seconds. A queue of ReqMData timings is averaged and drained by
 * aveMdataUserTime, and the two getFileSession methods check a per-session limit before choosing a
 * session class by the configured network name.
 */
package com.rallelin.zcrpc.rate;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.center.ZcMgr;
import com.rallelin.zcrpc.context.FileSessionGsm4g;
import com.rallelin.zcrpc.context.FileSessionGsmr;
import com.rallelin.zcrpc.context.IFilePutSession;
import com.rallelin.zcrpc.context.IFileSession;
import com.rallelin.zcrpc.context.PutSessionGsm4g;
import com.rallelin.zcrpc.context.PutSessionGsmr;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.model.ProtocolData;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.ServerConfig;
import com.rallelin.zcrpc.udpClient.IFilePutTask;
import com.rallelin.zcrpc.udpClient.IFileTask;
import com.rallelin.zcrpc.udpClient.parts.FileHead;
import com.rallelin.zcrpc.udpClient.parts.ICmdBody;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RateContext {
  /**
   * Retention window in seconds: logAndClear drops any key below now minus this value.
   */
  private static final int MAX_TIME_RANGE = 10;
  private static final ILogUtils LOGGER = LogFactory.getLogger(RateContext.class);
  /**
   * Last second seen by addCounter, set once at class load; a differing second in incoming data
   * marks a new bucket.
   */
  private static int concurrentTime = getConcurrentTime();
  private static ConcurrentHashMap<Integer, Counter> counterMap = new ConcurrentHashMap<>(); //数据
  private static ConcurrentHashMap<Integer, Counter> reqCounterMap = new ConcurrentHashMap<>(); //请求数量
  /**
   * Filled by offerReq and emptied by aveMdataUserTime, so each entry is averaged once.
   */
  private static ConcurrentLinkedQueue<ReqMData> queueReqs = new ConcurrentLinkedQueue<>();

  public void offerReq(ReqMData mData) {
    queueReqs.offer(mData);
  }

  /**
   * Drains the whole queue and returns the integer mean of averageBlkTime; for entries of 30 and
   * 50 the result is 40, and an empty queue gives 0. Entries without results add 0 but still raise
   * size, which lowers the mean.
   */
  public long aveMdataUserTime() {
    int size = 0;
    long totalTime = 0, aveMdataTime = 0;
    while (!queueReqs.isEmpty()) {
      ReqMData reqMData = queueReqs.poll();
      if (reqMData != null) {
        aveMdataTime += reqMData.averageBlkTime();
        size++;
      }
    }
    if (size > 0) totalTime = aveMdataTime / size;
    return totalTime;
  }

  /**
   * 获取当前时间
   * @return
   */
  public static int getConcurrentTime() {
    // Epoch seconds cast to int; this is the key used by both counter maps.
    return (int) (System.currentTimeMillis() / 1000L);
  }

  /**
   * 清楚时间前的数据
   * @return
   */
  static int getTimeKey() {
    // For now = 1000 the key is 990, so pruning keeps seconds 990 to 1000.
    return getConcurrentTime() - MAX_TIME_RANGE;
  }

  /**
   * 添加请求计数
   * @param context 传递命令号
   * @param packsize 传递数据大小
   * 如果有删除动作, countReq(int num, int byteNum) num负数递减, byteNum正常记录
   */
  public synchronized static void addReqCounter(RpcContext context, int packsize) {
    short cmds = context.getCmdNos();
    int concurrentTime = getConcurrentTime();
    Counter counter = reqCounterMap.get(concurrentTime);
    //2. 每秒action数量记一次
    if (counter == null) {
      counter = new Counter(concurrentTime);
      reqCounterMap.put(concurrentTime, counter);
    }
    // num grows by the window count for 775 and by the index offset list size for 784, and by 1
    // otherwise; bytes always grows by packsize and reqNum by one per call.
    switch (cmds) {
      case 773:
        counter.countReq(1, packsize);
        break;
      case 775:
        counter.countReq(context.getTermWindowsNum(), packsize);
        break;
      case 784:
        counter.countReq(context.getIndexOffsetArray().size(), packsize);
        break;
      case 776:
        counter.countReq(1, packsize);
        break;
      default:
        counter.countReq(1, packsize);
        break;
    }
  }

  /**
   * 反馈命令码计数
   * @param data
   */
  public static void addCounter(ProtocolData data) {
    int curTime = data.getConcurrentTime();
    // A new second starts a fresh Counter with num 1, replacing any bucket already stored under
    // that key.
    if (curTime != concurrentTime) { // 1. 判断是否为新秒, 是, 则替换
      concurrentTime = curTime;
      Counter counter = new Counter(concurrentTime, data.getSize());
      counterMap.put(concurrentTime, counter);
    } else { // 2. 否, 则累加到已有的计数
      Counter counter = counterMap.get(concurrentTime);
      if (counter == null) {
        Counter newCounter = new Counter(concurrentTime, data.getSize());
        counterMap.put(concurrentTime, newCounter);
      } else {
        counter.count(data.getSize());
        counterMap.put(concurrentTime, counter);
      }
    }
  }

  /**
   * 计算收发数据包数, 率
   * @param dlrate null 无效, packnum, pakveragerate 更新
   * @return
   */
  public static DlRate getDlRate(DlRate dlrate) {
    int range = dlrate.getTimeRange();
    int concurrent = getConcurrentTime();
    int packNum = 0, count = 0, tempRate = 0;
    // Reads seconds now-1 through now-range, skipping the unfinished current second; count is only
    // the seconds that had data. For range 3 with num 4/bytes 400 at now-1 and num 2/bytes 200 at
    // now-3, DlRate gets 6, 600 and count 2.
    for (int i = 1; i <= range; ++i) { //从后往前计算
      Counter counter = counterMap.get(concurrent - i);
      if (counter != null) {
        packNum += counter.getNum();
        tempRate += counter.getBytes();
        count++;
      }
    }
    dlrate.averageBagNum(packNum, count);
    dlrate.averageRate(tempRate, count);
    return dlrate;
  }

  /**
   * 计算收发数据包数, 率
   * @param dlrate null 无效, packnum, pakveragerate 更新
   * @param factor 计算测率因子, 与range对应
   * @return
   */
  public static DlRate getDlRate(DlRate dlrate, int[] factor) {
    int range = dlrate.getTimeRange();
    int curTime = getConcurrentTime();
    int packNum = 0, count = 0, tempRate = 0;
    // factor[j] weights second now-(j+1), so factor must hold at least range entries; count sums
    // the weights of seconds with data. For range 2, factor {2,1}, nums 4 and 2 give packNum 10
    // and count 3.
    for (int i = 1, j = 0; i <= range; ++i, ++j) { //从后往前计算
      Counter counter = counterMap.get(curTime - i);
      if (counter != null) {
        packNum += counter.getNum() * factor[j];
        tempRate += counter.getBytes() * factor[j];
        count += factor[j];
      }
    }
    dlrate.averageBagNum(packNum, count);
    dlrate.averageRate(tempRate, count);
    return dlrate;
  }

  /**
   * 清除无效数据, 并返回有效数据
   * @return
   */
  public static String logAndClear() {
    // Sorted copies put the buckets in ascending second order; an empty map prints as [].
    Map<Integer, Counter> arrayList = sortMapByKey(counterMap);
    Map<Integer, Counter> reqList = sortMapByKey(reqCounterMap);

    StringBuffer countBuffer = new StringBuffer();
    countBuffer.append("{");
    countBuffer.append("\"recieveRate\":" + arrayList.values().toString() + ",");
    countBuffer.append("\"reqRate\":" + reqList.values().toString() + ",");
    // The buffer is always longer than one character here, so this always strips the comma after
    // reqRate, yielding text like {"recieveRate":[{990,[0,5,500]}],"reqRate":[]}.
    countBuffer =
        countBuffer.length() > 1 ? countBuffer.deleteCharAt(countBuffer.toString().length() - 1) : countBuffer;
    countBuffer.append("}");
    
    // Text is built before pruning, so expired seconds appear in one last report.
    int timeKey = getTimeKey();
    // ConcurrentHashMap key-set iterators tolerate removal during the loop.
    for (Integer curtime : counterMap.keySet()) {
      if (curtime < timeKey) {
        counterMap.remove(curtime);
      }
    }
    for (Integer curtime : reqCounterMap.keySet()) {
      if (curtime < timeKey) {
        reqCounterMap.remove(curtime);
      }
    }
    return countBuffer.toString();
  }

  /**
   * Returns null or empty input unchanged; otherwise a TreeMap copy ordered by MapKeyComparator.
   */
  static Map<Integer, Counter> sortMapByKey(Map<Integer, Counter> oriMap) {
    if (oriMap == null || oriMap.isEmpty()) {
      return oriMap;
    }
    Map<Integer, Counter> sortedMap = new TreeMap<Integer, Counter>(new MapKeyComparator());
    sortedMap.putAll(oriMap);
    return sortedMap;
  }

  /**
   * 获取文件下载会话
   * @param task 下载任务
   * @param sessionId 会话id
   * @param fileHead 文件头信息
   * @param cmdBodys 命令体信息
   * @return
   * @throws RuntimeException 超过最大下载数量
   */
  public static IFileSession getFileSession(IFileTask task, String sessionId, FileHead fileHead,
      List<ICmdBody> cmdBodys) throws RuntimeException {
    // The limit check runs before any session is built and throws RpcException when reached. Name
    // "GSM" builds FileSessionGsm4g, "GSM-R" builds FileSessionGsmr, and any other name returns
    // null.
    final ServerConfig config = ZcMgr.getInstance().getNetInfo();
    int maxCnt = getMaxDlFileNum(config);
    if (SessionFactory.getInstance().isMaxNumTask(sessionId, maxCnt)) {
      throw new RpcException(RpcMsg.RPC_FILE_TASK_ADD_ERR);
    }
    if (config.getName().equals("GSM")) {
      return new FileSessionGsm4g(task, sessionId, fileHead, cmdBodys).onCreate();
    } else if (config.getName().equals("GSM-R")) {
      return new FileSessionGsmr(task, sessionId, fileHead, cmdBodys).onCreate();
    }
    return null;
  }

  /**
   * Every branch returns 1.
   */
  private static int getMaxDlFileNum(ServerConfig config) {
    if (config.getName().equals("GSM")) {
      return 1;
    } else if (config.getName().equals("GSM-R")) {
      return 1;
    }
    return 1;
  }

  /**
   * 获取文件上传会话
   * @param task 上传任务
   * @param sessionId 会话id
   * @param fileHead 文件头信息
   * @param cmdBodys 命令体信息
   * @return
   * @throws RuntimeException 超过最大上传数量
   */
  public static IFilePutSession getFileSession(IFilePutTask task, String sessionId, FileHead fileHead,
      List<ICmdBody> cmdBodys) throws RuntimeException {
    // Same flow as the download variant, using the put limit check and the put session classes.
    final ServerConfig config = ZcMgr.getInstance().getNetInfo();
    int maxCnt = getMaxPutFileNum(config);
    if (SessionFactory.getInstance().isMaxPutNum(sessionId, maxCnt)) {
      throw new RpcException(RpcMsg.RPC_FILE_PUT_ADD_ERR);
    }
    if (config.getName().equals("GSM")) {
      return new PutSessionGsm4g(task, sessionId, fileHead, cmdBodys).onCreate();
    } else if (config.getName().equals("GSM-R")) {
      return new PutSessionGsmr(task, sessionId, fileHead, cmdBodys).onCreate();
    }
    return null;
  }

  /**
   * Every branch returns 1.
   */
  private static int getMaxPutFileNum(ServerConfig config) {
    if (config.getName().equals("GSM")) {
      return 1;
    } else if (config.getName().equals("GSM-R")) {
      return 1;
    }
    return 1;
  }


  /**
   * Natural ascending order of Integer keys.
   */
  static class MapKeyComparator implements Comparator<Integer> {
    public int compare(Integer str1, Integer str2) {
      return str1.compareTo(str2);
    }
  }
  
  /**
   * One bucket per second, where id is the map key. toString prints {id,[reqNum,num,bytes]}.
   */
  static class Counter {
    private int id;
    private int num;
    private int bytes;
    private int reqNum;

    /**
     * Request-path constructor: num and reqNum start at 0.
     */
    public Counter(int id) {
      this.id = id;
      bytes = 0;
    } 
    /**
     * The first argument is added to num and the second to bytes; a negative first argument lowers
     * num.
     */
    public void countReq(int reqnum, int num) {//减数,负数传参
      this.num += reqnum;
      this.bytes += num;
      this.reqNum += 1;
    }
    /**
     * Response-path constructor: the bucket starts as one packet of size bytes.
     */
    public Counter(int id, int size) {
      this.id = id;
      this.bytes = size;
      num = 1;
    }

    public void count(int size) {
      this.bytes += size;
      this.num += 1;
    }

    public String toString() {
      return "{" + id + ",[" + reqNum + "," + num + "," + bytes + "]}";
    }

    public int getId() {
      return id;
    }

    public int getBytes() {
      return bytes;
    }

    public int getNum() {return num;}
    public int getReqNum() {
      return reqNum;
    }
    public void setReqNum(int reqNum) {
      this.reqNum = reqNum;
    }
  }
  /**
   * Timing record for one request; sendTime is taken in milliseconds at construction, and resMdata
   * stamps the receive time and end flag.
   */
  public static class ReqMData {
    private int reqNum;
    private int resNum;
    private short cmdS;
    private long sendTime;
    private long recieveTime;
    private boolean isEnd;

    public long getSendTime() {
      return sendTime;
    }
    public void setSendTime(long sendTime) {
      this.sendTime = sendTime;
    }
    public long getRecieveTime() {
      return recieveTime;
    }
    public void setRecieveTime(long recieveTime) {
      this.recieveTime = recieveTime;
    }
    public int getReqNum() {
      return reqNum;
    }
    public void setReqNum(int reqNum) {
      this.reqNum = reqNum;
    }
    public int getResNum() {
      return resNum;
    }
    public void setResNum(int resNum) {
      this.resNum = resNum;
    }
    public short getCmdS() {
      return cmdS;
    }
    public void setCmdS(short cmdS) {
      this.cmdS = cmdS;
    }
    public boolean isEnd() {
      return isEnd;
    }
    public void setEnd(boolean isEnd) {
      this.isEnd = isEnd;
    }

    public ReqMData(int reqNum, short cmdS) {
      this.cmdS = cmdS;
      this.reqNum = reqNum;
      sendTime = System.currentTimeMillis();
    }

    public void resMdata(int resNum) {
      this.resNum = resNum;
      recieveTime = System.currentTimeMillis();
      isEnd = true;
    }

    /**
     * Epoch second of sending, matching the RateContext key scheme.
     */
    public int getConcurrentTime() {
      return (int) (sendTime / 1000L);
    }

    public boolean isALLBlkFinished() {
      return isEnd() && reqNum == resNum;
    }

    public boolean isReqSucc() {
      // A response was stamped and carried at least one result.
      return recieveTime != 0 && resNum > 0;
    }

    /**
     * A response was stamped but carried zero results.
     */
    public boolean isTimeOut() {
      return recieveTime != 0 && resNum == 0;
    }

    /**
     * For userTime 300 ms and resNum 3 the result is 100; 0 when there are no results.
     */
    public long averageBlkTime() {
      if (resNum > 0) {
        return userTime() / resNum;
      }
      return 0;
    }

    public String toString() {
      // Renders {userTime[reqNum, averageBlkTime]}.
      return String.format("{%d[%d, %d]}", (int) userTime(), getReqNum(), (int) averageBlkTime());
    }

    public long userTime() {
      // Before resMdata, recieveTime is 0, so this is negative.
      return recieveTime - sendTime;
    }
  }

}
