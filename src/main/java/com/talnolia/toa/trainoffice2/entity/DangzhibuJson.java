/*
 * Holds a response of result, error and a list of TrainMansBean entries, each with four string
 * values. Nothing is validated, and every field is null until it is set.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

public class DangzhibuJson {

    private String result;
    private String error;
    /**
     * getTrainMans returns this exact list, so changes made through the returned list show up in
     * the bean.
     */
    private List<TrainMansBean> trainMans;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<TrainMansBean> getTrainMans() {
        return trainMans;
    }

    public void setTrainMans(List<TrainMansBean> trainMans) {
        this.trainMans = trainMans;
    }

    /**
     * A separate type from DangzhibuJson_1.TrainMansBean even though the simple name is the same.
     * Code that uses both must qualify at least one of them.
     */
    public static class TrainMansBean {

        private String trainManId;
        private String trainManName;
        private String trainManType;
        private String mianmao;

        public String getTrainManId() {
            return trainManId;
        }

        public void setTrainManId(String trainManId) {
            this.trainManId = trainManId;
        }

        public String getTrainManName() {
            return trainManName;
        }

        public void setTrainManName(String trainManName) {
            this.trainManName = trainManName;
        }

        public String getTrainManType() {
            return trainManType;
        }

        public void setTrainManType(String trainManType) {
            this.trainManType = trainManType;
        }

        public String getMianmao() {
            return mianmao;
        }

        public void setMianmao(String mianmao) {
            this.mianmao = mianmao;
        }
    }
}
