/*
 * Holds a flat set of string fields for one ticket: status, train, date, stations, coach and seat,
 * ticket type, passenger id and name, and batch and order numbers. There is one getter and one
 * setter per field and no logic between them. Several items come as a code and a display-name
 * pair, such as station_from_code with station_from_name or seat_type with seat_type_name, and the
 * class keeps both without linking them. It does not implement Serializable, so unlike EticketBean
 * it cannot be passed where a Serializable is required.
 */
package com.elravia.zjj.kyzc2018.bean;

/**
 * 电子客票解析返回的结果
 */

public class EticketResultBean {
    /**
     * Field names mix snake_case and camelCase, and each accessor repeats its field name verbatim.
     * JavaBeans-based mappers therefore see properties named exactly status_name, trainNo and so
     * on.
     */
    private String status_name;
    private String ticket_type;
    /**
     * trainNo and trainCode are two distinct fields, and nothing here ties one to the other.
     */
    private String trainNo;
    private String station_from_code;
    private String seat_type_name;
    private String station_to_code;
    private String id_type_name;
    /**
     * Stored and returned as given, with no length or format check.
     */
    private String ticketNum21;
    private String station_to_name;
    private String batch_no;
    private String ticket_type_name;
    private String coach_no;
    private String trainDate;
    /**
     * The spelling ordreId is used as it stands in the getter and setter too, so callers and
     * mappers must use that exact name.
     */
    private String ordreId;
    private String station_from_name;
    private String coach_no_name;
    /**
     * id_Type has a capital T while id_type_name does not, and the accessors follow suit as
     * getId_Type and getId_type_name. Any rename must keep both spellings in step with their
     * callers.
     */
    private String id_Type;
    private String seat_no;
    private String name;
    private String seat_no_name;
    private String id_no;
    private String seat_type;
    private String trainCode;

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getStation_from_code() {
        return station_from_code;
    }

    public void setStation_from_code(String station_from_code) {
        this.station_from_code = station_from_code;
    }

    public String getSeat_type_name() {
        return seat_type_name;
    }

    public void setSeat_type_name(String seat_type_name) {
        this.seat_type_name = seat_type_name;
    }

    public String getStation_to_code() {
        return station_to_code;
    }

    public void setStation_to_code(String station_to_code) {
        this.station_to_code = station_to_code;
    }

    public String getId_type_name() {
        return id_type_name;
    }

    public void setId_type_name(String id_type_name) {
        this.id_type_name = id_type_name;
    }

    public String getTicketNum21() {
        return ticketNum21;
    }

    public void setTicketNum21(String ticketNum21) {
        this.ticketNum21 = ticketNum21;
    }

    public String getStation_to_name() {
        return station_to_name;
    }

    public void setStation_to_name(String station_to_name) {
        this.station_to_name = station_to_name;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getTicket_type_name() {
        return ticket_type_name;
    }

    public void setTicket_type_name(String ticket_type_name) {
        this.ticket_type_name = ticket_type_name;
    }

    public String getCoach_no() {
        return coach_no;
    }

    public void setCoach_no(String coach_no) {
        this.coach_no = coach_no;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getOrdreId() {
        return ordreId;
    }

    public void setOrdreId(String ordreId) {
        this.ordreId = ordreId;
    }

    public String getStation_from_name() {
        return station_from_name;
    }

    public void setStation_from_name(String station_from_name) {
        this.station_from_name = station_from_name;
    }

    public String getCoach_no_name() {
        return coach_no_name;
    }

    public void setCoach_no_name(String coach_no_name) {
        this.coach_no_name = coach_no_name;
    }

    public String getId_Type() {
        return id_Type;
    }

    public void setId_Type(String id_Type) {
        this.id_Type = id_Type;
    }

    public String getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(String seat_no) {
        this.seat_no = seat_no;
    }

    public String getName() {
        return name;
    }

    /**
     * The passenger name is stored as given. It is the only field here whose accessors need no
     * underscore or camelCase join.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getSeat_no_name() {
        return seat_no_name;
    }

    public void setSeat_no_name(String seat_no_name) {
        this.seat_no_name = seat_no_name;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getSeat_type() {
        return seat_type;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }
}
