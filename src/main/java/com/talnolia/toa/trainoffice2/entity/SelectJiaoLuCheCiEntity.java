/*
 * Maps the ORMLite table SelectJiaoLuCheCiEntity, where each row pairs a train identifier with a
 * team id, a train, an order id and a selection flag. Every string column defaults to an empty
 * string and the flag defaults to false. A row built with the no-argument constructor therefore
 * stores empty values rather than nulls. The five-argument constructor sets every column except
 * the generated key.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 选择交路车次表
 */

@DatabaseTable(tableName = "SelectJiaoLuCheCiEntity")
public class SelectJiaoLuCheCiEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Assigned by ORMLite on insert; objects built in memory hold 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * 战团车次
     */
    @DatabaseField
    private String TrainSign = "";
    /**
     * 机车交路车组号
     */
    @DatabaseField
    private String teamid = "";
    /**
     * 预计出库车次1
     */
    @DatabaseField
    private String train = "";
    /**
     * 交路号
     */
    @DatabaseField
    private String orderid = "";

    /**
     * 是否选择了
     */
    @DatabaseField
    private boolean flag = false;

    public SelectJiaoLuCheCiEntity() {
    }

    /**
     * Arguments are assigned as given and bypass the empty-string defaults, so passing null here
     * stores null in that column.
     */
    public SelectJiaoLuCheCiEntity(String trainSign, String teamid, String train, String orderid, boolean flag) {
        TrainSign = trainSign;
        this.teamid = teamid;
        this.train = train;
        this.orderid = orderid;
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTrainSign() {
        return TrainSign;
    }

    public void setTrainSign(String trainSign) {
        TrainSign = trainSign;
    }

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    @Override
    public String toString() {
        // Includes the generated key, so two rows with equal values print differently once stored.
        return "SelectJiaoLuCheCiEntity{" +
                "_id=" + _id +
                ", TrainSign='" + TrainSign + '\'' +
                ", teamid='" + teamid + '\'' +
                ", train='" + train + '\'' +
                ", orderid='" + orderid + '\'' +
                ", flag=" + flag +
                '}';
    }

    /**
     * Returns the fixed serialization version constant 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
