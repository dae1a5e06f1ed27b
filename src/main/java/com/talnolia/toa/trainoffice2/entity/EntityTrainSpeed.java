package com.talnolia.toa.trainoffice2.entity;

import java.util.Date;

public class EntityTrainSpeed {
    private Date time;
    private String conent;
    private int id;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getConent() {
        return conent;
    }

    public void setConent(String conent) {
        this.conent = conent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
