/*
 * Carries one coach number string, given to the constructor, replaceable by the setter, and
 * returned unchanged.
 */
package com.elravia.zjj.kyzc2018.event;

public class EventRefresh {
    private String coachNo;

    public EventRefresh(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }
}
