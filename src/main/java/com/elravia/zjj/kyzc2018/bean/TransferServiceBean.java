/*
 * Holds one passenger's ticket details for the transfer (中转换乘) service: name, ID card number,
 * ticket channel, train, date, coach, seat, seat type and destination station, all kept as plain
 * strings. An instance is built either through the ten-argument constructor or through the empty
 * one followed by setters. Instances compare by value, so they can serve as keys in hashed
 * collections.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.util.Objects;

/**
 * 中转换乘 bean
 */
public class TransferServiceBean {
    /**
     * Together with idcardNo this is personal data, and both fields take part in equals and
     * hashCode, so two records for the same seat with differently spelled names are not equal.
     */
    private String passengerName;         // 姓名
    private String salesChannels;          // 出票渠道
    private String coachNo;               // 车厢编号
    private String toStationCode;          // 终点车站代码
    private String idcardNo;                // 身份证号
    private String trainCode;               // 车次
    private String seatTypeCode;             // 座位类型
    private String toStationName;            // 终点车站名称
    private String trainDate;               // 乘车日期
    private String seatNo;                  // 座位号

    /**
     * Arguments are assigned in the order given, and since all ten are Strings the compiler can't
     * catch two swapped values such as trainCode and trainDate.
     */
    public TransferServiceBean(String passengerName, String salesChannels, String coachNo, String toStationCode, String idcardNo, String trainCode, String seatTypeCode, String toStationName, String trainDate, String seatNo) {
        this.passengerName = passengerName;
        this.salesChannels = salesChannels;
        this.coachNo = coachNo;
        this.toStationCode = toStationCode;
        this.idcardNo = idcardNo;
        this.trainCode = trainCode;
        this.seatTypeCode = seatTypeCode;
        this.toStationName = toStationName;
        this.trainDate = trainDate;
        this.seatNo = seatNo;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public TransferServiceBean() {
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getSalesChannels() {
        return salesChannels;
    }

    public void setSalesChannels(String salesChannels) {
        this.salesChannels = salesChannels;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getToStationCode() {
        return toStationCode;
    }

    public void setToStationCode(String toStationCode) {
        this.toStationCode = toStationCode;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getSeatTypeCode() {
        return seatTypeCode;
    }

    public void setSeatTypeCode(String seatTypeCode) {
        this.seatTypeCode = seatTypeCode;
    }

    public String getToStationName() {
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true before any field is compared.
        if (this == o) return true;
        // getClass is used rather than instanceof, so an instance of a subclass is never equal to
        // a plain TransferServiceBean, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        TransferServiceBean that = (TransferServiceBean) o;
        // Objects.equals treats two nulls as equal, so two beans built with the empty constructor
        // and never filled compare equal.
        return Objects.equals(passengerName, that.passengerName) &&
                Objects.equals(salesChannels, that.salesChannels) &&
                Objects.equals(coachNo, that.coachNo) &&
                Objects.equals(toStationCode, that.toStationCode) &&
                Objects.equals(idcardNo, that.idcardNo) &&
                Objects.equals(trainCode, that.trainCode) &&
                Objects.equals(seatTypeCode, that.seatTypeCode) &&
                Objects.equals(toStationName, that.toStationName) &&
                Objects.equals(trainDate, that.trainDate) &&
                Objects.equals(seatNo, that.seatNo);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal beans get equal hash codes.
        // Changing any field through a setter while the bean is a HashSet element or HashMap key
        // changes its hash, and the entry can no longer be found.
        return Objects.hash(passengerName, salesChannels, coachNo, toStationCode, idcardNo,
                trainCode, seatTypeCode, toStationName, trainDate, seatNo);
    }
}
