package com.talnolia.toa.trainoffice2.entity.medicine;

import java.util.List;

public class FinalTypesBean {
    private List<MedicinesBean> medicines;
    private String typeName;
    private String typeId;

    public List<MedicinesBean> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<MedicinesBean> medicines) {
        this.medicines = medicines;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
