package com.talnolia.toa.trainoffice2.entity.lvfu;

import com.talnolia.toa.trainoffice2.entity.TrainMansBean;

import java.util.List;

public class MealBean {
    private boolean enableCancel;
    private List<TrainMansBean> trainMansList;
    private String total;
    private String time;

    public boolean isEnableCancel() {
        return enableCancel;
    }

    public void setEnableCancel(boolean enableCancel) {
        this.enableCancel = enableCancel;
    }

    public List<TrainMansBean> getTrainMansList() {
        return trainMansList;
    }

    public void setTrainMansList(List<TrainMansBean> trainMansList) {
        this.trainMansList = trainMansList;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
