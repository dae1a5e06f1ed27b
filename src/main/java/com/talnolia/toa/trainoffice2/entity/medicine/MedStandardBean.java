package com.talnolia.toa.trainoffice2.entity.medicine;

import java.util.List;

public class MedStandardBean {
    private String result;
    private List<TypesBean> types;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    public static class TypesBean {
        private List<TypesBean.MedicinesBean> medicines;
        private String typeName;

        public List<TypesBean.MedicinesBean> getMedicines() {
            return medicines;
        }

        public void setMedicines(List<TypesBean.MedicinesBean> medicines) {
            this.medicines = medicines;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public static class MedicinesBean {
            private String name;
            private String num;
            private String unit;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
