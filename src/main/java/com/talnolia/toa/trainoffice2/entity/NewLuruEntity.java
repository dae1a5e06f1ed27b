/*
 * Plain pairing of a chexiang string with a list of JiaoJieLuRuEntity records. It has accessors
 * for both and a toString that prints the list through each element's own toString.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

public class NewLuruEntity {
    private String chexiang = "";

    /**
     * Starts null, so code handling a default-built object must check it before iterating.
     */
    private List<JiaoJieLuRuEntity> luRuEntityList = null;
    /**
     * Each field is assigned its own current value, so a default object keeps chexiang as "" and
     * luRuEntityList as null.
     */
    public NewLuruEntity() {
        this.chexiang = chexiang;
        this.luRuEntityList = luRuEntityList;
    }
    public NewLuruEntity(String chexiang, List<JiaoJieLuRuEntity> luRuEntityList) {
        this.chexiang = chexiang;
        this.luRuEntityList = luRuEntityList;
    }

    public List<JiaoJieLuRuEntity> getLuRuEntityList() {
        return luRuEntityList;
    }

    public void setLuRuEntityList(List<JiaoJieLuRuEntity> luRuEntityList) {
        this.luRuEntityList = luRuEntityList;
    }

    public String getChexiang() {
        return chexiang;
    }

    public void setChexiang(String chexiang) {
        this.chexiang = chexiang;
    }

    @Override
    public String toString() {
        // A null list prints as null. Otherwise the list prints in brackets, using each element's
        // toString.
        return "NewLuruEntity{" +
                "chexiang='" + chexiang + '\'' +
                ", luRuEntityList=" + luRuEntityList +
                '}';
    }
}
