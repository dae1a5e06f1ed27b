package com.talnolia.toa.trainoffice2.entity;

public class YingJiCommonEntity {
    private String title;
    private String code;
    private int res;

    public YingJiCommonEntity(String title, String code, int res) {
        this.title = title;
        this.code = code;
        this.res = res;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
