package com.talnolia.toa.trainoffice2.entity;

public class ZhengjianType {
    private String Id_type;
    private String name;
    private String orderid;

    public String getId_type() {
        return Id_type;
    }

    public void setId_type(String Id_type) {
        this.Id_type = Id_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
