package com.talnolia.toa.trainoffice2.entity;

public class SendBackBean {
    private String result;
    private String list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
