/*
 * A record for one stop of a train on a given start date, filled from a seven-element string array
 * or from an InterfaceParam.IStopTime value by the two getStopTimeBean overloads. Both overloads
 * write into the current object, take the start date and train code from their arguments, reset
 * adjustTime to 0 and return this, so an empty instance can be filled in one call. They differ on
 * missing values: the array form skips empty entries, while the parameter form copies every value
 * as returned.
 */
package com.elravia.zjj.kyzc2018.bean;

import com.rallelin.zcrpc.task.param.InterfaceParam;

public class StopTimeBean {
    /**
     * Neither getStopTimeBean overload sets id, so it keeps its prior value, which is null on a
     * new instance.
     */
    private Long id;

    /**
     * Fields are protected so subclasses can read and write them directly, bypassing the setters.
     */
    protected String startTraindate; //开车日
    protected String trainNo; //车底编码
    protected String trainCode; //车次
    protected String stationNo; //停站顺序号
    protected String stationName; //站名
    protected String stationCode; //车站代码

    protected String arriveTime; //到达时间
    protected String startTime; //出发时间

    protected String dayDifference; //相对发送时间
    /**
     * adjustTime is an int, so it is 0 on a new instance, and both getStopTimeBean overloads also
     * force it to 0.
     */
    protected int adjustTime; //调整时间

    public StopTimeBean(Long id, String startTraindate, String trainNo, String trainCode, String stationNo, String stationName, String stationCode, String arriveTime, String startTime, String dayDifference, int adjustTime) {
        this.id = id;
        this.startTraindate = startTraindate;
        this.trainNo = trainNo;
        this.trainCode = trainCode;
        this.stationNo = stationNo;
        this.stationName = stationName;
        this.stationCode = stationCode;
        this.arriveTime = arriveTime;
        this.startTime = startTime;
        this.dayDifference = dayDifference;
        this.adjustTime = adjustTime;
    }

    public StopTimeBean() {
    }

    /**
     * 开车日
     * @return
     */
    public String getStartTraindate() {
        return startTraindate;
    }

    public void setStartTraindate(String startTraindate) {
        this.startTraindate = startTraindate;
    }

    /**
     * 车底编码
     * @return
     */
    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    /**
     * 停站顺序号
     * @return
     */
    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    /**
     * 站名
     * @return
     */
    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * 车站代码
     * @return
     */
    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    /**
     * 到达时间
     * @return
     */
    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    /**
     * 出发时间
     * @return
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 相对发车时间
     * @return
     */
    public String getDayDifference() {
        return dayDifference;
    }

    public void setDayDifference(String dayDifference) {
        this.dayDifference = dayDifference;
    }

    /**
     * id系统生成
     * @return
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAdjustTime() {
        return adjustTime;
    }

    public void setAdjustTime(int adjustTime) {
        this.adjustTime = adjustTime;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    /**
     * Reads contents by index: 0 trainNo, 1 stationNo, 2 stationName, 3 stationCode, 4 arriveTime,
     * 5 startTime, 6 dayDifference. The array needs at least seven elements with no null among
     * them, or an exception is thrown. Entries are stored exactly as given, spaces included, and
     * an empty entry leaves its field unchanged.
     */
    public StopTimeBean getStopTimeBean(String[] contents,String traindate,String trainCode) {
        setStartTraindate(traindate);
        setTrainCode(trainCode);
        setAdjustTime(0);
        if(contents[0].length()>0){
            setTrainNo(contents[0]);
        }
        if(contents[1].length()>0){
            setStationNo(contents[1]);
        }
        if(contents[2].length()>0){
            setStationName(contents[2]);
        }
        if(contents[3].length()>0){
            setStationCode(contents[3]);
        }
        if(contents[4].length()>0){
            setArriveTime(contents[4]);
        }
        if(contents[5].length()>0){
            setStartTime(contents[5]);
        }
        if(contents[6].length()>0){
            setDayDifference(contents[6]);
        }

        return this;
    }


    /**
     * Copies every field from parameters without any empty check, so a null returned by a getter
     * overwrites the field with null.
     */
    public StopTimeBean getStopTimeBean(InterfaceParam.IStopTime parameters,String traindate,String trainCode) {
        setStartTraindate(traindate);
        setTrainCode(trainCode);
        setAdjustTime(0);
        setTrainNo(parameters.getTrainNo());
        setStationNo(parameters.getNo());
        setStationName(parameters.getName());
        setStationCode(parameters.getTeleCode());
        setArriveTime(parameters.getArriveT());
        setStartTime(parameters.getStartT());
        // Concatenating an empty string turns getDayDiff's result into text, so a value of 1
        // becomes "1" and a null reference becomes "null".
        setDayDifference(parameters.getDayDiff()+"");
        return this;
    }

    @Override
    public String toString() {
        return "StopTimeBean{" +
                "id=" + id +
                ", startTraindate='" + startTraindate + '\'' +
                ", trainNo='" + trainNo + '\'' +
                ", trainCode='" + trainCode + '\'' +
                ", stationNo='" + stationNo + '\'' +
                ", stationName='" + stationName + '\'' +
                ", stationCode='" + stationCode + '\'' +
                ", arriveTime='" + arriveTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", dayDifference='" + dayDifference + '\'' +
                ", adjustTime=" + adjustTime +
                '}';
    }
}
