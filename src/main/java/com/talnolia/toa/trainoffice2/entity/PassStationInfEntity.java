package com.talnolia.toa.trainoffice2.entity;

public class PassStationInfEntity {
    private String station_name;
    private String station_id;
    private String S_time;
    private String E_time;
    private String date;
    private String checi;

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public String getS_time() {
        return S_time;
    }

    public void setS_time(String S_time) {
        this.S_time = S_time;
    }

    public String getE_time() {
        return E_time;
    }

    public void setE_time(String E_time) {
        this.E_time = E_time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCheci() {
        return checi;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }
}
