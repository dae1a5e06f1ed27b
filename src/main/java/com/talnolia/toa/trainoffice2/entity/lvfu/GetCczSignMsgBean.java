package com.talnolia.toa.trainoffice2.entity.lvfu;

public class GetCczSignMsgBean {
    private String result;
    private String startTrain;
    private String endTrain;
    private String startTime;
    private String endTime;
    private String canyingsr;
    private String shangpin;
    private String canliao;
    private String fanhe;
    private String e_json;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStartTrain() {
        return startTrain;
    }

    public void setStartTrain(String startTrain) {
        this.startTrain = startTrain;
    }

    public String getEndTrain() {
        return endTrain;
    }

    public void setEndTrain(String endTrain) {
        this.endTrain = endTrain;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCanyingsr() {
        return canyingsr;
    }

    public void setCanyingsr(String canyingsr) {
        this.canyingsr = canyingsr;
    }

    public String getShangpin() {
        return shangpin;
    }

    public void setShangpin(String shangpin) {
        this.shangpin = shangpin;
    }

    public String getCanliao() {
        return canliao;
    }

    public void setCanliao(String canliao) {
        this.canliao = canliao;
    }

    public String getFanhe() {
        return fanhe;
    }

    public void setFanhe(String fanhe) {
        this.fanhe = fanhe;
    }

    public String getE_json() {
        return e_json;
    }

    public void setE_json(String e_json) {
        this.e_json = e_json;
    }
}
