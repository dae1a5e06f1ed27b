package com.elravia.zjj.kyzc2018.bean;

/**
 * 证件类型：代码与名称
 */
public class CertificateBean {

    private String id;
    private String name;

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

}
