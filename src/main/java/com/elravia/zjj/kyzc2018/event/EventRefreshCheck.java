/*
 * Wraps a single coach number string; the constructor and setter accept any value, including null.
 */
package com.elravia.zjj.kyzc2018.event;

public class EventRefreshCheck {
    private String coachNo;

    public EventRefreshCheck(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }
}
