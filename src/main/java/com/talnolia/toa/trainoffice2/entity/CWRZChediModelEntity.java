/*
 * ORMLite-mapped row for the CWRZChediModelEntity table, with a generated key and six string
 * columns. The six-argument constructor fills every column except the key in one call. The no-arg
 * constructor, which ORMLite needs when reading rows, leaves every column null. The class has no
 * getter or setter for _id, so toString is the only member that exposes the key.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 车务日志中全局变量车底实体
 */
@DatabaseTable(tableName = "CWRZChediModelEntity")
public class CWRZChediModelEntity extends BaseEntity {

    private static final long serialVersionUID = 1l;

    /**
     * Only ORMLite writes this, on insert, because the class has no accessor for it.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String CarNumber;
    @DatabaseField
    private String CarKind;
    @DatabaseField
    private String CarID;
    @DatabaseField
    private String DingYuan;
    @DatabaseField
    private String OrderID;
    @DatabaseField
    private String chexing;

    /**
     * Required by ORMLite to create objects when loading rows; every string stays null until the
     * stored values are applied.
     */
    public CWRZChediModelEntity() {

    }

    /**
     * Takes dingYuan before chexing, while CWRZBianzuEntity's five-argument constructor takes
     * chexing before dingYuan; both are strings, so swapping them compiles but stores each value
     * in the other column.
     */
    public CWRZChediModelEntity(String carNumber, String carKind, String carID, String dingYuan, String orderID, String chexing) {

        CarNumber = carNumber;
        CarKind = carKind;
        CarID = carID;
        DingYuan = dingYuan;
        OrderID = orderID;
        this.chexing = chexing;
    }

    /**
     * Includes _id, the only way this class reveals the generated key.
     */
    @Override
    public String toString() {
        return "CWRZChediModelEntity{" +
                "_id=" + _id +
                ", CarNumber='" + CarNumber + '\'' +
                ", CarKind='" + CarKind + '\'' +
                ", CarID='" + CarID + '\'' +
                ", DingYuan='" + DingYuan + '\'' +
                ", OrderID='" + OrderID + '\'' +
                ", chexing='" + chexing + '\'' +
                '}';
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

    public String getDingYuan() {
        return DingYuan;
    }

    public void setDingYuan(String dingYuan) {
        DingYuan = dingYuan;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getChexing() {
        return chexing;
    }

    public void setChexing(String chexing) {
        this.chexing = chexing;
    }
}
