/*
 * Carries one refund-difference (退差) record: passenger and ID, train, coach and seat, stations,
 * old and new ticket price, refund amount and time, invoice state and status. All of it is held in
 * public String fields with no getters or setters, so access is direct. toString prints every one
 * of the 29 fields.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.io.Serializable;

/**
 * There is no equals or hashCode override, so two records with identical fields are still
 * different objects to equals and to a Set.
 */
public class TuiChaRecordBean implements Serializable {

    public String sequence_no; // 序号
    public String batch_no;     //批次号
    public String operater_msg;        // 操作信息
    /**
     * Several pairs hold the same kind of value under the HPC and BNC markers, such as train_no
     * and board_train_code or coach_no and coach_name, and nothing in this class keeps a pair in
     * step.
     */
    public String to_tele_code;         //终点代码 --HPC
    public String to_station_name;      //终点站名称 --BNC
    public String status_name;    //状态描述
    public String status_code;    //状态编码
    public String train_date;        //乘车日期
    public String passenger_id_type;    //证件类型

    public String passenger_id_no;        //证件号码
    public String passenger_name;        //乘客姓名
    public String ticket_type;              //票种--bnc
    public String coach_no;                     //车厢
    public String train_no;             //车次
    public String seat_no;               //座位号
    public String from_station_name;      //起始车站—bnc
    public String from_tele_code;        //起始车站代码 HPC
    public String seat_type_name;          //座位类型
    public String ticket_type_name;         //票种名称
    public String coach_name;               //车厢号  HPC

    public String return_diff_time;          // 退差时间
    /**
     * Prices and the refund amount are text and this class does no arithmetic, so
     * return_diff_price is not computed here from old_ticket_price and new_ticket_price.
     */
    public String return_diff_price;            // 退差金额
    public String invoice_state;        //发票状态
    public String trade_mode1;           //交易方式
    public String board_train_code;          //车次   BNC
    public String old_ticket_price;         //原票价
    public String new_ticket_price;        // 新票价
    public String seat_type_code;          //座位编码
    public String seat_name;            // 座位名称

    @Override
    public String toString() {
        // The output order differs from the declaration order. A null field prints as 'null'
        // inside quotes, and the result includes passenger_name and passenger_id_no.
        return "TuiChaRecordBean{" +
                "from_station_name='" + from_station_name + '\'' +
                ", seat_type_name='" + seat_type_name + '\'' +
                ", ticket_type='" + ticket_type + '\'' +
                ", board_train_code='" + board_train_code + '\'' +
                ", coach_name='" + coach_name + '\'' +
                ", status_code='" + status_code + '\'' +
                ", return_diff_price='" + return_diff_price + '\'' +
                ", invoice_state='" + invoice_state + '\'' +
                ", operater_msg='" + operater_msg + '\'' +
                ", trade_mode1='" + trade_mode1 + '\'' +
                ", from_tele_code='" + from_tele_code + '\'' +
                ", train_no='" + train_no + '\'' +
                ", coach_no='" + coach_no + '\'' +
                ", train_date='" + train_date + '\'' +
                ", passenger_id_type='" + passenger_id_type + '\'' +
                ", return_diff_time='" + return_diff_time + '\'' +
                ", batch_no='" + batch_no + '\'' +
                ", status_name='" + status_name + '\'' +
                ", seat_no='" + seat_no + '\'' +
                ", seat_type_code='" + seat_type_code + '\'' +
                ", old_ticket_price='" + old_ticket_price + '\'' +
                ", passenger_name='" + passenger_name + '\'' +
                ", passenger_id_no='" + passenger_id_no + '\'' +
                ", seat_name='" + seat_name + '\'' +
                ", to_station_name='" + to_station_name + '\'' +
                ", ticket_type_name='" + ticket_type_name + '\'' +
                ", to_tele_code='" + to_tele_code + '\'' +
                ", new_ticket_price='" + new_ticket_price + '\'' +
                ", sequence_no='" + sequence_no + '\'' +
                '}';
    }
}
