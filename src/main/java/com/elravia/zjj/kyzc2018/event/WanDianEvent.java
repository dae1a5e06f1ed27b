/*
 * Pairs an int wandian value with a location string, both given to the constructor and replaceable
 * through setters. No range check is applied, so zero or negative values pass through unchanged.
 */
package com.elravia.zjj.kyzc2018.event;

/**
 * Description:晚点信息事件
 */

public class WanDianEvent {
    private int wandian;
    private String location;

    public WanDianEvent(int wandian, String location) {
        this.wandian = wandian;
        this.location = location;
    }

    public int getWandian() {
        return wandian;
    }

    public void setWandian(int wandian) {
        this.wandian = wandian;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
