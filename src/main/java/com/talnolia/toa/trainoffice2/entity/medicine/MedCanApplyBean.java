package com.talnolia.toa.trainoffice2.entity.medicine;

import java.util.List;

public class MedCanApplyBean {
    private String result;
    private List<ListBean> list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private boolean choose;
        private String medicineName;
        private String bitchNum;
        private int surNumber;
        private String unit;
        private String msgID;

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getMedicineName() {
            return medicineName;
        }

        public void setMedicineName(String medicineName) {
            this.medicineName = medicineName;
        }

        public String getBitchNum() {
            return bitchNum;
        }

        public void setBitchNum(String bitchNum) {
            this.bitchNum = bitchNum;
        }

        public int getSurNumber() {
            return surNumber;
        }

        public void setSurNumber(int surNumber) {
            this.surNumber = surNumber;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getMsgID() {
            return msgID;
        }

        public void setMsgID(String msgID) {
            this.msgID = msgID;
        }
    }
}
