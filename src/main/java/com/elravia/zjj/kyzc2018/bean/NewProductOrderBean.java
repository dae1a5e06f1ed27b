/*
 * Holds one order record as forty-one String fields: a RetCode and RetInfo pair, sequence, sale
 * mode, batch and order keys, favor fields, train dates and codes, seat and coach, station codes
 * and names, price, passenger details, a check-in group, a check-out group and transfer fields.
 * Data enters only through setters and leaves through getters or toString. No method validates a
 * field or derives one field from another. The class is Serializable with no declared
 * serialVersionUID, so any change to its fields changes the computed version, and instances
 * written earlier can no longer be read back.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.io.Serializable;

/**
 * Several field names also appear in NewProductBean, such as batch_no, favor_id, node_code,
 * db_name, out_flag and transfer_info, but no code here copies between the two classes. Without an
 * equals override, equality is identity.
 */
public class NewProductOrderBean implements Serializable{
    /**
     * Because the field is capitalised, accessor-based introspection reports the property as
     * retCode while field-based binding sees RetCode.
     */
    private String RetCode;
    private String RetInfo;
    /**
     * sequence_no, batch_no, favor_order_id and order_batch_no are independent keys; nothing
     * checks that they are unique or that they refer to each other.
     */
    private String sequence_no;
    private String sale_mode;
    private String batch_no;
    private String favor_order_id;
    private String order_batch_no;
    private String favor_id;
    private String favor_type;
    private String node_code;
    private String db_name;
    /**
     * train_date and start_train_date are separate text values. Nothing keeps them equal or in
     * order, and no date format is enforced.
     */
    private String train_date;
    private String start_train_date;
    /**
     * board_train_code, train_no and start_train_code are each stored on their own; setting one
     * leaves the others as they were.
     */
    private String board_train_code;
    private String train_no;
    private String start_train_code;
    private String seat_type;
    private String ticket_type;
    /**
     * coach_no and seat_no are text, so leading zeros such as "05" survive unchanged, and "05" and
     * "5" count as different values in any string comparison.
     */
    private String coach_no;
    private String seat_no;
    /**
     * Each station code sits beside its name, and neither is looked up from or checked against the
     * other.
     */
    private String from_station_code;
    private String from_station_name;
    private String to_station_code;
    private String to_station_name;
    /**
     * ticket_price is kept as text, so a value such as "12.50" is held exactly as received with no
     * rounding. Any sum or comparison needs the caller to parse it and to handle null or
     * non-numeric text.
     */
    private String ticket_price;
    /**
     * The passenger ID type and number are stored separately, and no check ties the number's
     * format to the type.
     */
    private String passenger_id_type;
    private String passenger_id_no;
    private String passenger_name;
    private String passenger_mobile;
    private String out_flag;
    private String reserve_mode;
    /**
     * Each of the check-in and check-out groups has four fields that are set independently. A
     * record can carry check_in_time while check_in_flag is still null, and the same holds for the
     * check-out group.
     */
    private String check_in_flag;
    private String check_in_station;
    private String check_in_device;
    private String check_in_time;
    private String check_out_flag;
    private String check_out_station;
    private String check_out_device;
    private String check_out_time;
    /**
     * transfer_flag and transfer_info are independent; setting one never checks or resets the
     * other.
     */
    private String transfer_flag;
    private String transfer_info;

    public String getRetCode() {
        return RetCode;
    }

    public void setRetCode(String RetCode) {
        // The parameter shadows the field of the same name, so this is needed for the assignment
        // to reach the field.
        this.RetCode = RetCode;
    }

    public String getRetInfo() {
        return RetInfo;
    }

    public void setRetInfo(String RetInfo) {
        this.RetInfo = RetInfo;
    }

    public String getSequence_no() {
        return sequence_no;
    }

    public void setSequence_no(String sequence_no) {
        this.sequence_no = sequence_no;
    }

    public String getSale_mode() {
        return sale_mode;
    }

    public void setSale_mode(String sale_mode) {
        this.sale_mode = sale_mode;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public String getFavor_order_id() {
        return favor_order_id;
    }

    public void setFavor_order_id(String favor_order_id) {
        this.favor_order_id = favor_order_id;
    }

    public String getOrder_batch_no() {
        return order_batch_no;
    }

    public void setOrder_batch_no(String order_batch_no) {
        this.order_batch_no = order_batch_no;
    }

    public String getFavor_id() {
        return favor_id;
    }

    public void setFavor_id(String favor_id) {
        this.favor_id = favor_id;
    }

    public String getFavor_type() {
        return favor_type;
    }

    public void setFavor_type(String favor_type) {
        this.favor_type = favor_type;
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

    public String getTrain_date() {
        return train_date;
    }

    public void setTrain_date(String train_date) {
        // Stores the text as given: an empty string stays empty and null clears the field.
        this.train_date = train_date;
    }

    public String getStart_train_date() {
        return start_train_date;
    }

    public void setStart_train_date(String start_train_date) {
        this.start_train_date = start_train_date;
    }

    public String getBoard_train_code() {
        return board_train_code;
    }

    public void setBoard_train_code(String board_train_code) {
        this.board_train_code = board_train_code;
    }

    public String getTrain_no() {
        return train_no;
    }

    public void setTrain_no(String train_no) {
        this.train_no = train_no;
    }

    public String getStart_train_code() {
        return start_train_code;
    }

    public void setStart_train_code(String start_train_code) {
        this.start_train_code = start_train_code;
    }

    public String getSeat_type() {
        return seat_type;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getCoach_no() {
        return coach_no;
    }

    public void setCoach_no(String coach_no) {
        this.coach_no = coach_no;
    }

    public String getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(String seat_no) {
        this.seat_no = seat_no;
    }

    public String getFrom_station_code() {
        return from_station_code;
    }

    public void setFrom_station_code(String from_station_code) {
        this.from_station_code = from_station_code;
    }

    public String getFrom_station_name() {
        return from_station_name;
    }

    public void setFrom_station_name(String from_station_name) {
        this.from_station_name = from_station_name;
    }

    public String getTo_station_code() {
        return to_station_code;
    }

    public void setTo_station_code(String to_station_code) {
        this.to_station_code = to_station_code;
    }

    public String getTo_station_name() {
        return to_station_name;
    }

    public void setTo_station_name(String to_station_name) {
        this.to_station_name = to_station_name;
    }

    public String getTicket_price() {
        return ticket_price;
    }

    public void setTicket_price(String ticket_price) {
        // Passing "" stores an empty string, which toString prints as ticket_price='', while null
        // prints as ticket_price='null'.
        this.ticket_price = ticket_price;
    }

    public String getPassenger_id_type() {
        return passenger_id_type;
    }

    public void setPassenger_id_type(String passenger_id_type) {
        this.passenger_id_type = passenger_id_type;
    }

    public String getPassenger_id_no() {
        return passenger_id_no;
    }

    public void setPassenger_id_no(String passenger_id_no) {
        this.passenger_id_no = passenger_id_no;
    }

    public String getPassenger_name() {
        return passenger_name;
    }

    public void setPassenger_name(String passenger_name) {
        this.passenger_name = passenger_name;
    }

    public String getPassenger_mobile() {
        return passenger_mobile;
    }

    public void setPassenger_mobile(String passenger_mobile) {
        this.passenger_mobile = passenger_mobile;
    }

    public String getOut_flag() {
        return out_flag;
    }

    public void setOut_flag(String out_flag) {
        this.out_flag = out_flag;
    }

    public String getReserve_mode() {
        return reserve_mode;
    }

    public void setReserve_mode(String reserve_mode) {
        this.reserve_mode = reserve_mode;
    }

    public String getCheck_in_flag() {
        return check_in_flag;
    }

    public void setCheck_in_flag(String check_in_flag) {
        this.check_in_flag = check_in_flag;
    }

    public String getCheck_in_station() {
        return check_in_station;
    }

    public void setCheck_in_station(String check_in_station) {
        this.check_in_station = check_in_station;
    }

    public String getCheck_in_device() {
        return check_in_device;
    }

    public void setCheck_in_device(String check_in_device) {
        this.check_in_device = check_in_device;
    }

    public String getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getCheck_out_flag() {
        return check_out_flag;
    }

    public void setCheck_out_flag(String check_out_flag) {
        this.check_out_flag = check_out_flag;
    }

    public String getCheck_out_station() {
        return check_out_station;
    }

    public void setCheck_out_station(String check_out_station) {
        this.check_out_station = check_out_station;
    }

    public String getCheck_out_device() {
        return check_out_device;
    }

    public void setCheck_out_device(String check_out_device) {
        this.check_out_device = check_out_device;
    }

    public String getCheck_out_time() {
        return check_out_time;
    }

    public void setCheck_out_time(String check_out_time) {
        this.check_out_time = check_out_time;
    }

    public String getTransfer_flag() {
        return transfer_flag;
    }

    public void setTransfer_flag(String transfer_flag) {
        this.transfer_flag = transfer_flag;
    }

    public String getTransfer_info() {
        return transfer_info;
    }

    public void setTransfer_info(String transfer_info) {
        this.transfer_info = transfer_info;
    }

    /**
     * Concatenates named fields with quoted values, and null values print as the word null. With
     * only RetCode set to "0", the output begins NewProductOrderBean{RetCode='0', RetInfo='null',
     * sequence_no='null'.
     */
    @Override
    public String toString() {
        return "NewProductOrderBean{" +
                "RetCode='" + RetCode + '\'' +
                ", RetInfo='" + RetInfo + '\'' +
                ", sequence_no='" + sequence_no + '\'' +
                ", batch_no='" + batch_no + '\'' +
                ", favor_order_id='" + favor_order_id + '\'' +
                ", order_batch_no='" + order_batch_no + '\'' +
                ", favor_id='" + favor_id + '\'' +
                ", favor_type='" + favor_type + '\'' +
                ", node_code='" + node_code + '\'' +
                ", db_name='" + db_name + '\'' +
                ", train_date='" + train_date + '\'' +
                ", start_train_date='" + start_train_date + '\'' +
                ", board_train_code='" + board_train_code + '\'' +
                ", train_no='" + train_no + '\'' +
                ", start_train_code='" + start_train_code + '\'' +
                ", seat_type='" + seat_type + '\'' +
                ", ticket_type='" + ticket_type + '\'' +
                ", coach_no='" + coach_no + '\'' +
                ", seat_no='" + seat_no + '\'' +
                ", from_station_code='" + from_station_code + '\'' +
                ", from_station_name='" + from_station_name + '\'' +
                ", to_station_code='" + to_station_code + '\'' +
                ", to_station_name='" + to_station_name + '\'' +
                ", ticket_price='" + ticket_price + '\'' +
                ", passenger_id_type='" + passenger_id_type + '\'' +
                ", passenger_id_no='" + passenger_id_no + '\'' +
                ", passenger_name='" + passenger_name + '\'' +
                ", passenger_mobile='" + passenger_mobile + '\'' +
                ", out_flag='" + out_flag + '\'' +
                ", reserve_mode='" + reserve_mode + '\'' +
                ", check_in_flag='" + check_in_flag + '\'' +
                ", check_in_station='" + check_in_station + '\'' +
                ", check_in_device='" + check_in_device + '\'' +
                ", check_in_time='" + check_in_time + '\'' +
                ", check_out_flag='" + check_out_flag + '\'' +
                ", check_out_station='" + check_out_station + '\'' +
                ", check_out_device='" + check_out_device + '\'' +
                ", check_out_time='" + check_out_time + '\'' +
                ", transfer_flag='" + transfer_flag + '\'' +
                ", transfer_info='" + transfer_info + '\'' +
                '}';
    }
}
