/*
 * Plain in-memory holder of six string values about one carriage entry. It has no ORMLite
 * annotations, so it is never mapped to a table by itself.
 */
package com.talnolia.toa.trainoffice2.entity;

public class QuestionCheXiangEntity {

    //车厢
    private String chexiang;
    //定检原因
    private String zg_result;
    //专业
    private String zg_store;

    /**
     * These three fields have no comment of their own and are filled only through the six-argument
     * constructor or their setters.
     */
    private String store;

    private String zg_result_id;

    private String addscore;

    public QuestionCheXiangEntity() {
    }

    /**
     * Parameters arrive in a different order from the field declarations: store and zg_result_id
     * come before zg_result and zg_store. Callers must follow this signature, not the field order.
     */
    public QuestionCheXiangEntity(String chexiang, String store, String zg_result_id, String zg_result, String zg_store, String addscore) {
        this.chexiang = chexiang;
        this.store = store;
        this.zg_result_id = zg_result_id;
        this.zg_result = zg_result;
        this.zg_store = zg_store;
        this.addscore = addscore;
    }

    public String getChexiang() {
        return chexiang;
    }

    public void setChexiang(String chexiang) {
        this.chexiang = chexiang;
    }

    public String getZg_result() {
        return zg_result;
    }

    public void setZg_result(String zg_result) {
        this.zg_result = zg_result;
    }

    public String getZg_store() {
        return zg_store;
    }

    public void setZg_store(String zg_store) {
        this.zg_store = zg_store;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getZg_result_id() {
        return zg_result_id;
    }

    public void setZg_result_id(String zg_result_id) {
        this.zg_result_id = zg_result_id;
    }

    public String getAddscore() {
        return addscore;
    }

    public void setAddscore(String addscore) {
        this.addscore = addscore;
    }

    @Override
    public String toString() {
        // Prints only chexiang, zg_result and zg_store; store, zg_result_id and addscore do not
        // appear in the text.
        return "QuestionCheXiangEntity{" +
                "chexiang='" + chexiang + '\'' +
                ", zg_result='" + zg_result + '\'' +
                ", zg_store='" + zg_store + '\'' +
                '}';
    }
}
