package com.talnolia.toa.trainoffice2.entity;

public class SheBeiJianXiuCheDiEntity {
    private String num;
    private String chedi;
    private String type;
    private String dept;
    private String deptid;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getChedi() {
        return chedi;
    }

    public void setChedi(String chedi) {
        this.chedi = chedi;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getDeptid() {
        return deptid;
    }

    public void setDeptid(String deptid) {
        this.deptid = deptid;
    }
}
