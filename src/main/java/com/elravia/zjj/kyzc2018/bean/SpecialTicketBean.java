package com.elravia.zjj.kyzc2018.bean;

/**
 * 特殊票种表格中的一行，tourFeedBack 为旅游团体票核验反馈（1 已反馈）
 */
public class SpecialTicketBean {

    private String coachNo;
    private String seatNo;
    private String seatType;
    private String ticketType;
    private String boardStation;
    private String arriveStation;
    private String tourFeedBack;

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

    public String getTourFeedBack() {
        return tourFeedBack;
    }

    public void setTourFeedBack(String tourFeedBack) {
        this.tourFeedBack = tourFeedBack;
    }

}
