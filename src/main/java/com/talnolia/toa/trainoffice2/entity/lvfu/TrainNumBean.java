package com.talnolia.toa.trainoffice2.entity.lvfu;

import java.util.List;

public class TrainNumBean {
    private String result;
    private List<ListBean> list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String train;

        public String getTrain() {
            return train;
        }

        public void setTrain(String train) {
            this.train = train;
        }
    }
}
