package com.talnolia.toa.trainoffice2.entity;

public class DangzhibuEntity {
    private String name;
    private String position;
    private String D_zhiwei;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getD_zhiwei() {
        return D_zhiwei;
    }

    public void setD_zhiwei(String D_zhiwei) {
        this.D_zhiwei = D_zhiwei;
    }
}
