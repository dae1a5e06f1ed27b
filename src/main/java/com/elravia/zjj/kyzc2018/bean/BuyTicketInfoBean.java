package com.elravia.zjj.kyzc2018.bean;

/**
 * 购票查询返回的一张车票
 */
public class BuyTicketInfoBean {

    private String train_date;
    private String train_code;
    private String coach_no;
    private String seat_no;
    private String seat_type;
    private String ticket_type;
    private String from_telecode;
    private String to_telecode;

    public String getTrain_date() {
        return train_date;
    }

    public void setTrain_date(String train_date) {
        this.train_date = train_date;
    }

    public String getTrain_code() {
        return train_code;
    }

    public void setTrain_code(String train_code) {
        this.train_code = train_code;
    }

    public String getCoach_no() {
        return coach_no;
    }

    public void setCoach_no(String coach_no) {
        this.coach_no = coach_no;
    }

    public String getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(String seat_no) {
        this.seat_no = seat_no;
    }

    public String getSeat_type() {
        return seat_type;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getFrom_telecode() {
        return from_telecode;
    }

    public void setFrom_telecode(String from_telecode) {
        this.from_telecode = from_telecode;
    }

    public String getTo_telecode() {
        return to_telecode;
    }

    public void setTo_telecode(String to_telecode) {
        this.to_telecode = to_telecode;
    }

}
