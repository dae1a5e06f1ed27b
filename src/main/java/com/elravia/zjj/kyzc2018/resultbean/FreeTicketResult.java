/*
 * Holds one free-ticket result as a flat Serializable bean. Every field is a String with a plain
 * getter and setter. Nothing is validated, parsed or converted, and a field that was never set
 * stays null. The accessors copy the field names verbatim, mixing snake_case and camelCase, so
 * each bean property name equals its field name.
 */
package com.elravia.zjj.kyzc2018.resultbean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel in an Intent extra or Bundle. This works only
 * because every field is a String, which is itself serializable.
 */
public class FreeTicketResult implements Serializable {
    /**
     * Date-like fields such as writeDate, validateTo, start_date and stop_date are plain Strings,
     * so no format is enforced. A reader must parse them and handle null or malformed text itself.
     */
    private String writeDate;
    private String validateTo;
    private String idType;
    private String proposer_co_name;
    private String user_duty_name;
    private String bureauName;
    private String deptName;
    private String user_paper_number;
    private String id_name;
    private String relay_station_name;
    private String from_station_name;
    private String to_station_name;
    private String ticket_no;
    private String ticket_code;
    private String id_no;
    private String position;
    private String operator_name;
    private String user_co_name;
    /**
     * This field name already begins with "set", so its accessors become getSetTicket_class_code
     * and setSetTicket_class_code. The bean property keeps the full name setTicket_class_code, and
     * a mapper binding by property name must use that key.
     */
    private String setTicket_class_code;
    private String stop_date;
    private String start_date;
    /**
     * No code here interprets retcode or retMsg. A caller deciding success must compare the string
     * itself and should expect null when the value was absent.
     */
    private String retcode;
    private String retMsg;
    /**
     * Like setTicket_class_code, this name carries a leading "set", giving the accessors
     * getSetUser_age and setSetUser_age. The age stays text, so a numeric comparison needs
     * explicit parsing.
     */
    private String setUser_age;
    private String user_gender;
    private String name;
    private String idCard;
    private String approveDept;
    private String usingRegion;
    private String cerNum;


    /**
     * This fixed value identifies the class layout for Java serialization. Changing it makes
     * previously serialized instances fail to deserialize, while adding or removing a field
     * without changing it is tolerated.
     */
    private static final long serialVersionUID = 1917679160142592403L;

    /**
     * Accessors appear in a different order from the fields. Each getter returns its field as
     * stored, and each setter replaces it outright, with no null check or trimming.
     */
    public String getStop_date() {
        return stop_date;
    }

    public void setStop_date(String stop_date) {
        this.stop_date = stop_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getTo_station_name() {
        return to_station_name;
    }

    public void setTo_station_name(String to_station_name) {
        this.to_station_name = to_station_name;
    }

    public String getProposer_co_name() {
        return proposer_co_name;
    }

    public void setProposer_co_name(String proposer_co_name) {
        this.proposer_co_name = proposer_co_name;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getRelay_station_name() {
        return relay_station_name;
    }

    public void setRelay_station_name(String relay_station_name) {
        this.relay_station_name = relay_station_name;
    }

    public String getTicket_no() {
        return ticket_no;
    }

    public void setTicket_no(String ticket_no) {
        this.ticket_no = ticket_no;
    }

    /**
     * Because of the "set" prefix, this getter reads like a setter. It takes no argument and only
     * returns the stored value.
     */
    public String getSetTicket_class_code() {
        return setTicket_class_code;
    }

    public void setSetTicket_class_code(String setTicket_class_code) {
        this.setTicket_class_code = setTicket_class_code;
    }

    public String getTicket_code() {
        return ticket_code;
    }

    public void setTicket_code(String ticket_code) {
        this.ticket_code = ticket_code;
    }

    public String getUser_duty_name() {
        return user_duty_name;
    }

    public void setUser_duty_name(String user_duty_name) {
        this.user_duty_name = user_duty_name;
    }

    public String getUser_co_name() {
        return user_co_name;
    }

    public void setUser_co_name(String user_co_name) {
        this.user_co_name = user_co_name;
    }

    public String getId_name() {
        return id_name;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public String getUser_paper_number() {
        return user_paper_number;
    }

    public void setUser_paper_number(String user_paper_number) {
        this.user_paper_number = user_paper_number;
    }

    /**
     * This is likewise a getter despite the name; setSetUser_age is its matching setter.
     */
    public String getSetUser_age() {
        return setUser_age;
    }

    public void setSetUser_age(String setUser_age) {
        this.setUser_age = setUser_age;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getFrom_station_name() {
        return from_station_name;
    }

    public void setFrom_station_name(String from_station_name) {
        this.from_station_name = from_station_name;
    }

    public String getBureauName() {
        return bureauName;
    }

    public void setBureauName(String bureauName) {
        this.bureauName = bureauName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getWriteDate() {
        return writeDate;
    }

    public void setWriteDate(String writeDate) {
        this.writeDate = writeDate;
    }

    public String getValidateTo() {
        return validateTo;
    }

    public void setValidateTo(String validateTo) {
        this.validateTo = validateTo;
    }

    public String getUsingRegion() {
        return usingRegion;
    }

    public void setUsingRegion(String usingRegion) {
        this.usingRegion = usingRegion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCerNum() {
        return cerNum;
    }

    public void setCerNum(String cerNum) {
        this.cerNum = cerNum;
    }

    public String getApproveDept() {
        return approveDept;
    }

    public void setApproveDept(String approveDept) {
        this.approveDept = approveDept;
    }
}
