/*
 * Downloads paged data for each train stop as a chain of tasks and runs those tasks in stop order.
 * initRealNameTasks builds one RealName task for each stop except the last. It links each task to
 * the one before it through topService and restores saved page results with backPageState. runTask
 * is called repeatedly and starts the first unfinished task whose stop has reached its start time.
 * That task moves from _NO_INIT to _INIT to _RUNNING, and requestData fetches its pages on a
 * shared single-thread executor. When fetching ends the task becomes _FINISHED or _RESUME, the
 * static isRunning flag is cleared, and any BusinessException is passed back to the scheduler
 * through a static field.
 */
package com.rallelin.zcapi.filetask.timer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.AdjustInfo;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;
import com.rallelin.zcrpc.task.param.ReqPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractService {

    public enum _ServiceState
    {
        _NO_INIT(1,"no_init"), //未初始化
        _INIT(2, "init"), //初始化
        _RESUME(3,"resume"), //可恢复执行
        _RUNNING(5, "running"), //运行
        _FINISHED (9,"finished"); //完成

        _ServiceState(int id,String value)
        {
            this.id = id;
            this.value =value;
        }
        private int id;
        private String value;

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        /**
         * True only for _INIT and _RESUME, so startPageService will not start a task that is
         * _RUNNING or _FINISHED.
         */
        public boolean isAbleStart() //是否可在执行
        {
            return this == _INIT || this == _RESUME;
        }
    }

    //任务执行用线程池。当前暂用一个。
    private static ExecutorService   service = Executors.newSingleThreadExecutor();
    /**
     * Retry limit checked by isInterruptedByTimes. The executor above has one thread, so only one
     * task's requestData runs at a time.
     */
    private static final int MAX_TIMES= 3;
    /**
     * Set by startPageService on the scheduler side and cleared by requestData on the worker
     * thread, which is why it is volatile.
     */
    static volatile boolean isRunning = false; //任务是否运行中

    _ServiceState serviceState ; //任务状态

    AbstractService topService; //上一个任务指针
    ReqPage firstPage;
    StartTrain startTrain;
    String tableName;
    IStopTime stopTime;
    static ILogUtils LOGGER = LogFactory.getLogger(AbstractService.class);

    volatile int countTimes = 0;
    String verDate;
    String progressShow = "未下载"; //任务进度，显示字串

    List<ReqPage>  list = new ArrayList<>();

    /**
     * Set to true on a task by setTopConcur when the task finishes, and cleared on its predecessor
     * at the same moment.
     */
    boolean st_concur = false;
    static final String PAGE_BACK = "page-back";

    /**
     * Written by the worker when requestData fails, then read and cleared by runTask through
     * exceptionEvent.
     */
    static volatile BusinessException businessException;

    public AbstractService( StartTrain startTrain,IStopTime stopTime,String date)
    {
        this.startTrain = startTrain;
        this.stopTime = stopTime;
        this.verDate = date;
        this.serviceState = _ServiceState._NO_INIT;
    }

    static public synchronized void initRealNameTasks(Train train, ConcurrentHashMap<IStopTime, AbstractService> hashMap ,final String tableName,String verDate )
    {
        // Does nothing if the map already holds tasks or no user is logged in, so repeated calls
        // do not rebuild the chain.
        if(hashMap.size() > 0)
            return;

        if(!LoginUser.isLogin())
            return;

        StartTrain st = train.startTrain();
        List<IStopTime> stopTimes = train.getStopTimes();
        // Saved page results keyed by stop time. A stop with no entry gives null, and
        // backPageState then stores its task unchanged.
        Map list = (Map)Table.callData("rpc-train_info", new Object[] {PAGE_BACK, tableName, stopTimes});

        AbstractService topTask = null;

        // Creates size - 1 tasks, so the last stop gets none. runTask relies on this when it
        // compares the map size with stopTimes.size() - 1.
        for (int j = 0; j < stopTimes.size() - 1; j++) {
            IStopTime stopTime = stopTimes.get(j);
            RealName  task = new RealName(st,stopTime,verDate);
            task.topService = topTask;
            backPageState(hashMap,task,list.get(stopTime));
            topTask = task;
        }
        if(stopTimes.size() > 0)
            LOGGER.info(tableName + "[初始化任务队列完成]" + verDate);
    }

    //按停站顺序调度执行当前需执行的任务
    static synchronized void runTask(Train train,ConcurrentHashMap<IStopTime, AbstractService> hashMap)
    {
        try {
            if(isRunning)
                return;

            List<IStopTime> stopTimes = train.getStopTimes();

            if(hashMap.size() != stopTimes.size() - 1) //任务队列未初始化完成
                return;

            for (int j = 0; j < stopTimes.size() - 1; j++) { //查找当前需执行任务
                IStopTime stopTime = stopTimes.get(j);
                AbstractService task = hashMap.get(stopTime);
                AdjustInfo adjust = train.getAdjust(stopTime);
                // Stops are scanned in order, so the first stop that is not yet due ends the scan
                // and later stops are not checked.
                if (!stopTime.isServiceStartTime(adjust))  //判断相应任务是否开始执行
                    break;
                if (task.isFinished())
                    continue;
                // A running task blocks every later one, because only one fetch runs at a time.
                if (task.isStarted())
                    break;
                task.runTimerTask(); //开始执行任务

                // If isRunning is false after runTimerTask, no fetch is in progress, so a stored
                // BusinessException is rethrown and caught below. Otherwise the scan stops while
                // the fetch runs.
                if(isRunning == true)
                    break;
                else
                    exceptionEvent();
            }
        }
        catch (BusinessException ex)
        {
            LOGGER.error("[定时任务时间片调度结束]" + ex.getBusinessExceptionMessage().toString());
            // Clearing the field stops the same failure from being rethrown on the next call.
            businessException = null;
        }
    }

    public static void backPageState(ConcurrentHashMap<IStopTime, AbstractService> hashMap, AbstractService task, Object  backObj)
    {
        if(backObj == null)
        {
            hashMap.put(task.stopTime, task) ;
            return ;
        }
        // backObj holds two JSON array strings. The first element of sizeKey is the total passed
        // to initLeftPage, and fpKey has one entry per page, where 1 marks a finished page.
        Map map = (Map) backObj;
        String sizeStr = (String) map.get("sizeKey");
        String fpStr = (String) map.get("fpKey");

        List<Integer> size = JSONArray.parseArray(sizeStr,Integer.class);
        List<Integer> fpBeans = JSONArray.parseArray(fpStr,Integer.class);

        task.initLeftPage(size.get(0), fpBeans.size());

        boolean isAllSuccess = true;
        // Example: fpKey [1,1,0] marks pages 0 and 1 finished, leaves isAllSuccess false, and
        // shows 66% (200 / 3 in integer division).
        for(int j = 0;j<fpBeans.size();j++) {
            if(fpBeans.get(j) == 1)
            {
                task.list.get(j).setState(ReqPage.PageState._FINISHED);
            }
            else {
                isAllSuccess = false;
            }
        }
        task.updateProgressShow(fpBeans);   //更新现实字符串
        // A task whose saved pages are all 1 is stored as finished, and runTask skips it.
        if(isAllSuccess == true)
        {
            task.serviceState = _ServiceState._FINISHED;
            task.progressShow = "已完成";
            task.setTopConcur();
        }
        hashMap.put(task.stopTime, task) ;         //更新单服务
    }

    private void setTopConcur() {
        st_concur = true;

        if(topService != null)
            topService.st_concur = false;
    }

    public boolean isStartRun()  //当前是否具备启动条件
    {
        // The first call moves _NO_INIT to _INIT and returns true. Later calls return true only in
        // _RESUME, which follows an unfinished run.
        if(serviceState == _ServiceState._NO_INIT)
        {
            serviceState = _ServiceState._INIT;

            if(progressShow.equals("未下载"))
                progressShow = "0.0%";

            return true;
        }


        boolean  flage = serviceState == _ServiceState._RESUME;
        return flage;
    }

    public boolean runTimerTask() {
        if(isStartRun())
            startPageService();

        try {
            // The pause gives the executor time to start. The result is true while the task is
            // still _RUNNING, which startPageService sets before it submits the work.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return isStarted();
    }

    public void initLeftPage(int total,int listSize) {
        // Replaces the page list with the pages that firstPage builds for total. A size mismatch
        // is only logged.
        list = firstPage.initAllPage(total);
        if (listSize != list.size())
            LOGGER.error(String.format("[分页数不一致 ]total=%d, sumPage=%d, list.size=%d", total, listSize, list.size()));
    }

    public boolean isInited() {
        return serviceState == _ServiceState._INIT;
    }

    public boolean isStarted() {
        return serviceState == _ServiceState._RUNNING;
    }

    public boolean isFinished() {
        return serviceState == _ServiceState._FINISHED;
    }

    public boolean stopService()  //结束一个任务,过程中只要 有一个分页未完成就没有完成
    {
        boolean finished = firstPage.isFinished();
        if(!finished)
            return false;
        for(ReqPage page:list)
        {
        if(page.isFinished() == false)
            return false;
        }

        serviceState = _ServiceState._FINISHED;
        progressShow = "已完成";
        setTopConcur();
        return true;
    }

    public synchronized void  startPageService() //启动服务
    {
        // Being synchronized, together with this check, keeps a task from being submitted twice.
        if(!serviceState.isAbleStart())
            return;
        serviceState =_ServiceState._RUNNING;
        isRunning = true;
        asynExecute();
    }

    public void isInterruptedByTimes(ReqPage page)
    {
        // stepRequest resets countTimes for each page. Once it reaches MAX_TIMES, the page is
        // marked _EXCEPTION and the BusinessException ends the whole task's requestData.
        if(countTimes >= MAX_TIMES)
        {
            countTimes = 0;
            page.setState(ReqPage.PageState._EXCEPTION);
            throw  new  BusinessException(stopTime.getName() + "." + tableName + page.pageInfo(),"[执行次数3次失败后停止任务执行 ]");
        }
    }

    private static void exceptionEvent() throws RuntimeException
    {
        if(businessException != null)
            throw businessException;
    }

    public void stepRequest(ReqPage requPage)throws RuntimeException
    {
        countTimes = 0;
        // Loops until serviceQuery marks the page finished or the worker thread is interrupted.
        // Before each serviceQuery call the page is set to _RUNING.
        while (!Thread.currentThread().isInterrupted() && !requPage.isFinished())
        {
            isInterruptedByTimes(requPage);
            requPage.setState(ReqPage.PageState._RUNING);
            serviceQuery(requPage);
            if(requPage.isFinished())
            {
            	LOGGER.warn("[分页数据:]" + requPage.pageInfo());
                break;
            }
        }
    }

    public void requestData()
    {
        try {
            stepRequest(firstPage);
            // Starts at index 1, so this loop does not request list.get(0). firstPage is requested
            // just above.
            for (int j = 1; j < list.size(); j++)
                stepRequest(list.get(j));
        }
        catch (BusinessException ex)
        {
            businessException = ex;
            LOGGER.error("[异常停止]" + ex.getBusinessExceptionMessage().toString());
        }
        finally {
            // Runs after success and after failure. A task with any unfinished page becomes
            // _RESUME so runTask can restart it, and clearing isRunning lets runTask schedule the
            // next task.
            if(!stopService())
                serviceState = _ServiceState._RESUME;
            isRunning = false;
        }
    }

    public void asynExecute() {   //执行任务
        // Submits to the shared single-thread executor, so tasks queue instead of running in
        // parallel.
        service.execute(new Runnable()  {
            public void run()  {
                requestData();
            }
        });
    }
    public abstract void serviceQuery(ReqPage page);
    public abstract String queryString(ReqPage page);
    public abstract void insertDb(ReqPage pageReq,JSONObject result);


    public void updateProgressShow(List<Integer> fpBeans)
    {
        int sLen = 0;
        for(Integer si:fpBeans)
            if(si == 1)
                sLen++;

        // Integer percentage of entries equal to 1; for example, 1 of 4 gives 25%.
        progressShow = sLen * 100 / fpBeans.size() + "%";
    }



    public static JSONObject getData(JSONArray jsonArray)
    {
        JSONObject resutlrSelect = null;
        // A non-empty array yields the parsed data field of its first element. An empty array
        // yields an error object with resultCode -1.
        if(jsonArray.size() > 0)
        {
            resutlrSelect = jsonArray.getJSONObject(0);
            return  JSONObject.parseObject(resutlrSelect.getString("data"));
        }
        else
        {
            resutlrSelect = new JSONObject();
            resutlrSelect.put("resultCode","-1");
            resutlrSelect.put("resultMsg","结果数据格式解析有误,请检测结果数据");
        }
        return  resutlrSelect;
    }
}
