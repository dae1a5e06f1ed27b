package com.talnolia.toa.trainoffice2.entity;

public class EntityTrainTime {
    private String station_order;
    private String station_name;
    private String arrive_time;
    private String start_time;
    private String timestay;

    public String getStation_order() {
        return station_order;
    }

    public void setStation_order(String station_order) {
        this.station_order = station_order;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTimestay() {
        return timestay;
    }

    public void setTimestay(String timestay) {
        this.timestay = timestay;
    }
}
