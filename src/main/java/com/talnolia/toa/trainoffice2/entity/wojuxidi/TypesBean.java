package com.talnolia.toa.trainoffice2.entity.wojuxidi;

import java.util.List;

public class TypesBean {
    private String typeId;
    private String typeName;
    private String isClean;
    private List<WupinBean> wupin;

    public TypesBean() {
    }

    public TypesBean(String typeId, String typeName, String isClean, List<WupinBean> wupin) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.isClean = isClean;
        this.wupin = wupin;
    }

    public List<WupinBean> getWupin() {
        return wupin;
    }

    public void setWupin(List<WupinBean> wupin) {
        this.wupin = wupin;
    }

    public String getIsClean() {
        return isClean;
    }

    public void setIsClean(String isClean) {
        this.isClean = isClean;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public static class WupinBean {
        private String id;
        private String name;
        private String num;

        public WupinBean() {
        }

        public WupinBean(String id, String name, String num) {
            this.id = id;
            this.name = name;
            this.num = num;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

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
    }
}
