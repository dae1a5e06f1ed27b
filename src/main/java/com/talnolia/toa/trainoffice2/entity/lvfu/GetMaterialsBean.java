package com.talnolia.toa.trainoffice2.entity.lvfu;

import java.util.List;

public class GetMaterialsBean {
    private String result;
    private List<MaterialsBean> materials;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsBean> materials) {
        this.materials = materials;
    }

    public static class MaterialsBean {
        private String price;
        private String msgId;
        private String name;
        private String unit;
        private String period;
        private String madeDate;
        private String noPeriodDate;
        private String number;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getMadeDate() {
            return madeDate;
        }

        public void setMadeDate(String madeDate) {
            this.madeDate = madeDate;
        }

        public String getNoPeriodDate() {
            return noPeriodDate;
        }

        public void setNoPeriodDate(String noPeriodDate) {
            this.noPeriodDate = noPeriodDate;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
