/*
 * Holds the seat a passenger has on a connecting (中转) leg: the transfer stop's station, train and
 * departure time, plus coach, seat, seat type and the board and arrive stations. It is a mutable
 * holder with only the default constructor, getters and setters, and no equality or serialization
 * support.
 */
package com.elravia.zjj.kyzc2018.bean;

public class UpCount {
    private String relay_to_startTime;          //中转到站离站时间
    private String relay_to_trainCode;          //中转到站车次
    private String relay_to_station;            //中转到站站名
    private String coachNo;                     //车厢号
    private String seatNo;                      //座位号
    private String seatTypeCode;                //座位类型编码
    private String boardStation;                //上车站
    private String arriveStation;               //到站

    /**
     * The accessor names keep the fields' underscores, so under JavaBeans naming the properties
     * are relay_to_startTime, relay_to_trainCode and relay_to_station, not camelCase forms.
     */
    public String getRelay_to_startTime() {
        return relay_to_startTime;
    }

    public void setRelay_to_startTime(String relay_to_startTime) {
        this.relay_to_startTime = relay_to_startTime;
    }

    public String getRelay_to_trainCode() {
        return relay_to_trainCode;
    }

    public void setRelay_to_trainCode(String relay_to_trainCode) {
        this.relay_to_trainCode = relay_to_trainCode;
    }

    public String getSeatTypeCode() {
        return seatTypeCode;
    }

    public void setSeatTypeCode(String seatTypeCode) {
        this.seatTypeCode = seatTypeCode;
    }

    public String getRelay_to_station() {
        return relay_to_station;
    }

    public void setRelay_to_station(String relay_to_station) {
        this.relay_to_station = relay_to_station;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getBoardStation() {
        return boardStation;
    }

    public void setBoardStation(String boardStation) {
        this.boardStation = boardStation;
    }

    public String getArriveStation() {
        return arriveStation;
    }

    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }
}
