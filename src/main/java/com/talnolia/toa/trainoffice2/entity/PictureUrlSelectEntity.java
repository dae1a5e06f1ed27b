package com.talnolia.toa.trainoffice2.entity;

public class PictureUrlSelectEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
