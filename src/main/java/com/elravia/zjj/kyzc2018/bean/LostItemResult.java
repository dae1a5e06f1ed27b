/*
 * Holds nine text fields for one record keyed by ticketId and ticketNo: a find flag, handling and
 * feedback text, and transfer content, station, train and date. Each field starts null and is only
 * written and read through its own setter and getter, with no validation, parsing or link between
 * fields. The class does not implement Serializable and overrides neither equals nor hashCode, so
 * two instances with the same values still compare unequal.
 */
package com.elravia.zjj.kyzc2018.bean;

public class LostItemResult {
    private String ticketId;
    private String ticketNo;
    private String findFlag;
    private String handleContent;
    private String feedbackTime;
    private String transferContent;
    private String transferStation;
    private String transferTrain;
    /**
     * transferDate and feedbackTime are plain text, so no date format is checked here, and an
     * empty string stays distinct from null.
     */
    private String transferDate;

    public String getTransferContent() {
        return transferContent;
    }

    public void setTransferContent(String transferContent) {
        this.transferContent = transferContent;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getFindFlag() {
        return findFlag;
    }

    public void setFindFlag(String findFlag) {
        this.findFlag = findFlag;
    }

    public String getHandleContent() {
        return handleContent;
    }

    public void setHandleContent(String handleContent) {
        this.handleContent = handleContent;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getTransferStation() {
        return transferStation;
    }

    public void setTransferStation(String transferStation) {
        this.transferStation = transferStation;
    }

    public String getTransferTrain() {
        return transferTrain;
    }

    public void setTransferTrain(String transferTrain) {
        this.transferTrain = transferTrain;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }
}
