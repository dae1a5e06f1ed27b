package com.talnolia.toa.trainoffice2.entity.medicine;

import java.util.List;

public class MedApplyRecordBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {
        private String applyPersion;
        private String applyDate;
        private String applyStatus;
        private String signPerson;
        private String signDate;
        private String medicines;
        private String remark;

        public String getApplyPersion() {
            return applyPersion;
        }

        public void setApplyPersion(String applyPersion) {
            this.applyPersion = applyPersion;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getSignPerson() {
            return signPerson;
        }

        public void setSignPerson(String signPerson) {
            this.signPerson = signPerson;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public String getMedicines() {
            return medicines;
        }

        public void setMedicines(String medicines) {
            this.medicines = medicines;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
