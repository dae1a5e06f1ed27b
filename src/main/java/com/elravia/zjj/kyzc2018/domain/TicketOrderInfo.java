/*
 * Holds one ticket order record as twenty-three String fields, each with a getter and setter that
 * read or write it with no checks or conversion. Nothing is computed here: related fields such as
 * seat_type and seat_type_name, or id_type and id_type_name, are separate values that this class
 * never ties together, so setting one leaves the other as it was. Every field reads null until its
 * setter is called.
 */
package com.elravia.zjj.kyzc2018.domain;

/**
 * Description:订票信息实体
 */

public class TicketOrderInfo {
    /**
     * Field names mix underscore and camel-case spelling, and each getter and setter copies its
     * field name exactly, so renaming a field means renaming both accessors too.
     */
    private String ticket_type_name;
    private String ticket_type;
    private String ticketNum21;
    private String coach_no;
    private String seat_no_name;
    private String seat_no;
    private String from_station_name;
    private String seat_type;
    private String coach_no_name;
    private String from_telecode;
    private String to_station_name;
    /**
     * Spelled ordreId, and getOrdreId and setOrdreId keep that spelling; any code that looks this
     * property up by name must use it as written.
     */
    private String ordreId;
    private String status_name;
    private String id_type;
    private String to_telecode;
    private String name;
    /**
     * Kept as plain text: no date format is parsed or enforced, so whatever string the caller sets
     * is returned unchanged.
     */
    private String trainDate;
    private String trainNo;
    private String seat_type_name;
    private String batch_no;
    /**
     * Stored exactly as given, with no length or format check.
     */
    private String id_no;
    private String trainCode;
    private String id_type_name;

    public String getTicket_type_name() {
        return ticket_type_name;
    }

    /**
     * Each setter overwrites its field unconditionally, so passing null clears a value set
     * earlier.
     */
    public void setTicket_type_name(String ticket_type_name) {
        this.ticket_type_name = ticket_type_name;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getTicketNum21() {
        return ticketNum21;
    }

    public void setTicketNum21(String ticketNum21) {
        this.ticketNum21 = ticketNum21;
    }

    public String getCoach_no() {
        return coach_no;
    }

    public void setCoach_no(String coach_no) {
        this.coach_no = coach_no;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getSeat_no_name() {
        return seat_no_name;
    }

    public void setSeat_no_name(String seat_no_name) {
        this.seat_no_name = seat_no_name;
    }

    public String getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(String seat_no) {
        this.seat_no = seat_no;
    }

    public String getFrom_station_name() {
        return from_station_name;
    }

    public void setFrom_station_name(String from_station_name) {
        this.from_station_name = from_station_name;
    }

    public String getSeat_type() {
        return seat_type;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public String getCoach_no_name() {
        return coach_no_name;
    }

    public void setCoach_no_name(String coach_no_name) {
        this.coach_no_name = coach_no_name;
    }

    public String getFrom_telecode() {
        return from_telecode;
    }

    public void setFrom_telecode(String from_telecode) {
        this.from_telecode = from_telecode;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getId_type_name() {
        return id_type_name;
    }

    public void setId_type_name(String id_type_name) {
        this.id_type_name = id_type_name;
    }

    public String getTo_station_name() {
        return to_station_name;
    }

    public void setTo_station_name(String to_station_name) {
        this.to_station_name = to_station_name;
    }

    public String getOrdreId() {
        return ordreId;
    }

    public void setOrdreId(String ordreId) {
        this.ordreId = ordreId;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getTo_telecode() {
        return to_telecode;
    }

    public void setTo_telecode(String to_telecode) {
        this.to_telecode = to_telecode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getSeat_type_name() {
        return seat_type_name;
    }

    public void setSeat_type_name(String seat_type_name) {
        this.seat_type_name = seat_type_name;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }
}
