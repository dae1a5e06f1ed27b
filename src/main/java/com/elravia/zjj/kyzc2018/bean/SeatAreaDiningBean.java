/*
 * Holds the same fifteen seat restriction fields as SeatAreaBean, in the same order, as a separate
 * type for dining-car restrictions. It has an all-args constructor, a no-arg constructor and plain
 * accessors. Unlike SeatAreaBean, it has no methods that fill it from input and no toString
 * override, so every value enters through the constructor or a setter and is stored unchanged.
 */
package com.elravia.zjj.kyzc2018.bean;

/**
 * 餐饮车 座席限制信息
 */
public class SeatAreaDiningBean {
    /**
     * Boxed Long, null until it is set through the constructor or setId.
     */
    private Long id;
    private String boardStation;
    private String arriveStation;
    private String limitStation;
    private String coachNo;
    private String seatNo;
    private String seatType;
    private String ticketType;
    private String flag;         //仅采集端座席限制文件中有此字段,告之采集端可售座席时使用，无flag标识和0表示可售，-1表示不可售，3表示使用。
    private String startTraindate;
    private String trainNo;
    private String fileStationNo;
    private String fileStationTelecode;
    private String gmNo;//国码
    private String noteInfo;


    /**
     * Assigns all fifteen fields in declaration order, the same parameter order as the
     * SeatAreaBean constructor. Passing one SeatAreaBean's getters in that sequence therefore
     * copies a row into this type.
     */
    public SeatAreaDiningBean(Long id, String boardStation, String arriveStation, String limitStation, String coachNo, String seatNo, String seatType, String ticketType, String flag, String startTraindate, String trainNo, String fileStationNo, String fileStationTelecode, String gmNo, String noteInfo) {
        this.id = id;
        this.boardStation = boardStation;
        this.arriveStation = arriveStation;
        this.limitStation = limitStation;
        this.coachNo = coachNo;
        this.seatNo = seatNo;
        this.seatType = seatType;
        this.ticketType = ticketType;
        this.flag = flag;
        this.startTraindate = startTraindate;
        this.trainNo = trainNo;
        this.fileStationNo = fileStationNo;
        this.fileStationTelecode = fileStationTelecode;
        this.gmNo = gmNo;
        this.noteInfo = noteInfo;
    }

    /**
     * Leaves every field null; no defaults are set, such as the "00" station number that
     * SeatAreaBean's string filler applies.
     */
    public SeatAreaDiningBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getLimitStation() {
        return limitStation;
    }

    public void setLimitStation(String limitStation) {
        this.limitStation = limitStation;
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

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Accepts any string; the flag values described on the field are not checked.
     */
    public void setFlag(String flag) {
        this.flag = flag;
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

    public String getFileStationNo() {
        return fileStationNo;
    }

    public void setFileStationNo(String fileStationNo) {
        this.fileStationNo = fileStationNo;
    }

    public String getFileStationTelecode() {
        return fileStationTelecode;
    }

    public void setFileStationTelecode(String fileStationTelecode) {
        this.fileStationTelecode = fileStationTelecode;
    }

    public String getGmNo() {
        return gmNo;
    }

    public void setGmNo(String gmNo) {
        this.gmNo = gmNo;
    }

    public String getNoteInfo() {
        return noteInfo;
    }

    public void setNoteInfo(String noteInfo) {
        this.noteInfo = noteInfo;
    }
}
