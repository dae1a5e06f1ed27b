package com.talnolia.toa.trainoffice2.entity.lvfu;

import java.util.List;

public class MaterialRecordBean {
    private String result;
    private List<ListBean> list;
    private List<MaterialsBean> materials;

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

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsBean> materials) {
        this.materials = materials;
    }

    public static class ListBean {
        private String type;
        private String E_Name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getE_Name() {
            return E_Name;
        }

        public void setE_Name(String E_Name) {
            this.E_Name = E_Name;
        }
    }

    public static class MaterialsBean {
        private String number;
        private String price;
        private String name;
        private String unit;
        private String period;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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
    }
}
