/*
 * Holds one train crew member as three strings, for name, type and id, plus an isChoose flag that
 * starts false, for code that marks members as selected.
 */
package com.talnolia.toa.trainoffice2.entity;

public class TrainMansBean {
    private String trainManName;
    private String trainManType;

    private String trainManId;

    private boolean isChoose;

    public String getTrainManId() {
        return trainManId;
    }

    public void setTrainManId(String trainManId) {
        this.trainManId = trainManId;
    }

    /**
     * Because the boolean field is named isChoose, the accessors are isChoose() and setChoose(),
     * so the bean property is named choose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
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
}
