package com.talnolia.toa.trainoffice2.entity.wojuxidi;

import java.util.List;

public class JsonDataBean {
    private String num;
    private List<TypesBean> types;

    public JsonDataBean() {
    }

    public JsonDataBean(String num, List<TypesBean> types) {
        this.num = num;
        this.types = types;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
