/*
 * Groups one job item's message data, job stream code and name, status flag and a list of
 * TianChengHisProEntity questions into a plain object with no table mapping and no Serializable
 * marker. Callers fill it through setters and read it back through getters. The question list is
 * stored and returned by reference, so edits to it are shared.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

/**
 * 逐个currently_job(TianChengHisEntity)
 */
public class TianChengHisEntity {
    private String eid;// 小红点eid
    private String msgid;// 小红点msgid
    private String msg;// 小红点消息内容
    private String time;// 小红点时间
    private String JobStreamCode;// 作业流程
    private String JobStreamName;// 作业流程名称
    private String MainMsgID;// 420返回
    /**
     * Held as text, so code choosing a display style must compare against the strings "1" to "4";
     * other values are kept unchecked.
     */
    private String issign;//1 正常排序 2 已超期（红色） 3 已完成（灰色） 4 退回（带退）
    /**
     * Null until setQuestionList is called.
     */
    private List<TianChengHisProEntity> questionList;

    public List<TianChengHisProEntity> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<TianChengHisProEntity> questionList) {
        this.questionList = questionList;
    }

    public String getIssign() {
        return issign;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }

    /**
     * This _id is a String, unlike the generated int _id of the table-backed entities, and it is
     * declared after the accessors above.
     */
    private String _id;// 标志

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getJobStreamCode() {
        return JobStreamCode;
    }

    public void setJobStreamCode(String jobStreamCode) {
        JobStreamCode = jobStreamCode;
    }

    public String getJobStreamName() {
        return JobStreamName;
    }

    public void setJobStreamName(String jobStreamName) {
        JobStreamName = jobStreamName;
    }

    public String getMainMsgID() {
        return MainMsgID;
    }

    public void setMainMsgID(String mainMsgID) {
        MainMsgID = mainMsgID;
    }

    @Override
    public String toString() {
        // Leaves out _id, so two items differing only by it print alike.
        return "TianChengHisEntity{" +
                "eid='" + eid + '\'' +
                ", msgid='" + msgid + '\'' +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", JobStreamCode='" + JobStreamCode + '\'' +
                ", JobStreamName='" + JobStreamName + '\'' +
                ", MainMsgID='" + MainMsgID + '\'' +
                ", issign='" + issign + '\'' +
                ", questionList=" + questionList +
                '}';
    }
}
