/*
 * Holds one carriage row for a list display, with a chosen flag and a needs-water flag. It has no
 * ORMLite annotations, so it exists only in memory. Its defaults are an empty string, false, false
 * and 0 for id, which is its own number and not a database key.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 上水车箱记录选择类用于列表显示展示
 */
public class ShangShuiCheXiangEntity extends BaseEntity{
    /**
     * 车箱
     */
    private String chexiang="";
    /**
     * 是否选中
     */
    private boolean isChoose=false;
    /**
     * 是否需要上水
     */
    private boolean isNeed=false;
    /**
     * 自定义标号
     */
    private int id=0;

    public ShangShuiCheXiangEntity(){

    }
    public String getChexiang() {
        return chexiang;
    }

    public void setChexiang(String chexiang) {
        this.chexiang = chexiang;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isNeed() {
        return isNeed;
    }

    public void setNeed(boolean need) {
        isNeed = need;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
