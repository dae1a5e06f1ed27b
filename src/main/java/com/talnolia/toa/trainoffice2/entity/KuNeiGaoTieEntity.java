/*
 * Carries one record for a train as thirteen string properties: the train, a date and a current
 * time, several start and end times, a count, a name, a phone number and a remark. The class has
 * no ORMLite annotations, so it is not tied to a table. Values move in and out only through its
 * getters and setters.
 */
package com.talnolia.toa.trainoffice2.entity;

/**
 * All fields start null, and toString is not overridden, so printing an instance shows only
 * Object's default class-and-hash text.
 */
public class KuNeiGaoTieEntity {
    /*kunei_train车次号码，
            kunei_time    当前时间
    ruku_time     入库时间
    beipin_start_time 备品开始时间
            beipin_num 备品箱数（整数）
    baojie_start_time 报到开始时间
    baojie_end_time    报到结束时间
    lianjian_start_time  列检开始时间
    lianjian_end_time 列检结束时间
    chezhang_name   车长姓名
    chezhang_phone  车长电话
    remark  备注

    */

    private String kunei_train;
    /**
     * kunei_date is kept apart from kunei_time, so a full moment needs both fields; neither is
     * parsed here.
     */
    private String kunei_date;
    private String kunei_time;
    private String ruku_time;
    private String beipin_start_time;
    /**
     * beipin_num is a string, so nothing stops a value like "2.5" or "" from being stored; callers
     * must convert and check it themselves.
     */
    private String beipin_num;
    /**
     * Each start and end time is a separate string, so nothing here checks that an end time comes
     * after its start.
     */
    private String baojie_start_time;
    private String baojie_end_time;
    private String lianjian_start_time;
    private String lianjian_end_time;
    private String chezhang_name;
    /**
     * chezhang_phone is free text, with no check on its format or length.
     */
    private String chezhang_phone;
    private String remark;

    public String getKunei_train() {
        return kunei_train;
    }

    public void setKunei_train(String kunei_train) {
        this.kunei_train = kunei_train;
    }

    public String getKunei_date() {
        return kunei_date;
    }

    public void setKunei_date(String kunei_date) {
        this.kunei_date = kunei_date;
    }

    public String getKunei_time() {
        return kunei_time;
    }

    public void setKunei_time(String kunei_time) {
        this.kunei_time = kunei_time;
    }

    public String getRuku_time() {
        return ruku_time;
    }

    public void setRuku_time(String ruku_time) {
        this.ruku_time = ruku_time;
    }

    public String getBeipin_start_time() {
        return beipin_start_time;
    }

    public void setBeipin_start_time(String beipin_start_time) {
        this.beipin_start_time = beipin_start_time;
    }

    public String getBeipin_num() {
        return beipin_num;
    }

    public void setBeipin_num(String beipin_num) {
        this.beipin_num = beipin_num;
    }

    public String getBaojie_start_time() {
        return baojie_start_time;
    }

    public void setBaojie_start_time(String baojie_start_time) {
        this.baojie_start_time = baojie_start_time;
    }

    public String getBaojie_end_time() {
        return baojie_end_time;
    }

    public void setBaojie_end_time(String baojie_end_time) {
        this.baojie_end_time = baojie_end_time;
    }

    public String getLianjian_start_time() {
        return lianjian_start_time;
    }

    public void setLianjian_start_time(String lianjian_start_time) {
        this.lianjian_start_time = lianjian_start_time;
    }

    public String getLianjian_end_time() {
        return lianjian_end_time;
    }

    public void setLianjian_end_time(String lianjian_end_time) {
        this.lianjian_end_time = lianjian_end_time;
    }

    public String getChezhang_name() {
        return chezhang_name;
    }

    public void setChezhang_name(String chezhang_name) {
        this.chezhang_name = chezhang_name;
    }

    public String getChezhang_phone() {
        return chezhang_phone;
    }

    public void setChezhang_phone(String chezhang_phone) {
        this.chezhang_phone = chezhang_phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
