/*
 * Holds the coach number passed at construction; the setter can replace it later, and null is
 * accepted.
 */
package com.elravia.zjj.kyzc2018.event;

/** 刷新座位数量
 * */
public class EventRefreshSeatCount {
    private String coachNo;

    public EventRefreshSeatCount(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }
}
