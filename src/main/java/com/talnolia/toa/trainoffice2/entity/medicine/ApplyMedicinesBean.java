package com.talnolia.toa.trainoffice2.entity.medicine;

public class ApplyMedicinesBean {
    private String name;
    private int num;
    private String bitchNum;
    private String unit;
    private String medicineId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getBitchNum() {
        return bitchNum;
    }

    public void setBitchNum(String bitchNum) {
        this.bitchNum = bitchNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }
}
