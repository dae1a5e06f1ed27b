/*
 * Holds one line with its name, its code and the list of VideoBianZuEntivity groups under it. No
 * ORMLite annotations appear here, so the nested list exists only in memory unless other code
 * stores it.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

import java.util.List;

/**
 * 线路及其下的视频编组
 */
public class XianLuEntivity extends BaseEntity {
    private String trainWayName;
    private String trainWayCode;
    /**
     * videoList is null until it is set, so code that loops over it must check for null first. The
     * setter keeps the caller's own list object, so later changes to that list show up here.
     */
    private List<VideoBianZuEntivity> videoList;

    public String getTrainWayName() {
        return trainWayName;
    }

    public void setTrainWayName(String trainWayName) {
        this.trainWayName = trainWayName;
    }

    public String getTrainWayCode() {
        return trainWayCode;
    }

    public void setTrainWayCode(String trainWayCode) {
        this.trainWayCode = trainWayCode;
    }

    public List<VideoBianZuEntivity> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBianZuEntivity> videoList) {
        this.videoList = videoList;
    }

    @Override
    public String toString() {
        // Includes videoList, which prints each VideoBianZuEntivity through its own toString, so
        // the output grows with the size of the list, and a list that was never set prints as
        // null.
        return "XianLuEntivity{" +
                "trainWayName='" + trainWayName + '\'' +
                ", trainWayCode='" + trainWayCode + '\'' +
                ", videoList=" + videoList +
                '}';
    }
}
