/*
 * Record of one earlier ticket order, with every field a public String read and written directly,
 * without accessors or validation. Implementing Serializable lets instances go through Java object
 * serialization.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.io.Serializable;

public class PreviousOrderBean implements Serializable {
    public String batch_no;

    public String train_date;
    public String train_no;
    public String board_train_code;
    public String from_tele_code;
    public String to_tele_code;
    public String from_station_name;
    public String to_station_name;
    public String reserve_time;
    public String start_time;
    public String coach_no;
    public String coach_name_new;
    public String coach_name;
    public String seat_no;
    public String seat_name;
    public String seat_name_new;
    public String seat_type_name;
    public String node_code;
    public String invoice_state;
    /**
     * Price, dates and times are all kept as raw text, so any arithmetic or comparison first needs
     * an explicit parse.
     */
    public String ticket_price;
    public String ticket_type;
    public String ticket_type_name;
    public String passenger_id_no;
    public String passenger_name;
    public String passenger_id_type;
    public String status_code;
    public String status_name;
    public String arrive_date;
    public String trade_mode1;
    public String sequence_no;
    public String seat_type_code;
    public String seat_type_code_new;
    public String seat_type_name_new;
    public String arrive_time;

}
