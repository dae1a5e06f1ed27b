/*
 * Holds a train number or multiple-unit set with its kind and id as three public string fields. It
 * has no table mapping and no no-argument constructor.
 */
package com.talnolia.toa.trainoffice2.entity;

/**
 * 担当车次、担当动车组实体
 */
public class TestEntity {

    public String CarNumber = "";// 动车组或者车次
    public String CarKind = "";// 动车组或者说车次
    public String CarID = "";// 动车组的号或者车次的ID

    /**
     * The only constructor overwrites the empty-string defaults, so passing null here leaves a
     * field null.
     */
    public TestEntity(String carNumber, String carKind, String carID) {
        CarNumber = carNumber;
        CarKind = carKind;
        CarID = carID;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getCarKind() {
        return CarKind;
    }

    public void setCarKind(String carKind) {
        CarKind = carKind;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    @Override
    public String toString() {
        return "TestEntity{" +
                "CarNumber='" + CarNumber + '\'' +
                ", CarKind='" + CarKind + '\'' +
                ", CarID='" + CarID + '\'' +
                '}';
    }
}
