package com.elravia.zjj.kyzc2018.bean;

/**
 * 功能排序页的一项：序号、图标、名称、编辑状态、是否显示
 */
public class ItemTouchHelperBean {

    private int id;
    private int imgId;
    private String str;
    private int editStatus;
    private boolean switchOn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

}
