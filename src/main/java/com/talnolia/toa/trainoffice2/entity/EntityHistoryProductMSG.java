package com.talnolia.toa.trainoffice2.entity;

public class EntityHistoryProductMSG {
    private int type;
    private String content;
    private int _id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
