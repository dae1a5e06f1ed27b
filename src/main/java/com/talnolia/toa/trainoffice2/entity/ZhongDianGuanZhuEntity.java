/*
 * Holds twenty-one string values, each reachable both as a public field and through a getter and
 * setter, so both routes read and write the same state. The class carries no ORMLite annotations,
 * so nothing maps it to a table; it implements Serializable instead, so whole instances can go
 * through object streams or anywhere a serializable value is required. Text fields start empty and
 * the six flag fields start at "0", so an instance made with the no-argument constructor holds no
 * null until a caller assigns one.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or renaming a field changes it, and streams written with the earlier shape then fail to read
 * with InvalidClassException.
 */
public class ZhongDianGuanZhuEntity implements Serializable {
    /**
     * Leaves every field at its declared default: "" for text and "0" for flags.
     */
    public ZhongDianGuanZhuEntity() {
    }

    /**
     * Copies each argument into the field of the matching name, in declaration order. All
     * twenty-one parameters are String, so the compiler cannot catch two swapped arguments, and
     * passing null replaces that field's non-null default.
     */
    public ZhongDianGuanZhuEntity(String chengJing, String checkTrain, String checkTime, String cfStation, String ctStation, String name, String IDCard, String nation, String train, String ticket, String carriage, String seat, String sStation, String tStation, String ISDetector, String ISTrain, String ISDangerous, String ISRecorder, String ISPolice, String isTiqian, String sjStation) {
        // Fields whose names start with an uppercase letter differ from their parameters, so they
        // need no this.; the lowercase-named ones and IDCard share their parameter's name and need
        // this. to reach the field.
        ChengJing = chengJing;
        CheckTrain = checkTrain;
        CheckTime = checkTime;
        this.cfStation = cfStation;
        this.ctStation = ctStation;
        Name = name;
        this.IDCard = IDCard;
        Nation = nation;
        Train = train;
        Ticket = ticket;
        Carriage = carriage;
        Seat = seat;
        this.sStation = sStation;
        this.tStation = tStation;
        this.ISDetector = ISDetector;
        this.ISTrain = ISTrain;
        this.ISDangerous = ISDangerous;
        this.ISRecorder = ISRecorder;
        this.ISPolice = ISPolice;
        IsTiqian = isTiqian;
        this.sjStation = sjStation;
    }

    /**
     * 乘警
     */
    public String ChengJing = "";

    /**
     * 检查车次
     */
    public String CheckTrain = "";

    /**
     * 检查时间
     */
    public String CheckTime = "";

    /**
     * 出发站
     */
    public String cfStation = "";

    /**
     * It starts empty like the other station fields, and the constructor fills it from its fifth
     * argument.
     */
    public String ctStation = "";

    /**
     * 姓名
     */
    public String Name = "";

    /**
     * 身份证号
     */
    public String IDCard = "";

    /**
     * 民族
     */
    public String Nation = "";

    /**
     * 车次
     */
    public String Train = "";

    /**
     * 车票
     */
    public String Ticket = "";

    /**
     * 车厢
     */
    public String Carriage = "";

    /**
     * 座位
     */
    public String Seat = "";

    /**
     * 上车站
     */
    public String sStation = "";

    /**
     * 下车站
     */
    public String tStation = "";

    /**
     * It starts at "0" like the five flags below it; the flags are strings, so callers must
     * compare them as text, not as booleans.
     */
    public String ISDetector = "0";

    /**
     * 是否持有车票
     */
    public String ISTrain = "0";

    /**
     * 易燃易爆品检测
     */
    public String ISDangerous = "0";

    /**
     * 是否属于拒绝前科记录的人
     */
    public String ISRecorder = "0";

    /**
     * 是否属于公安限制乘车的人
     */
    public String ISPolice = "0";

    /**
     * 是否提前到站
     */
    public String IsTiqian = "0";

    /**
     * 实际上车站
     */
    public String sjStation = "";

    /**
     * The getters and setters add no checks or conversion, so a value set through the field or
     * through the setter is seen at once through either route.
     */
    public String getChengJing() {
        return ChengJing;
    }

    public void setChengJing(String chengJing) {
        ChengJing = chengJing;
    }

    public String getCheckTrain() {
        return CheckTrain;
    }

    public void setCheckTrain(String checkTrain) {
        CheckTrain = checkTrain;
    }

    public String getCheckTime() {
        return CheckTime;
    }

    public void setCheckTime(String checkTime) {
        CheckTime = checkTime;
    }

    public String getCfStation() {
        return cfStation;
    }

    public void setCfStation(String cfStation) {
        this.cfStation = cfStation;
    }

    public String getCtStation() {
        return ctStation;
    }

    public void setCtStation(String ctStation) {
        this.ctStation = ctStation;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    public String getTrain() {
        return Train;
    }

    public void setTrain(String train) {
        Train = train;
    }

    public String getTicket() {
        return Ticket;
    }

    public void setTicket(String ticket) {
        Ticket = ticket;
    }

    public String getCarriage() {
        return Carriage;
    }

    public void setCarriage(String carriage) {
        Carriage = carriage;
    }

    public String getSeat() {
        return Seat;
    }

    public void setSeat(String seat) {
        Seat = seat;
    }

    /**
     * These accessor names keep the field's lowercase first letter, giving getsStation and
     * gettStation.
     */
    public String getsStation() {
        return sStation;
    }

    public void setsStation(String sStation) {
        this.sStation = sStation;
    }

    public String gettStation() {
        return tStation;
    }

    public void settStation(String tStation) {
        this.tStation = tStation;
    }

    public String getISDetector() {
        return ISDetector;
    }

    public void setISDetector(String ISDetector) {
        this.ISDetector = ISDetector;
    }

    public String getISTrain() {
        return ISTrain;
    }

    public void setISTrain(String ISTrain) {
        this.ISTrain = ISTrain;
    }

    public String getISDangerous() {
        return ISDangerous;
    }

    public void setISDangerous(String ISDangerous) {
        this.ISDangerous = ISDangerous;
    }

    public String getISRecorder() {
        return ISRecorder;
    }

    public void setISRecorder(String ISRecorder) {
        this.ISRecorder = ISRecorder;
    }

    public String getISPolice() {
        return ISPolice;
    }

    public void setISPolice(String ISPolice) {
        this.ISPolice = ISPolice;
    }

    public String getIsTiqian() {
        return IsTiqian;
    }

    public void setIsTiqian(String isTiqian) {
        IsTiqian = isTiqian;
    }

    public String getSjStation() {
        return sjStation;
    }

    public void setSjStation(String sjStation) {
        this.sjStation = sjStation;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order as name='value', and a null field prints as null
        // inside the quotes.
        return "ZhongDianGuanZhuEntity{" +
                "ChengJing='" + ChengJing + '\'' +
                ", CheckTrain='" + CheckTrain + '\'' +
                ", CheckTime='" + CheckTime + '\'' +
                ", cfStation='" + cfStation + '\'' +
                ", ctStation='" + ctStation + '\'' +
                ", Name='" + Name + '\'' +
                ", IDCard='" + IDCard + '\'' +
                ", Nation='" + Nation + '\'' +
                ", Train='" + Train + '\'' +
                ", Ticket='" + Ticket + '\'' +
                ", Carriage='" + Carriage + '\'' +
                ", Seat='" + Seat + '\'' +
                ", sStation='" + sStation + '\'' +
                ", tStation='" + tStation + '\'' +
                ", ISDetector='" + ISDetector + '\'' +
                ", ISTrain='" + ISTrain + '\'' +
                ", ISDangerous='" + ISDangerous + '\'' +
                ", ISRecorder='" + ISRecorder + '\'' +
                ", ISPolice='" + ISPolice + '\'' +
                ", IsTiqian='" + IsTiqian + '\'' +
                ", sjStation='" + sjStation + '\'' +
                '}';
    }
}
