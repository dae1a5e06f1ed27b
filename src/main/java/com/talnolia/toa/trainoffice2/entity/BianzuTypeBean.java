package com.talnolia.toa.trainoffice2.entity;

public class BianzuTypeBean {
    private String date;
    private String train;
    private String BianZhuName;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public String getBianZhuName() {
        return BianZhuName;
    }

    public void setBianZhuName(String BianZhuName) {
        this.BianZhuName = BianZhuName;
    }
}
