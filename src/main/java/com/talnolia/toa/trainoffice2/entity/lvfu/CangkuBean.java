package com.talnolia.toa.trainoffice2.entity.lvfu;

import java.util.List;

public class CangkuBean {
    private String result;
    private List<CangkusBean> cangkus;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<CangkusBean> getCangkus() {
        return cangkus;
    }

    public void setCangkus(List<CangkusBean> cangkus) {
        this.cangkus = cangkus;
    }

    public static class CangkusBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
