package com.talnolia.toa.trainoffice2.entity;

public class VipModelEntity {
    private String name;
    private String id;
    private String num;
    private String actualNum;
    private String beizhu;
    private String useNum;
    private String unUseNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getActualNum() {
        return actualNum;
    }

    public void setActualNum(String actualNum) {
        this.actualNum = actualNum;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getUseNum() {
        return useNum;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    public String getUnUseNum() {
        return unUseNum;
    }

    public void setUnUseNum(String unUseNum) {
        this.unUseNum = unUseNum;
    }
}
