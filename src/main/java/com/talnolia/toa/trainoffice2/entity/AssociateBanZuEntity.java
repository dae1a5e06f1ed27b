package com.talnolia.toa.trainoffice2.entity;

public class AssociateBanZuEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
