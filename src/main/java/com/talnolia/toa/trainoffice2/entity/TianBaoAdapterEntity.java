/*
 * Bundles one report's data into a single serializable object: time span, check name, duties and
 * category, the checked unit and department by code and name, route start and end points, a type
 * flag, XD fields and a list of question entries. Because it is serializable, the whole object,
 * list included, can be written as one stream; this works only while the list and each entry can
 * be serialized too. All fields are private strings or the list, set and read through plain
 * accessors with no checks.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 天报Adapter传递实体
 */
public class TianBaoAdapterEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives the stream version from the class shape,
     * and adding or removing a field makes previously serialized copies unreadable.
     */
    private String MsgID;
    private String StartTime;
    private String EndTime;
    private String CheckName;// 检查名称
    private String CheckDuties;// 检查任务
    private String CheckClassName;// 检查分类名称
    /**
     * Unit and department each have a code field and a name field, set independently, so nothing
     * here keeps a code and its name in step.
     */
    private String BeCheckUnitCode;
    private String BeCheckUnitName;
    private String BeCheckDepartmentName;
    private String BeCheckDepartmentCode;
    private String Trans;
    private String ChargeName;
    /**
     * Two start/end pairs exist, stations and places; they are separate fields, and setting one
     * pair leaves the other unchanged.
     */
    private String startStation;
    private String endStation;
    private String startplace;
    private String endplace;
    /**
     * Stored as text with no check here, so a value other than the two listed codes is kept as is.
     */
    private String type;// 区分天窗和动车（“1”动车，“2”天窗）
    private String XD_Time;
    private String XD_Id;
    private String XD_Name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXD_Time() {
        return XD_Time;
    }

    public void setXD_Time(String XD_Time) {
        this.XD_Time = XD_Time;
    }

    public String getXD_Id() {
        return XD_Id;
    }

    public void setXD_Id(String XD_Id) {
        this.XD_Id = XD_Id;
    }

    public String getXD_Name() {
        return XD_Name;
    }

    public void setXD_Name(String XD_Name) {
        this.XD_Name = XD_Name;
    }

    public String getBeCheckUnitCode() {
        return BeCheckUnitCode;
    }

    public void setBeCheckUnitCode(String beCheckUnitCode) {
        BeCheckUnitCode = beCheckUnitCode;
    }

    public String getBeCheckDepartmentCode() {
        return BeCheckDepartmentCode;
    }

    public void setBeCheckDepartmentCode(String beCheckDepartmentCode) {
        BeCheckDepartmentCode = beCheckDepartmentCode;
    }

    /**
     * Declared after the accessors above but still an ordinary field; it is null until
     * setQuestionList is called.
     */
    private List<TianBaoAsyncQuestionEntity> questionList;

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getCheckName() {
        return CheckName;
    }

    public void setCheckName(String checkName) {
        CheckName = checkName;
    }

    public String getCheckDuties() {
        return CheckDuties;
    }

    public void setCheckDuties(String checkDuties) {
        CheckDuties = checkDuties;
    }

    public String getCheckClassName() {
        return CheckClassName;
    }

    public void setCheckClassName(String checkClassName) {
        CheckClassName = checkClassName;
    }

    public String getBeCheckUnitName() {
        return BeCheckUnitName;
    }

    public void setBeCheckUnitName(String beCheckUnitName) {
        BeCheckUnitName = beCheckUnitName;
    }

    public String getBeCheckDepartmentName() {
        return BeCheckDepartmentName;
    }

    public void setBeCheckDepartmentName(String beCheckDepartmentName) {
        BeCheckDepartmentName = beCheckDepartmentName;
    }

    public String getTrans() {
        return Trans;
    }

    public void setTrans(String trans) {
        Trans = trans;
    }

    public String getChargeName() {
        return ChargeName;
    }

    public void setChargeName(String chargeName) {
        ChargeName = chargeName;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getStartplace() {
        return startplace;
    }

    public void setStartplace(String startplace) {
        this.startplace = startplace;
    }

    public String getEndplace() {
        return endplace;
    }

    public void setEndplace(String endplace) {
        this.endplace = endplace;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * entity.
     */
    public List<TianBaoAsyncQuestionEntity> getQuestionList() {
        return questionList;
    }

    /**
     * Keeps the caller's list reference as is, so the caller and this entity then share one list.
     */
    public void setQuestionList(List<TianBaoAsyncQuestionEntity> questionList) {
        this.questionList = questionList;
    }

    @Override
    public String toString() {
        // Leaves out type, XD_Time and XD_Id, and prints questionList through the list's own
        // toString, which lists each question entry in turn.
        return "TianBaoAdapterEntity{" +
                "MsgID='" + MsgID + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", CheckName='" + CheckName + '\'' +
                ", CheckDuties='" + CheckDuties + '\'' +
                ", CheckClassName='" + CheckClassName + '\'' +
                ", XD_Name='" + XD_Name + '\'' +
                ", BeCheckUnitCode='" + BeCheckUnitCode + '\'' +
                ", BeCheckUnitName='" + BeCheckUnitName + '\'' +
                ", BeCheckDepartmentName='" + BeCheckDepartmentName + '\'' +
                ", BeCheckDepartmentCode='" + BeCheckDepartmentCode + '\'' +
                ", Trans='" + Trans + '\'' +
                ", ChargeName='" + ChargeName + '\'' +
                ", startStation='" + startStation + '\'' +
                ", endStation='" + endStation + '\'' +
                ", startplace='" + startplace + '\'' +
                ", endplace='" + endplace + '\'' +
                ", questionList=" + questionList +
                '}';
    }
}
