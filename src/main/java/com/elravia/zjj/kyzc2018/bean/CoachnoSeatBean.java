/*
 * Pairs a coach number with a seat type as two plain strings, both null until their setters are
 * called.
 */
package com.elravia.zjj.kyzc2018.bean;

public class CoachnoSeatBean {
    private String coachno;
    private String seattype;

    public String getCoachno() {
        return coachno;
    }

    public void setCoachno(String coachno) {
        this.coachno = coachno;
    }

    public String getSeattype() {
        return seattype;
    }

    public void setSeattype(String seattype) {
        this.seattype = seattype;
    }
}
