package com.elravia.zjj.kyzc2018.bean;

/**
 * 列车当前位置（客管位置服务返回）；作为一行插在停站列表中，前一站之后
 */
public class TrainPosition extends StopTimeBean {

    private String location; //位置说明
    private String station1; //前一站（已过的站）
    private String wandian; //晚点分钟数

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStation1() {
        return station1;
    }

    public void setStation1(String station1) {
        this.station1 = station1;
    }

    public String getWandian() {
        return wandian;
    }

    public void setWandian(String wandian) {
        this.wandian = wandian;
    }

}
