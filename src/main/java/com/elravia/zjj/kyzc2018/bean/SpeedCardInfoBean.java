/*
 * A mutable holder for one record of station codes, card fields, entry and exit gate time, window
 * and state, and the train date, train code, coach, seat and ticket type. Every field is a string,
 * including the times and the table id. Each getter and setter only returns or replaces its field,
 * without parsing or checking, and all fields start as null.
 */
package com.elravia.zjj.kyzc2018.bean;

public class SpeedCardInfoBean {
    /**
     * flag has no fixed set of values here; it is returned exactly as last set.
     */
    private String flag;          //标识
    private String fromTelecode;  //起始站代码
    private String toTelecode;    //终到站代码

    /**
     * The table id is kept as text rather than a number, so callers must convert it themselves for
     * arithmetic or numeric ordering.
     */
    private String id;           //数据表id
    /**
     * cpn, csn and cardType have no rule in this class and pass through unchanged.
     */
    private String cpn;
    private String csn;
    private String cardType;
    /**
     * Gate times are stored as given; no time format is parsed or enforced, so an empty or
     * malformed value is kept unchanged.
     */
    private String ingateTime;         //进站时间
    private String ingateWindowNo;     //进口信息
    private String ingateState;        //进站闸机状况
    private String outgateTime;        //出站时间
    private String outgateWindowNo;    //出口信息
    private String outgateState;       //出站闸机状况
    private String trainDate;         //发车日期
    private String trainCode;         //车次
    private String coachNo;           //车厢
    private String seatNo;            //座位
    /**
     * The listed codes 0, 1 and 2 are not enforced; setTicketType accepts any string, including
     * null.
     */
    private String ticketType;         //0成人票1学生票 2残军票

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFromTelecode() {
        return fromTelecode;
    }

    public void setFromTelecode(String fromTelecode) {
        this.fromTelecode = fromTelecode;
    }

    public String getToTelecode() {
        return toTelecode;
    }

    public void setToTelecode(String toTelecode) {
        this.toTelecode = toTelecode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCpn() {
        return cpn;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public String getCsn() {
        return csn;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getIngateTime() {
        return ingateTime;
    }

    public void setIngateTime(String ingateTime) {
        this.ingateTime = ingateTime;
    }

    public String getIngateWindowNo() {
        return ingateWindowNo;
    }

    public void setIngateWindowNo(String ingateWindowNo) {
        this.ingateWindowNo = ingateWindowNo;
    }

    public String getIngateState() {
        return ingateState;
    }

    public void setIngateState(String ingateState) {
        this.ingateState = ingateState;
    }

    public String getOutgateTime() {
        return outgateTime;
    }

    public void setOutgateTime(String outgateTime) {
        this.outgateTime = outgateTime;
    }

    public String getOutgateWindowNo() {
        return outgateWindowNo;
    }

    public void setOutgateWindowNo(String outgateWindowNo) {
        this.outgateWindowNo = outgateWindowNo;
    }

    public String getOutgateState() {
        return outgateState;
    }

    public void setOutgateState(String outgateState) {
        this.outgateState = outgateState;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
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

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }
}
