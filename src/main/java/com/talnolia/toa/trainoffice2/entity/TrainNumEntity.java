/*
 * Maps one row of the ORMLite table TrainNumEntity: a train number, an integer state and an allno
 * string, keyed by a database-generated _id. State is a primitive int, so a row saved without
 * setting it stores 0 rather than null.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 *  保存车次及其号牌状态。
 */
@DatabaseTable(tableName = "TrainNumEntity")
public class TrainNumEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String TrainNum; //车次
    /**
     * The meaning of each State value is fixed by the callers; nothing here limits its range.
     */
    @DatabaseField
    private int State; //号牌状态
    @DatabaseField
    private String allno;//会议编号

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTrainNum() {
        return TrainNum;
    }

    public void setTrainNum(String trainNum) {
        TrainNum = trainNum;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getAllno() {
        return allno;
    }

    public void setAllno(String allno) {
        this.allno = allno;
    }

    @Override
    public String toString() {
        // Prints the string columns quoted and _id and State bare, so a null TrainNum shows as
        // 'null' while an unset State shows as 0.
        return "TrainNumEntity{" +
                "_id=" + _id +
                ", TrainNum='" + TrainNum + '\'' +
                ", State=" + State +
                ", allno='" + allno + '\'' +
                '}';
    }
}
