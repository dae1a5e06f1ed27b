/*
 * Models one stop in a train's timetable: station identity, arrival and departure times, the day
 * offset from the run's start date, and a run date derived from them. setPointStopTime turns a
 * list of stops into a doubly linked chain with first and end flags. getNowStopTime walks that
 * chain to find the stop whose adjusted departure has passed while the next one's has not.
 * Adjusted times add the day offset, a fixed five-minute lead and an IAdjust shift in minutes to
 * the departure, then compare with the system clock. Static helpers search stop lists by telecode,
 * name or sequence number and derive yyyy-MM-dd strings.
 */
package com.rallelin.zcapi.model;

import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.constant.AdjustState;
import com.rallelin.zcrpc.task.param.InterfaceParam.IAdjust;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StopTime implements IStopTime {

    /**
     * These formatters are shared by all instances and static helpers. SimpleDateFormat is not
     * synchronized, so every use holds the formatter's own lock.
     */
    private static final SimpleDateFormat SDF_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat SDF_YYYYMMDDHHMM = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Equals 300000 ms; each of the three matched states in adjustTimeL subtracts it, so computed
     * times fall before the scheduled departure.
     */
    static final long DEFAULTTIME = 1000 * 60 * 5;// 默认时间是车站时间前5分钟

    /**
     * Shared placeholder built from the Builder defaults. Its dayDiff is 0, so its trainDate is
     * the default start date copied unparsed, which is one of the values isDefault tests for.
     */
    public static final IStopTime DEFAULT = new Builder().build();

    /**
     * Run start date as yyyyMMdd; the time calculations parse this value, not trainDate, and add
     * dayDiff separately.
     */
    private String startDate;
    /**
     * Date the train is at this stop, as yyyyMMdd: startDate moved forward by dayDiff days, or
     * startDate itself when dayDiff is 0.
     */
    private String trainDate;

    private String trainNo;
    /**
     * Whole days from startDate to this stop; used both to derive trainDate and, converted to
     * milliseconds, in adjustTimeL.
     */
    private int dayDiff;
    /**
     * Stop sequence number; compare parses it with Integer.valueOf, so it must hold a decimal
     * integer there.
     */
    private String no;
    private String teleCode;
    private String name;

    private String arriveT;
    /**
     * Departure time as four HHmm digits; drivingTimeWithBefore5 appends it to startDate and
     * parses one yyyyMMddHHmm instant.
     */
    private String startT;


    /**
     * Set only by the StartTrain constructor or setStartTrain; the String-date constructor and the
     * Builder leave it null.
     */
    private StartTrain startTrain;

    /**
     * The flags and links here are written only by setPointStopTime; until it runs, both flags are
     * false and both links are null.
     */
    private boolean isFirst;
    private boolean isEnd;
    private IStopTime topStopTime = null;
    private IStopTime nextStopTime = null;

    //根据停靠站时间生成停靠站方法
    public StopTime(String startDate, String trainNo, String no, String name, String teleCode, String arriveT,
                    String startT, int dayDiff) {
        // dayDiff must be assigned before trainDate is derived, because trainDateByStartDate reads
        // the field rather than a parameter.
        this.startDate = startDate;
        this.trainNo = trainNo;
        this.no = no;
        this.name = name;
        this.teleCode = teleCode;
        this.arriveT = arriveT;
        this.startT = startT;
        this.dayDiff = dayDiff;
        // With dayDiff 0 the date is copied without parsing, so a malformed startDate is only
        // rejected here when dayDiff is non-zero.
        this.trainDate = dayDiff != 0 ? trainDateByStartDate(startDate) : startDate;
    }

    /**
     * Parses a yyyyMMdd string, adds dayDiff whole days of 86400000 ms each and formats the result
     * back to yyyyMMdd. For example, dayDiff 2 adds 172800000 ms, and a negative dayDiff moves the
     * date back. A parse failure becomes a BusinessException.
     */
    private final String trainDateByStartDate(String startDate) {
        try {
            synchronized (SDF_YYYYMMDD) {
                long startDateLong = SDF_YYYYMMDD.parse(startDate).getTime();
                //运行时间
                Date date = new Date(startDateLong + dayDiff * 86400000L);
                return SDF_YYYYMMDD.format(date);
            }
        } catch (ParseException e) {
            throw new BusinessException(RpcMsg.BM_STARTDATE_CHECK_ERR);
        }
    }

    public StopTime(StartTrain startTrain, String trainNo, String no, String name, String teleCode, String arriveT,
                    String startT, int dayDiff) {
        // startTrain must be non-null, because its start date feeds the delegated constructor.
        this(startTrain.getStartDate(), trainNo, no, name, teleCode, arriveT, startT, dayDiff);
        this.startTrain = startTrain;
        this.startDate = startTrain.getStartDate();
    }

    //根据jd列车的基础信息创建默认停靠站方法
    public static IStopTime newStopTime(StartTrain startTrain, String trainNo) {
        // Produces a placeholder stop for a real run. The start date comes from startTrain, and
        // the train number comes from trainNo, or from the train's own code when trainNo is null.
        // All station fields keep the Builder's placeholder values.
        Builder stBuilder = new Builder();
        stBuilder.setStartDate(startTrain.getStartDate());
        if (trainNo == null) {
            stBuilder.setTrainNo(startTrain.getTrainCode());
        } else {
            stBuilder.setTrainNo(trainNo);
        }
        return stBuilder.build();
    }

    public void setStartTrain(StartTrain startTrain) {
        this.startTrain = startTrain;
    }

    @Override
    public StartTrain startTrain(){
        return startTrain;
    }

    @Override
    public IStopTime topStopTime() {
        return topStopTime;
    }

    @Override
    public IStopTime nextStopTime() {
        return nextStopTime;
    }

    /**
     * Joins train number, start date, sequence number, telecode, name, dayDiff and departure time
     * with dots. The derived trainDate is left out, but startDate and dayDiff together determine
     * it.
     */
    @Override
    public String keyString() {
        return trainNo + "." + startDate + "." + no + "." + teleCode + "." + name + "." + dayDiff + "." + startT;
    }

    /**
     * Returns the adjusted departure: startDate plus startT parsed as one yyyyMMddHHmm value, plus
     * adjustTimeL. With startT 0830, dayDiff 0 and an on-time adjust, the result is 08:25 on the
     * start date. adjust must be non-null, and an unparseable date or time throws
     * BusinessException.
     */
    @Override
    public Date drivingTimeWithBefore5(IAdjust adjust) {
        long driving = 0;
        try {
            long startDateDt;
            synchronized (SDF_YYYYMMDDHHMM) {
                startDateDt = SDF_YYYYMMDDHHMM.parse(startDate + startT).getTime();
            }
            driving = startDateDt + adjustTimeL(adjust);
        } catch (ParseException e) {
            throw new BusinessException(RpcMsg.BM_STARTDATE_CHECK_ERR);
        }
        return new Date(driving);
    }

    @Override
    public boolean isServiceStartTime(IAdjust adjust) {
        // True once the system clock has reached the adjusted departure time.
        long lastTime = drivingTimeWithBefore5(adjust).getTime();
        return System.currentTimeMillis() >= lastTime;
    }

    /**
     * Scans stops in list order and returns the first non-final stop whose adjusted departure has
     * passed while its next stop's has not; it returns null when no stop meets that test, and it
     * never returns the final stop. The list must be linked by setPointStopTime first, because
     * each stop not flagged as the end is asked for its next stop.
     */
    public static IStopTime getNowStopTime(IAdjust adjust, List<IStopTime> allStopTimes) {
        IAdjust tempAdjust = adjust;
        for (int index = 0; index < allStopTimes.size(); index++) {
            IStopTime stopTime = allStopTimes.get(index);
            if (tempAdjust == null) {
                // A null adjust is replaced only once, using the first stop. The resulting on-time
                // adjust with zero minutes is then reused for every later stop.
                tempAdjust = new AdjustInfo(AdjustState._ON_TIME, 0, false, stopTime);
            }
            if (stopTime.isServiceStartTime(tempAdjust)) {
                //未到终点
                if (!stopTime.isEnd()) {
                    // 车未到达下一个停靠站
                    if (!stopTime.nextStopTime().isServiceStartTime(tempAdjust)) {
                        return stopTime;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 用于计算时刻表的
     * down 车组开启前5分钟出发
     * need 服务启动时间前5分钟用来确定车组
     */
    public final long adjustTimeL(IAdjust adjust) {
        // Offset in ms added to the parsed departure: dayDiff days, minus the five-minute lead,
        // then minus or plus getTimes minutes for the early or late state. Example: dayDiff 1 and
        // a late state of 10 minutes give 86400000 - 300000 + 600000 = 86700000. A state not
        // matched by the three cases gets only the day offset, with no lead.
        long time = dayDiff * 86400000L;
        switch (adjust.getState()) {
            case _ON_TIME:
                return time - DEFAULTTIME;
            case _BEFORE_TIME:
                return time - DEFAULTTIME - adjust.getTimes() * 60 * 1000;
            case _BEHIND_TIME:
                return time - DEFAULTTIME + adjust.getTimes() * 60 * 1000;
        }
        return time;
    }

    @Override
    public boolean isFirst() {
        return isFirst;
    }

    @Override
    public boolean isEnd() {
        return isEnd;
    }

    @Override
    public String getArriveT() {
        return arriveT;
    }

    @Override
    public String getStartT() {
        return startT;
    }

    @Override
    public String getTrainNo() {
        return trainNo;
    }

    @Override
    public String getNo() {
        return no;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTeleCode() {
        return teleCode;
    }

    @Override
    public int getDayDiff() {
        return dayDiff;
    }

    @Override
    public String trainDate() {
        return this.trainDate;
    }

    /**
     * Matches on train number, telecode and run date, ignoring sequence number and times. It
     * overloads equals(Object) rather than overriding it, so collections and hashing compare by
     * identity instead. A null argument or null field throws NullPointerException.
     */
    public boolean equals(IStopTime st) {
        return (this.getTrainNo().equals(st.getTrainNo()) &&
                this.getTeleCode().equals(st.getTeleCode()) &&
                this.trainDate.equals(st.trainDate()));
    }

    /**
     * Recognises a placeholder by either Builder default, the run date or the train number. Stops
     * from newStopTime carry real values for both, so they pass this test only if those values
     * match a default.
     */
    public static boolean isDefault(IStopTime stopTime) {
        return (stopTime.trainDate().equals("19700101") || stopTime.getTrainNo().equals("虚拟车次W000"));
    }

    /***
     Set the top, isFirst, next, isLast stop points
     ***/
    public static List<IStopTime> setPointStopTime(List<IStopTime> stopTimes) {
        // Links the list in place and returns the same list. Every element must be a StopTime,
        // because the link fields are set through a cast. A one-element list is both first and
        // end, and an empty list is left untouched.
        int listSize = stopTimes.size();
        for (int i = 0; i < listSize; i++) {
            StopTime allStopTime = (StopTime) stopTimes.get(i);
            allStopTime.topStopTime = (i == 0) ? null : stopTimes.get(i - 1);
            if (i == 0) {
                allStopTime.isFirst = true;
            }

            allStopTime.nextStopTime = (i == listSize - 1) ? null : stopTimes.get(i + 1);
            if (i == listSize - 1) {
                allStopTime.isEnd = true;
            }
        }
        return stopTimes;
    }

    public static String getFpKey(String fpId, IStopTime stopTime) {
        // Builds fpId-no-teleCode joined with hyphens; two stops share a key only when both
        // sequence number and telecode match.
        return fpId + "-" + stopTime.getNo() + "-" + stopTime.getTeleCode();
    }

    public static IStopTime getStopTimeByCode(String station_telecode, List<IStopTime> stopTimeList) {
        // Returns the first stop, in list order, whose telecode equals the argument, or null if
        // none does; a null list throws.
        IStopTime myStopTime;
        for (int i = 0; i < stopTimeList.size(); i++) {
            myStopTime = stopTimeList.get(i);
            if (myStopTime.getTeleCode().equals(station_telecode)) {
                return myStopTime;
            }
        }
        return null;
    }

    public static IStopTime getStopTimeByName(String station_name, List<IStopTime> stopTimeList) {
        // Same search by station name; when names repeat, the first match wins.
        IStopTime myStopTime;
        for (int i = 0; i < stopTimeList.size(); i++) {
            myStopTime = stopTimeList.get(i);
            if (myStopTime.getName().equals(station_name)) {
                return myStopTime;
            }
        }
        return null;
    }

    /**
     * 获取最大天数
     */
    public static int getMaxdayDiff(List<IStopTime> stopTimeList) {
        // Takes the last stop's dayDiff as the maximum. A null list gives 0, but the list must not
        // be empty.
        if (stopTimeList != null) {
            IStopTime myStopTime;
            myStopTime = stopTimeList.get(stopTimeList.size() - 1);
            return Integer.valueOf(myStopTime.getDayDiff());
        }
        return 0;
    }

    public static String getNameByTelecode(String telecode, List<IStopTime> stopTimeList) {
        // Returns the name of the first stop with this telecode; a null list and no match both
        // give the empty string.
        if (stopTimeList == null) {
            return "";
        }
        IStopTime myStopTime;
        for (int i = 0; i < stopTimeList.size(); i++) {
            myStopTime = stopTimeList.get(i);
            if (myStopTime.getTeleCode().equals(telecode)) {
                return myStopTime.getName();
            }
        }
        return "";
    }

    public static String getTelecodeByName(String name, List<IStopTime> stopTimeList) {
        // Reverse of getNameByTelecode, with the same empty-string results.
        if (stopTimeList == null) {
            return "";
        }
        IStopTime myStopTime;
        for (int i = 0; i < stopTimeList.size(); i++) {
            myStopTime = stopTimeList.get(i);
            if (myStopTime.getName().equals(name)) {
                return myStopTime.getTeleCode();
            }
        }
        return "";
    }

    public static String getNameByNo(String no, List<IStopTime> stopTimeList) {
        // Compares sequence numbers as strings, so 3 and 03 are different keys.
        if (stopTimeList == null) {
            return "";
        }
        IStopTime myStopTime;
        for (int i = 0; i < stopTimeList.size(); i++) {
            myStopTime = stopTimeList.get(i);
            if (myStopTime.getNo().equals(no)) {
                return myStopTime.getName();
            }
        }
        return "";
    }

    public static List<String> getNameList(String startStationName, List<IStopTime> stopTimeList) {
        // Collects the names of stops strictly after startStationName: for stops A, B, C and start
        // B the result is [C]. An empty start name returns every name, and a name not in the list
        // returns an empty list.
        List<String> nameList = new ArrayList();
        if (stopTimeList == null) {
            return nameList;
        }
        IStopTime myStopTime;
        boolean isPass = ("".equals(startStationName)) ? true : false;
        for (int i = 0; i < stopTimeList.size(); i++) {
            myStopTime = stopTimeList.get(i);
            if (isPass) {
                nameList.add(myStopTime.getName());
            } else if (myStopTime.getName().equals(startStationName)) {
                isPass = true;
            }
        }
        return nameList;
    }

    public static String getTrainDateByName(String startDate, String station_name, List<IStopTime> stopTimeList) {
        // Returns the date at the first stop with this name as yyyy-MM-dd, adding that stop's
        // dayDiff to startDate. An eight-character startDate is split 4-2-2 with dashes, and a
        // ten-character one is used as given. Any other length, null, empty or unparseable input
        // gives the empty string. An unknown station or a null list adds zero days.
        int trainDate = 0;
        if (stopTimeList != null) {
            IStopTime myStopTime;
            for (int i = 0; i < stopTimeList.size(); i++) {
                myStopTime = stopTimeList.get(i);
                if (myStopTime.getName().equals(station_name)) {
                    trainDate = Integer.valueOf(myStopTime.getDayDiff());
                    break;
                }
            }
        }
        if (startDate == null || startDate.equals("")) {
            return "";
        }
        String start_gd = "";
        if (startDate.length() == 8) {
            start_gd = startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8);
        }
        if (startDate.length() == 10) {
            start_gd = startDate;
        }
        if (start_gd.length() != 10) {
            return "";
        }

        long l = 0;
        synchronized (SDF) {
            try {
                l = SDF.parse(start_gd).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
            return SDF.format(new Date(l + trainDate * 86400000));
        }
    }

    public static List<String> getTrainDateList(String startDate, List<IStopTime> stopTimeList) {
        // Lists one yyyy-MM-dd date per day from startDate through the last stop's dayDiff
        // inclusive, so dayDiff 2 yields three dates. Input checks match getTrainDateByName, and a
        // failure returns an empty list.
        int trainDate = 0;
        if (stopTimeList != null) {
            IStopTime myStopTime;
            myStopTime = stopTimeList.get(stopTimeList.size() - 1);
            trainDate = Integer.valueOf(myStopTime.getDayDiff()).intValue();
        }
        List<String> dateList = new ArrayList<>();
        if (startDate == null || startDate.equals("")) {
            return dateList;
        }
        String start_gd = "";
        if (startDate.length() == 8) {
            start_gd = startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8);
        }
        if (startDate.length() == 10) {
            start_gd = startDate;
        }
        if (start_gd.length() != 10) {
            return dateList;
        }
        long l = 0;
        synchronized (SDF) {
            for (int i = 0; i <= trainDate; i++) {
                try {
                    l = SDF.parse(start_gd).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                    return dateList;
                }
                dateList.add(SDF.format(new Date(l + i * 86400000)));
            }
        }
        return dateList;
    }

    public static boolean isTrainNo(String trainNo, List<IStopTime> stopTimeList) {
        // Tests only the first stop's train number, as a substring match, so the list must be
        // non-empty and the argument need not be the whole number.
        if (stopTimeList == null) {
            return false;
        }
        stopTimeList.get(0).getTrainNo().contains(trainNo);
        if (stopTimeList.get(0).getTrainNo().contains(trainNo)) {
            return true;
        }
        return false;
    }

    public static IStopTime nextStopTime(String nowTelecode, List<IStopTime> stopTimeList) {
        // Finds the stop after the first one with this telecode by list position, without using
        // the links set by setPointStopTime. The loop never reaches the final stop, so a match
        // only there yields null, as do lists shorter than two.
        if (stopTimeList == null || stopTimeList.size() < 2) {
            return null;
        }
        for (int i = 0; i < stopTimeList.size() - 1; i++) {
            IStopTime iStopTime = stopTimeList.get(i);
            if (iStopTime.getTeleCode().equals(nowTelecode)) {
                return stopTimeList.get(i + 1);
            }
        }
        return null;
    }

    public static IStopTime topStopTime(String nowTelecode, List<IStopTime> stopTimeList) {
        // Mirror of the positional next-stop search: the loop starts at the second element, so a
        // match only on the first stop yields null.
        if (stopTimeList == null || stopTimeList.size() < 2) {
            return null;
        }
        for (int i = 1; i < stopTimeList.size(); i++) {
            IStopTime iStopTime = stopTimeList.get(i);
            if (iStopTime.getTeleCode().equals(nowTelecode)) {
                return stopTimeList.get(i - 1);
            }
        }
        return null;
    }

    /**
     * The constructor is package-private, so code in other packages gets placeholder stops through
     * DEFAULT or newStopTime.
     */
    public static class Builder {
        /**
         * These two defaults are the markers isDefault checks; changing them changes what counts
         * as a placeholder.
         */
        private String trainNo = "虚拟车次W000";
        private String startDate = "19700101";

        Builder() {
        }

        public Builder setTrainNo(String trainNo) {
            this.trainNo = trainNo;
            return this;
        }

        public Builder setStartDate(String startDate) {
            this.startDate = startDate;
            return this;
        }

        public IStopTime build() {
            // Every built stop has sequence 0, telecode 000, times 0000 and dayDiff 0, so its run
            // date is the start date as given.
            return new StopTime(startDate, trainNo, "0", "空停靠", "000", "0000", "0000", 0);
        }
    }

    /**
     * 根据输入站比较到达顺序
     * 小于0，类外站点靠后
     * 等于0，等同
     * 大于0，类外站点靠前
     */
    public static int compare(IStopTime param, IStopTime stopTime) {
        // Example: param no 3 against stopTime no 5 gives 1, and the reverse gives -1. A sequence
        // number that is not a decimal integer throws NumberFormatException.
        if (param == null || stopTime == null) {
            throw new RpcException("停靠站参数不能为空");
        }
        int paramSeq = Integer.valueOf(param.getNo());
        int stopTimeSeq = Integer.valueOf(stopTime.getNo());
        return paramSeq == stopTimeSeq ? 0 : (paramSeq < stopTimeSeq ? 1 : -1);
    }
}
