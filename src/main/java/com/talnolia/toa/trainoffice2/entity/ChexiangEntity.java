package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

public class ChexiangEntity {
    private String result;
    private List<String> chexiangs;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<String> getChexiangs() {
        return chexiangs;
    }

    public void setChexiangs(List<String> chexiangs) {
        this.chexiangs = chexiangs;
    }
}
