package com.talnolia.toa.trainoffice2.entity;

public class OneTextEntity {
    private String content;

    public OneTextEntity() {
    }

    public OneTextEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
