package com.elravia.zjj.kyzc2018.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CallReceiveBean {

    private String startTrainDate;
    private String startTrainTime;
    private String trainCode;
    private String salesChannels;
    private String coachNo;
    private String seatNo;
    private String seatTypeCode;
    private String callRemark;
    private String openId;
    private String callId;
    private String status;
    private String responseDate;
    private String responseTime;
    private String responseContent;
    private String responseSalesChannels;
    private String responseName;
    private String flag1;
    private String flag2;
    private String flag3;
    private String flag4;
    private String flag5;
    private String createTime;
    private String updateTime;

    @Generated
    public CallReceiveBean(String startTrainDate, String startTrainTime, String trainCode, String salesChannels, String coachNo, String seatNo, String seatTypeCode, String callRemark, String openId, String callId, String status, String responseDate, String responseTime, String responseContent, String responseSalesChannels, String responseName, String flag1, String flag2, String flag3, String flag4, String flag5, String createTime, String updateTime) {
        this.startTrainDate = startTrainDate;
        this.startTrainTime = startTrainTime;
        this.trainCode = trainCode;
        this.salesChannels = salesChannels;
        this.coachNo = coachNo;
        this.seatNo = seatNo;
        this.seatTypeCode = seatTypeCode;
        this.callRemark = callRemark;
        this.openId = openId;
        this.callId = callId;
        this.status = status;
        this.responseDate = responseDate;
        this.responseTime = responseTime;
        this.responseContent = responseContent;
        this.responseSalesChannels = responseSalesChannels;
        this.responseName = responseName;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    @Generated
    public CallReceiveBean() {
    }

    public String getStartTrainDate() {
        return this.startTrainDate;
    }

    public void setStartTrainDate(String startTrainDate) {
        this.startTrainDate = startTrainDate;
    }

    public String getStartTrainTime() {
        return this.startTrainTime;
    }

    public void setStartTrainTime(String startTrainTime) {
        this.startTrainTime = startTrainTime;
    }

    public String getTrainCode() {
        return this.trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getSalesChannels() {
        return this.salesChannels;
    }

    public void setSalesChannels(String salesChannels) {
        this.salesChannels = salesChannels;
    }

    public String getCoachNo() {
        return this.coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getSeatNo() {
        return this.seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getSeatTypeCode() {
        return this.seatTypeCode;
    }

    public void setSeatTypeCode(String seatTypeCode) {
        this.seatTypeCode = seatTypeCode;
    }

    public String getCallRemark() {
        return this.callRemark;
    }

    public void setCallRemark(String callRemark) {
        this.callRemark = callRemark;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCallId() {
        return this.callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResponseDate() {
        return this.responseDate;
    }

    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

    public String getResponseTime() {
        return this.responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getResponseContent() {
        return this.responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public String getResponseSalesChannels() {
        return this.responseSalesChannels;
    }

    public void setResponseSalesChannels(String responseSalesChannels) {
        this.responseSalesChannels = responseSalesChannels;
    }

    public String getResponseName() {
        return this.responseName;
    }

    public void setResponseName(String responseName) {
        this.responseName = responseName;
    }

    public String getFlag1() {
        return this.flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public String getFlag2() {
        return this.flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    public String getFlag3() {
        return this.flag3;
    }

    public void setFlag3(String flag3) {
        this.flag3 = flag3;
    }

    public String getFlag4() {
        return this.flag4;
    }

    public void setFlag4(String flag4) {
        this.flag4 = flag4;
    }

    public String getFlag5() {
        return this.flag5;
    }

    public void setFlag5(String flag5) {
        this.flag5 = flag5;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


}
