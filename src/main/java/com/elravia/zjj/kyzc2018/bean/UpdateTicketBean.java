/*
 * Describes one ticket change (改签): the new and old ticket info as opaque strings, the date and
 * train of the change, and how it was changed. It is Serializable and compares by value over all
 * five fields, so equal changes collapse to one entry in a HashSet.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 改签票业务
 */
public class UpdateTicketBean implements Serializable {
    /**
     * Serialized data is accepted back only while this value stays 2L. Field changes that keep it
     * let old data deserialize, with any new fields left at their defaults.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Neither info string is parsed here, and equals compares both as exact text.
     */
    private String newTicketInfo;       // 新票信息
    private String oldTicketInfo;       // 老票信息
    private String trainDate;           // 改签业务的日期
    private String trainCode;           // 改签业务车次
    private String updateType;          // 改签方式

    public UpdateTicketBean(String newTicketInfo, String oldTicketInfo, String trainDate, String trainCode, String updateType) {
        this.newTicketInfo = newTicketInfo;
        this.oldTicketInfo = oldTicketInfo;
        this.trainDate = trainDate;
        this.trainCode = trainCode;
        this.updateType = updateType;
    }

    public UpdateTicketBean() {
    }

    public String getNewTicketInfo() {
        return newTicketInfo;
    }

    public void setNewTicketInfo(String newTicketInfo) {
        this.newTicketInfo = newTicketInfo;
    }

    public String getOldTicketInfo() {
        return oldTicketInfo;
    }

    public void setOldTicketInfo(String oldTicketInfo) {
        this.oldTicketInfo = oldTicketInfo;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    /**
     * The getClass check means a subclass is never equal to this class, and nulls in the same
     * fields compare equal through Objects.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UpdateTicketBean that = (UpdateTicketBean) o;
        return Objects.equals(newTicketInfo, that.newTicketInfo) &&
                Objects.equals(oldTicketInfo, that.oldTicketInfo) &&
                Objects.equals(trainDate, that.trainDate) &&
                Objects.equals(trainCode, that.trainCode) &&
                Objects.equals(updateType, that.updateType);
    }

    @Override
    public int hashCode() {
        // Built from the same five fields as equals, so changing any of them through a setter
        // alters the hash.
        return Objects.hash(newTicketInfo, oldTicketInfo, trainDate, trainCode, updateType);
    }
}
