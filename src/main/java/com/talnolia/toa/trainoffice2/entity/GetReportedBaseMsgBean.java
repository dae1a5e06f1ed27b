package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

public class GetReportedBaseMsgBean {
    private String result;
    private List<TrainMansBean> trainMans;
    private String zc_cishu;
    private String wuc_cishu;
    private String wanc_cishu;
    private String night_cishu;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<TrainMansBean> getTrainMans() {
        return trainMans;
    }

    public void setTrainMans(List<TrainMansBean> trainMans) {
        this.trainMans = trainMans;
    }

    public String getZc_cishu() {
        return zc_cishu;
    }

    public void setZc_cishu(String zc_cishu) {
        this.zc_cishu = zc_cishu;
    }

    public String getWuc_cishu() {
        return wuc_cishu;
    }

    public void setWuc_cishu(String wuc_cishu) {
        this.wuc_cishu = wuc_cishu;
    }

    public String getWanc_cishu() {
        return wanc_cishu;
    }

    public void setWanc_cishu(String wanc_cishu) {
        this.wanc_cishu = wanc_cishu;
    }

    public String getNight_cishu() {
        return night_cishu;
    }

    public void setNight_cishu(String night_cishu) {
        this.night_cishu = night_cishu;
    }
}
