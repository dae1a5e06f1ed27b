package com.elravia.zjj.kyzc2018.domain;

/**
 * 位置详情中的一个停站：站名、到达、出发时间
 */
public class LittleStopTime {

    private String station;
    private String start_time;
    private String end_time;

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

}
