/*
 * Describes one entry of a function list: display name, detail text, an int image value, a Class
 * tied to the entry, a FunType and a visibility flag. Values come from a constructor or later
 * setters, and nothing is validated.
 */
package com.elravia.zjj.kyzc2018.bean;

public class FunItem {

    private String funName;//名称
    private String funDetail;//详情描述
    private int funImage;//图标
    /**
     * Raw Class type, so any class can be stored and callers get no generic type check.
     */
    private Class funClazz;//activity
    private FunType funType;
    private boolean isVisibility;//是否可见

    public FunItem(String funName, String funDetail, int funImage, Class funClazz, FunType funType, boolean isVisibility) {
        this.funName = funName;
        this.funDetail = funDetail;
        this.funImage = funImage;
        this.funClazz = funClazz;
        this.funType = funType;
        this.isVisibility = isVisibility;
    }

    /**
     * Leaves funType null, so anyone reading getFunType on such an item must handle null unless
     * setFunType was called.
     */
    public FunItem(String funName, String funDetail, int funImage, Class funClazz, boolean isVisibility) {
        this.funName = funName;
        this.funDetail = funDetail;
        this.funImage = funImage;
        this.funClazz = funClazz;
        this.isVisibility = isVisibility;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public void setFunDetail(String funDetail) {
        this.funDetail = funDetail;
    }

    public void setFunImage(int funImage) {
        this.funImage = funImage;
    }

    public void setFunClazz(Class funClazz) {
        this.funClazz = funClazz;
    }

    /**
     * The setter is setVisibility, while the getter is isVisibility, the same name as the field
     * both act on.
     */
    public void setVisibility(boolean visibility) {
        isVisibility = visibility;
    }

    public String getFunName() {
        return funName;
    }

    public String getFunDetail() {
        return funDetail;
    }

    public int getFunImage() {
        return funImage;
    }

    public Class getFunClazz() {
        return funClazz;
    }

    public boolean isVisibility() {
        return isVisibility;
    }

    public void setFunType(FunType funType) {
        this.funType = funType;
    }

    public FunType getFunType() {
        return funType;
    }

    /**
     * DEFAULT is the only constant and its value is 1. getValue returns that stored number, not
     * the ordinal, which is 0.
     */
    public enum FunType {
        DEFAULT(1);//默认可用系统功能

        int value;

        FunType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }
}
