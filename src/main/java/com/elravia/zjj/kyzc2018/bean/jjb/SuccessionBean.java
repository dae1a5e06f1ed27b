/*
 * Carries one handover record: two name-and-team pairs (current user and user), the train number
 * and date, the coach in charge, boarding and arriving stations, an imei string, several time
 * strings, a state string, and the three lists of focus, attention and hard-package rows. It does
 * no work of its own and stores values as passed. The three lists start empty rather than null, so
 * a fresh object can be read and added to without any setter call.
 */
package com.elravia.zjj.kyzc2018.bean.jjb;

import java.util.ArrayList;
import java.util.List;

public class SuccessionBean {

    /**
     * All time fields are plain Strings; no date format is parsed or enforced, so comparing or
     * ordering them needs callers to agree on one format.
     */
    private String operateTime;
    private String imei;
    private String acceptTime;
    /**
     * State is free text; no allowed values or transitions are checked here.
     */
    private String state;
    private String currentUserName;
    private String currentUserTeam;
    private String userName;
    private String userTeam;
    private String commitTime;
    private String trainNo;
    private String trainDate;
    private String chargeCoachNo;
    private String boardStation;
    private String arriveStation;
    //交接内容
    private List<JjbFocusInfo> focusInfo = new ArrayList<>();
    private List<JjbAttentionInfo> announcements = new ArrayList<>();
    private List<JjbHardPkeInfo> hardPackage = new ArrayList<>();

    public List<JjbFocusInfo> getFocusInfo() {
        return this.focusInfo;
    }

    /**
     * Replaces the list reference outright, so passing null makes getFocusInfo return null again;
     * the other two list setters behave the same way.
     */
    public void setFocusInfo(List<JjbFocusInfo> focusInfo) {
        this.focusInfo = focusInfo;
    }

    public List<JjbAttentionInfo> getAnnouncements() {
        return this.announcements;
    }

    public void setAnnouncements(List<JjbAttentionInfo> announcements) {
        this.announcements = announcements;
    }

    /**
     * Returns the live list, so changes made through it show up in this object.
     */
    public List<JjbHardPkeInfo> getHardPackage() {
        return this.hardPackage;
    }

    public void setHardPackage(List<JjbHardPkeInfo> hardPackage) {
        this.hardPackage = hardPackage;
    }

    public String getOperateTime() {
        return this.operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAcceptTime() {
        return this.acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCurrentUserName() {
        return this.currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public String getCurrentUserTeam() {
        return this.currentUserTeam;
    }

    public void setCurrentUserTeam(String currentUserTeam) {
        this.currentUserTeam = currentUserTeam;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTeam() {
        return this.userTeam;
    }

    public void setUserTeam(String userTeam) {
        this.userTeam = userTeam;
    }

    public String getCommitTime() {
        return this.commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public String getTrainNo() {
        return this.trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getTrainDate() {
        return this.trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getChargeCoachNo() {
        return this.chargeCoachNo;
    }

    public void setChargeCoachNo(String chargeCoachNo) {
        this.chargeCoachNo = chargeCoachNo;
    }

    public String getBoardStation() {
        return this.boardStation;
    }

    public void setBoardStation(String boardStation) {
        this.boardStation = boardStation;
    }

    public String getArriveStation() {
        return this.arriveStation;
    }

    /**
     * Like every other setter here, this stores the value with no trimming or empty check.
     */
    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }


}
