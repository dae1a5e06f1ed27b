package com.elravia.zjj.kyzc2018.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 列车记事本的一条记事
 */
@Entity
public class TrainNoteBean {

    private String noteId; //记事id
    private String noteContent; //内容
    private String trainCode; //车次
    private String startDate; //开车日期
    private String imei;
    private String createName; //创建人
    private String createTime; //创建时间
    private String modifyName; //修改人
    private String modifyTime; //修改时间

    @Generated
    public TrainNoteBean(String noteId, String noteContent, String trainCode, String startDate, String imei, String createName, String createTime, String modifyName, String modifyTime) {
        this.noteId = noteId;
        this.noteContent = noteContent;
        this.trainCode = trainCode;
        this.startDate = startDate;
        this.imei = imei;
        this.createName = createName;
        this.createTime = createTime;
        this.modifyName = modifyName;
        this.modifyTime = modifyTime;
    }

    @Generated
    public TrainNoteBean() {
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyName() {
        return modifyName;
    }

    public void setModifyName(String modifyName) {
        this.modifyName = modifyName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

}
