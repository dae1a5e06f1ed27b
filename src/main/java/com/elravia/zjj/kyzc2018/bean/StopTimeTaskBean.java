/*
 * A record for one train stop task that carries sync and status flags alongside the stop fields
 * and builds request strings for querying that stop page by page. The three query builders use
 * only startTraindate, trainCode and stationCode from the object, plus the page number and row
 * count passed in; the other fields are plain data. queryString and queryRFString produce a query=
 * parameter holding JSON-shaped text. queryStringDB produces a tab-separated line ending with
 * ZcPsrUtils.PSR_OPERATER_MSG.
 */
package com.elravia.zjj.kyzc2018.bean;

import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;

public class StopTimeTaskBean {
    private Long id;
    private String trainNo;   //车底编号
    private String trainCode;   //车次
    private String stationNo;    //停站序号
    private String stationName;   //车站名称
    private String startTraindate;   //开行日期
    private String stationCode;      //车站编号
    private String arriveTime;       //到达时间
    private String startTime;        //开车时间
    private String dayDifference;    //相对发送时间
    /*标志位*/
    private String Flag;             //同步标志：0未同步 1已同步 时刻表扩展基础表对应字段
    /*时刻表扩展表id*/
    private Long StopTimeId;

    /**
     * These three codes are strings and are never checked; the values listed beside them are not
     * enforced.
     */
    private String isVipInfo;//0正常1无座2正晚点
    private String isBreakFaith;//0失效 1有效
    private String RealNameFlag;//是否启用实名制验证

    /**
     * Builds the text by plain concatenation without escaping, so a null field appears as null
     * inside quotes and coachNo is always empty. For example, pageNo 2 and rowsNum 100 end the
     * text with "pageNo":2,"rowsNum":100 }, with the numbers unquoted.
     */
    public String queryString(int pageNo, int rowsNum){
        return "query={\"startDate\":\""+startTraindate+"\",\"trainCode\":\""+trainCode+"\",\"stationCode\":\""+stationCode
                +"\",\"coachNo\":\"\" ,\"returnDataType\":\"txt\",\"pageNo\":"+pageNo+",\"rowsNum\":"+rowsNum+" }";
    }
    /**
     * Uses the same values as queryString, except that the coachNo key is written with a space on
     * each side inside its quotes and extra spaces sit before some commas, so the two outputs
     * differ as text.
     */
    public String queryRFString(int pageNo, int rowsNum){
        return "query={\"startDate\":\""+startTraindate+"\",\"trainCode\":\""+trainCode+"\",\"stationCode\":\""+stationCode
                +"\",\" coachNo \":\"\" " +
                ",\"returnDataType\":\"txt\" " +
                ",\"pageNo\":"+pageNo+",\"rowsNum\":"+rowsNum+" }";
    }
    /**
     * Produces a tab-separated line read by position: "3", four tabs, trainCode, two tabs,
     * stationCode, three tabs, startTraindate, four tabs, pageNo, one tab, rowsNum, one tab and
     * PSR_OPERATER_MSG. Runs of tabs stand for empty fields, so changing any tab count shifts
     * every later field.
     */
    public String queryStringDB(int pageNo, int rowsNum){
        return "3"+"\t\t\t\t"+ trainCode+"\t\t"+ stationCode+"\t\t\t" +startTraindate+"\t\t\t\t" +
                pageNo+"\t" +rowsNum +"\t"+ ZcPsrUtils.PSR_OPERATER_MSG;
    }

    public StopTimeTaskBean(Long id, String trainNo, String trainCode, String stationNo, String stationName, String startTraindate, String stationCode, String arriveTime, String startTime, String dayDifference, String flag, Long stopTimeId,String isVipInfo,String isBreakFaith,String realNameFlag) {
        this.id = id;
        this.trainNo = trainNo;
        this.trainCode = trainCode;
        this.stationNo = stationNo;
        this.stationName = stationName;
        this.startTraindate = startTraindate;
        this.stationCode = stationCode;
        this.arriveTime = arriveTime;
        this.startTime = startTime;
        this.dayDifference = dayDifference;
        // Flag, StopTimeId and RealNameFlag differ from their parameters only by letter case, so
        // they are assigned without this.
        Flag = flag;
        StopTimeId = stopTimeId;
        this.isVipInfo=isVipInfo;
        this.isBreakFaith=isBreakFaith;
        this.RealNameFlag=realNameFlag;
    }

    public StopTimeTaskBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStartTraindate() {
        return startTraindate;
    }

    public void setStartTraindate(String startTraindate) {
        this.startTraindate = startTraindate;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public Long getStopTimeId() {
        return StopTimeId;
    }

    public void setStopTimeId(Long stopTimeId) {
        StopTimeId = stopTimeId;
    }

    public String getDayDifference() {
        return dayDifference;
    }

    public void setDayDifference(String dayDifference) {
        this.dayDifference = dayDifference;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getIsVipInfo() {
        return isVipInfo;
    }

    public void setIsVipInfo(String isVipInfo) {
        this.isVipInfo = isVipInfo;
    }

    public String getIsBreakFaith() {
        return isBreakFaith;
    }

    public void setIsBreakFaith(String isBreakFaith) {
        this.isBreakFaith = isBreakFaith;
    }

    public String getRealNameFlag() {
        return RealNameFlag;
    }

    public void setRealNameFlag(String realNameFlag) {
        RealNameFlag = realNameFlag;
    }

    @Override
    public String toString() {
        // Lists every field, including the capitalised ones under their own field names.
        return "StopTimeTaskBean{" +
                "id=" + id +
                ", trainNo='" + trainNo + '\'' +
                ", trainCode='" + trainCode + '\'' +
                ", stationNo='" + stationNo + '\'' +
                ", stationName='" + stationName + '\'' +
                ", startTraindate='" + startTraindate + '\'' +
                ", stationCode='" + stationCode + '\'' +
                ", arriveTime='" + arriveTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", dayDifference='" + dayDifference + '\'' +
                ", Flag='" + Flag + '\'' +
                ", StopTimeId=" + StopTimeId +
                ", isVipInfo='" + isVipInfo + '\'' +
                ", isBreakFaith='" + isBreakFaith + '\'' +
                ", RealNameFlag='" + RealNameFlag + '\'' +
                '}';
    }
}
