package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

public class LvZhiAdapterEntity {
    private String msgid;
    private String startTime;
    private String endTime;
    private String checkName;
    private String checkDuties;
    private String xdName;
    private String xdID;
    private String teamID;
    private String teamName;
    private String groupName;
    private String groupID;
    private String train;
    private String station;
    private String endStation;
    private String flName;
    private String flID;
    private String ckName;
    private String placeName;
    private String placeID;
    private String personName;
    private String personID;
    private List<LvZhiQuestionEntity> questionList;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckDuties() {
        return checkDuties;
    }

    public void setCheckDuties(String checkDuties) {
        this.checkDuties = checkDuties;
    }

    public String getXdName() {
        return xdName;
    }

    public void setXdName(String xdName) {
        this.xdName = xdName;
    }

    public String getXdID() {
        return xdID;
    }

    public void setXdID(String xdID) {
        this.xdID = xdID;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getFlName() {
        return flName;
    }

    public void setFlName(String flName) {
        this.flName = flName;
    }

    public String getFlID() {
        return flID;
    }

    public void setFlID(String flID) {
        this.flID = flID;
    }

    public String getCkName() {
        return ckName;
    }

    public void setCkName(String ckName) {
        this.ckName = ckName;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceID() {
        return placeID;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public List<LvZhiQuestionEntity> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<LvZhiQuestionEntity> questionList) {
        this.questionList = questionList;
    }
}
