package com.talnolia.toa.trainoffice2.entity;

public class TZDetailEntity {
    private String time;
    private String title;
    private String titl2;
    private String orderid;
    private String cls;
    private String mid;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitl2() {
        return titl2;
    }

    public void setTitl2(String titl2) {
        this.titl2 = titl2;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
