/*
 * Holds one reply record as thirty-two String fields: a RetCode and RetInfo pair, order and batch
 * keys, favor details, station codes and names, counts and balance, user details, verification
 * results, transfer fields and a reason. Values enter only through setters and leave through
 * getters or toString. No method derives one field from another, so from_station_telecode and
 * from_station_name can disagree without any error. The class is Serializable but declares no
 * serialVersionUID, so the runtime computes one from the class shape, and adding, removing or
 * renaming a field stops instances written before the change from being read back.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.io.Serializable;

/**
 * No equals or hashCode override exists, so two beans holding identical values are different keys
 * in a HashSet or HashMap and compare unequal.
 */
public class NewProductBean implements Serializable{
    /**
     * RetCode and RetInfo begin with a capital. JavaBeans introspection lowercases getRetCode to
     * the property retCode while the field itself is RetCode, so binding by field and binding by
     * accessor see different names, and renaming either side can change which key lands here.
     */
    private String RetCode;
    private String RetInfo;
    private String order_id;
    private String batch_no;
    private String favor_id;
    private String favor_name;
    private String favor_class;
    private String favor_type;
    private String direction;
    private String from_station_telecode;
    private String to_station_telecode;
    private String seat_types;
    private String ticket_types;
    /**
     * use_count, valid_count, valid_day and account_balance are text, not numbers: a value such as
     * "3" is stored exactly as received, and any arithmetic, comparison, or handling of null and
     * non-numeric text falls to the caller.
     */
    private String use_count;
    private String valid_count;
    private String valid_day;
    private String account_balance;
    private String user_id_type;
    private String user_name;
    private String user_id_no;
    private String user_mobile;
    private String node_code;
    private String db_name;
    /**
     * invalid_date is unparsed text as well; no format is checked here and it is never compared
     * with any other date.
     */
    private String invalid_date;
    private String out_flag;
    private String verify_pass_flag;
    private String verify_msg;
    private String from_station_name;
    private String to_station_name;
    private String transfer_flag;
    private String transfer_info;
    /**
     * reason is set and read like every other field; nothing here fills it from RetInfo or
     * verify_msg.
     */
    private String reason;

    public String getReason() {
        return reason;
    }

    /**
     * Setters store the given reference unchanged with no trimming, so " A" and "A" are different
     * values, and passing null clears the field.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRetCode() {
        return RetCode;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is required; without it
     * the assignment would write the parameter to itself and the field would stay null.
     */
    public void setRetCode(String RetCode) {
        this.RetCode = RetCode;
    }

    public String getRetInfo() {
        return RetInfo;
    }

    public void setRetInfo(String RetInfo) {
        this.RetInfo = RetInfo;
    }

    public String getFrom_station_name() {
        return from_station_name;
    }

    public void setFrom_station_name(String from_station_name) {
        this.from_station_name = from_station_name;
    }

    public String getTo_station_name() {
        return to_station_name;
    }

    public void setTo_station_name(String to_station_name) {
        this.to_station_name = to_station_name;
    }

    public String getTransfer_flag() {
        return transfer_flag;
    }

    /**
     * transfer_flag and transfer_info are stored independently; setting one never checks or clears
     * the other.
     */
    public void setTransfer_flag(String transfer_flag) {
        this.transfer_flag = transfer_flag;
    }

    public String getTransfer_info() {
        return transfer_info;
    }

    public void setTransfer_info(String transfer_info) {
        this.transfer_info = transfer_info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getFavor_id() {
        return favor_id;
    }

    public void setFavor_id(String favor_id) {
        this.favor_id = favor_id;
    }

    public String getFavor_name() {
        return favor_name;
    }

    public void setFavor_name(String favor_name) {
        this.favor_name = favor_name;
    }

    public String getFavor_class() {
        return favor_class;
    }

    public void setFavor_class(String favor_class) {
        this.favor_class = favor_class;
    }

    public String getFavor_type() {
        return favor_type;
    }

    public void setFavor_type(String favor_type) {
        this.favor_type = favor_type;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getFrom_station_telecode() {
        return from_station_telecode;
    }

    /**
     * Station telecodes sit beside the station names; setting a code does not look up or change
     * the matching name.
     */
    public void setFrom_station_telecode(String from_station_telecode) {
        this.from_station_telecode = from_station_telecode;
    }

    public String getTo_station_telecode() {
        return to_station_telecode;
    }

    public void setTo_station_telecode(String to_station_telecode) {
        this.to_station_telecode = to_station_telecode;
    }

    public String getSeat_types() {
        return seat_types;
    }

    public void setSeat_types(String seat_types) {
        this.seat_types = seat_types;
    }

    public String getTicket_types() {
        return ticket_types;
    }

    public void setTicket_types(String ticket_types) {
        this.ticket_types = ticket_types;
    }

    public String getUse_count() {
        return use_count;
    }

    public void setUse_count(String use_count) {
        this.use_count = use_count;
    }

    public String getValid_count() {
        return valid_count;
    }

    public void setValid_count(String valid_count) {
        this.valid_count = valid_count;
    }

    public String getValid_day() {
        return valid_day;
    }

    public void setValid_day(String valid_day) {
        this.valid_day = valid_day;
    }

    public String getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    /**
     * user_id_type and user_id_no are separate values, and nothing checks that the number fits the
     * type.
     */
    public String getUser_id_type() {
        return user_id_type;
    }

    public void setUser_id_type(String user_id_type) {
        this.user_id_type = user_id_type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id_no() {
        return user_id_no;
    }

    public void setUser_id_no(String user_id_no) {
        this.user_id_no = user_id_no;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public String getNode_code() {
        return node_code;
    }

    public void setNode_code(String node_code) {
        this.node_code = node_code;
    }

    public String getDb_name() {
        return db_name;
    }

    public void setDb_name(String db_name) {
        this.db_name = db_name;
    }

    public String getInvalid_date() {
        return invalid_date;
    }

    public void setInvalid_date(String invalid_date) {
        this.invalid_date = invalid_date;
    }

    public String getOut_flag() {
        return out_flag;
    }

    public void setOut_flag(String out_flag) {
        this.out_flag = out_flag;
    }

    public String getVerify_pass_flag() {
        return verify_pass_flag;
    }

    public void setVerify_pass_flag(String verify_pass_flag) {
        this.verify_pass_flag = verify_pass_flag;
    }

    public String getVerify_msg() {
        return verify_msg;
    }

    public void setVerify_msg(String verify_msg) {
        this.verify_msg = verify_msg;
    }

    /**
     * Builds the text by string concatenation, wrapping each value in single quotes. A null field
     * prints as the word null, so with only RetCode set to "0" the output begins
     * NewProductBean{RetCode='0', RetInfo='null', order_id='null'. Quotes inside a value are not
     * escaped.
     */
    @Override
    public String toString() {
        return "NewProductBean{" +
                "RetCode='" + RetCode + '\'' +
                ", RetInfo='" + RetInfo + '\'' +
                ", order_id='" + order_id + '\'' +
                ", batch_no='" + batch_no + '\'' +
                ", favor_id='" + favor_id + '\'' +
                ", favor_name='" + favor_name + '\'' +
                ", favor_class='" + favor_class + '\'' +
                ", favor_type='" + favor_type + '\'' +
                ", direction='" + direction + '\'' +
                ", from_station_telecode='" + from_station_telecode + '\'' +
                ", to_station_telecode='" + to_station_telecode + '\'' +
                ", seat_types='" + seat_types + '\'' +
                ", ticket_types='" + ticket_types + '\'' +
                ", use_count='" + use_count + '\'' +
                ", valid_count='" + valid_count + '\'' +
                ", valid_day='" + valid_day + '\'' +
                ", account_balance='" + account_balance + '\'' +
                ", user_id_type='" + user_id_type + '\'' +
                ", user_name='" + user_name + '\'' +
                ", user_id_no='" + user_id_no + '\'' +
                ", user_mobile='" + user_mobile + '\'' +
                ", node_code='" + node_code + '\'' +
                ", db_name='" + db_name + '\'' +
                ", invalid_date='" + invalid_date + '\'' +
                ", out_flag='" + out_flag + '\'' +
                ", verify_pass_flag='" + verify_pass_flag + '\'' +
                ", verify_msg='" + verify_msg + '\'' +
                ", from_station_name='" + from_station_name + '\'' +
                ", to_station_name='" + to_station_name + '\'' +
                ", transfer_flag='" + transfer_flag + '\'' +
                ", transfer_info='" + transfer_info + '\'' +
                '}';
    }
}
