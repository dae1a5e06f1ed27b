package com.talnolia.toa.trainoffice2.entity;

public class CheciNameEntity {
    private String name;
    private String orderid;
    private int index;
    private boolean chu;
    private boolean tui;
    private int id;
    /**
     * 开关状态：用 setOpen 写，用 getIsOpen 读。
     */
    private boolean isOpen;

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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isChu() {
        return chu;
    }

    public void setChu(boolean chu) {
        this.chu = chu;
    }

    public boolean isTui() {
        return tui;
    }

    public void setTui(boolean tui) {
        this.tui = tui;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        this.isOpen = open;
    }
}
