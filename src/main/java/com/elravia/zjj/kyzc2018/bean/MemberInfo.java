/*
 * Carries two text values, ember_level and name, through plain accessors with no checks; both
 * start null.
 */
package com.elravia.zjj.kyzc2018.bean;

public class MemberInfo {
    private String ember_level;
    private String name;

    public String getEmber_level() {
        return ember_level;
    }

    public void setEmber_level(String ember_level) {
        this.ember_level = ember_level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
