package com.talnolia.toa.trainoffice2.entity.medicine;

import java.util.List;

public class StandardTypeBean {
    private List<MedicinesBean> medicines;
    private String typeId;
    private String typeName;

    public List<MedicinesBean> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<MedicinesBean> medicines) {
        this.medicines = medicines;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public static class MedicinesBean {
        private String name;
        private int num;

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
    }
}
