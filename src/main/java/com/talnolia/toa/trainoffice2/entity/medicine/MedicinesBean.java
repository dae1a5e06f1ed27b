package com.talnolia.toa.trainoffice2.entity.medicine;

import java.util.List;

public class MedicinesBean {
    private boolean miss;
    private String medicineName;
    private String effect;
    private String unit;
    private List<BatchsBean> batchs;

    public boolean isMiss() {
        return miss;
    }

    public void setMiss(boolean miss) {
        this.miss = miss;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<BatchsBean> getBatchs() {
        return batchs;
    }

    public void setBatchs(List<BatchsBean> batchs) {
        this.batchs = batchs;
    }

    public static class BatchsBean {
        private String shixiaoDate;
        private String batchName;
        private int num;
        private String medicineId;

        public String getShixiaoDate() {
            return shixiaoDate;
        }

        public void setShixiaoDate(String shixiaoDate) {
            this.shixiaoDate = shixiaoDate;
        }

        public String getBatchName() {
            return batchName;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getMedicineId() {
            return medicineId;
        }

        public void setMedicineId(String medicineId) {
            this.medicineId = medicineId;
        }
    }
}
