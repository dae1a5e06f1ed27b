package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

public class JiaoLuBanZuItemEntity {
    private String date;
    private int id;
    private List<JiaoLuPlanBanzuEntity> list;
    private String string;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<JiaoLuPlanBanzuEntity> getList() {
        return list;
    }

    public void setList(List<JiaoLuPlanBanzuEntity> list) {
        this.list = list;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
