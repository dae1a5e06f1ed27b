package com.talnolia.toa.trainoffice2.entity;

public class CanShouEntity {
    private String name;
    private String danwei;
    private String num;
    private String xsprice;
    private String allxs;
    private String jhprice;
    private String alljh;
    private String allget;
    private String start;
    private String end;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getXsprice() {
        return xsprice;
    }

    public void setXsprice(String xsprice) {
        this.xsprice = xsprice;
    }

    public String getAllxs() {
        return allxs;
    }

    public void setAllxs(String allxs) {
        this.allxs = allxs;
    }

    public String getJhprice() {
        return jhprice;
    }

    public void setJhprice(String jhprice) {
        this.jhprice = jhprice;
    }

    public String getAlljh() {
        return alljh;
    }

    public void setAlljh(String alljh) {
        this.alljh = alljh;
    }

    public String getAllget() {
        return allget;
    }

    public void setAllget(String allget) {
        this.allget = allget;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
