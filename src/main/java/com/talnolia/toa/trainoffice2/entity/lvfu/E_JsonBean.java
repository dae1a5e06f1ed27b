/*
 * Mutable holder of eleven String values, each read and written through its own getter and setter
 * with no checks or conversion, so every field is null until set and any value, empty or null
 * included, is kept exactly as given.
 */
package com.talnolia.toa.trainoffice2.entity.lvfu;

public class E_JsonBean {
    /**
     * Apart from type, id and name, the fields come in pairs, each plain name followed by the same
     * name ending in bu; each value is independent and nothing here keeps a pair consistent.
     */
    private String type;
    private String id;
    private String name;
    private String zao;
    private String zaobu;
    private String wu;
    private String wubu;
    private String wan;
    private String wanbu;
    private String xiao;
    private String xiaobu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZao() {
        return zao;
    }

    public void setZao(String zao) {
        this.zao = zao;
    }

    public String getZaobu() {
        return zaobu;
    }

    public void setZaobu(String zaobu) {
        this.zaobu = zaobu;
    }

    public String getWu() {
        return wu;
    }

    public void setWu(String wu) {
        this.wu = wu;
    }

    public String getWubu() {
        return wubu;
    }

    public void setWubu(String wubu) {
        this.wubu = wubu;
    }

    public String getWan() {
        return wan;
    }

    public void setWan(String wan) {
        this.wan = wan;
    }

    public String getWanbu() {
        return wanbu;
    }

    public void setWanbu(String wanbu) {
        this.wanbu = wanbu;
    }

    public String getXiao() {
        return xiao;
    }

    public void setXiao(String xiao) {
        this.xiao = xiao;
    }

    public String getXiaobu() {
        return xiaobu;
    }

    public void setXiaobu(String xiaobu) {
        this.xiaobu = xiaobu;
    }
}
