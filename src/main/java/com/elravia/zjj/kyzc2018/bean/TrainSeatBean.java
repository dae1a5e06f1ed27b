/*
 * Holds one seat of a train on a given run date: coach, seat number and seat type, plus the flags
 * isCheck and isCustom and a Long id. Either getTrainSeatBean overload fills the seat fields of
 * this object in place and returns it; neither changes id, isCheck or isCustom.
 */
package com.elravia.zjj.kyzc2018.bean;

import com.rallelin.zcapi.model.TrainSeat;

@SuppressWarnings("all")
public class TrainSeatBean {
    private Long id;

    /** 车厢号 **/
    private String coachNo;

    /** 座位号 **/
    private String seatNo;

    /** 座位等级 **/
    private String seatType;

    /**车次开行日 **/
    private String startTraindate;

    /** 车次号 **/
    private String trainNo;

    /** 是否已经验票 **/
    private boolean isCheck;

    /** 是否是自定义座位 **/
    private boolean isCustom;

    public TrainSeatBean(Long id, String coachNo, String seatNo, String seatType, String startTraindate, String trainNo, boolean isCheck, boolean isCustom) {
        this.id = id;
        this.coachNo = coachNo;
        this.seatNo = seatNo;
        this.seatType = seatType;
        this.startTraindate = startTraindate;
        this.trainNo = trainNo;
        this.isCheck = isCheck;
        this.isCustom = isCustom;
    }

    public TrainSeatBean() {}

    /**
     * isCheck/setCheck and getIsCheck/setIsCheck read and write the same field.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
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

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getStartTraindate() {
        return startTraindate;
    }

    public void setStartTraindate(String startTraindate) {
        this.startTraindate = startTraindate;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    /**
     * strs must hold at least three entries, read as coach, seat and type, or indexing throws; an
     * empty entry leaves that field as it was, so for {"05", "", "1"} the coach becomes 05, the
     * seat keeps its old value (null on a fresh bean) and the type becomes 1. A null entry throws
     * NullPointerException.
     */
    public TrainSeatBean getTrainSeatBean(String[] strs, String trainNo , String startTraindate) {
        this.setTrainNo(trainNo);
        this.setStartTraindate(startTraindate);
        if (strs[0].length() > 0) {
            this.setCoachNo(strs[0]);
        }
        if (strs[1].length() > 0) {
            this.setSeatNo(strs[1]);
        }
        if (strs[2].length() > 0) {
            this.setSeatType(strs[2]);
        }
        return this;
    }

    /**
     * Unlike the array version, copies coach, seat and type unconditionally, so empty or null
     * values from the model overwrite existing ones.
     */
    public TrainSeatBean getTrainSeatBean(TrainSeat seat , String trainNo , String startTraindate) {
        this.setTrainNo(trainNo);
        this.setStartTraindate(startTraindate);
        this.setCoachNo(seat.getCoacheNo());
        this.setSeatNo(seat.getSeatNo());
        this.setSeatType(seat.getSeatType());
        return this;
    }

    /**
     * Defaults to false, like isCheck, until set.
     */
    public boolean getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(boolean custom) {
        isCustom = custom;
    }
}
