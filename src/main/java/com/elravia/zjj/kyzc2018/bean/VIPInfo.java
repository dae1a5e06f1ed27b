package com.elravia.zjj.kyzc2018.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class VIPInfo {

    @Id(autoincrement = true)
    private Long id;
    private String train_date;
    private String train_code;
    private String coach_no;
    private String seat_no;
    private String seat_type;
    private String ticket_type;
    private String from_telecode;
    private String fromStationNo;
    private String to_telecode;
    private String toStationNo;
    private String name;
    private String id_no;
    private String id_type;
    private String id_type_name;
    private String ember_level;
    private String flag2;

    @Generated
    public VIPInfo(Long id, String train_date, String train_code, String coach_no, String seat_no, String seat_type, String ticket_type, String from_telecode, String fromStationNo, String to_telecode, String toStationNo, String name, String id_no, String id_type, String id_type_name, String ember_level, String flag2) {
        this.id = id;
        this.train_date = train_date;
        this.train_code = train_code;
        this.coach_no = coach_no;
        this.seat_no = seat_no;
        this.seat_type = seat_type;
        this.ticket_type = ticket_type;
        this.from_telecode = from_telecode;
        this.fromStationNo = fromStationNo;
        this.to_telecode = to_telecode;
        this.toStationNo = toStationNo;
        this.name = name;
        this.id_no = id_no;
        this.id_type = id_type;
        this.id_type_name = id_type_name;
        this.ember_level = ember_level;
        this.flag2 = flag2;
    }

    @Generated
    public VIPInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTrain_date() {
        return this.train_date;
    }

    public void setTrain_date(String train_date) {
        this.train_date = train_date;
    }

    public String getTrain_code() {
        return this.train_code;
    }

    public void setTrain_code(String train_code) {
        this.train_code = train_code;
    }

    public String getCoach_no() {
        return this.coach_no;
    }

    public void setCoach_no(String coach_no) {
        this.coach_no = coach_no;
    }

    public String getSeat_no() {
        return this.seat_no;
    }

    public void setSeat_no(String seat_no) {
        this.seat_no = seat_no;
    }

    public String getSeat_type() {
        return this.seat_type;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public String getTicket_type() {
        return this.ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getFrom_telecode() {
        return this.from_telecode;
    }

    public void setFrom_telecode(String from_telecode) {
        this.from_telecode = from_telecode;
    }

    public String getFromStationNo() {
        return this.fromStationNo;
    }

    public void setFromStationNo(String fromStationNo) {
        this.fromStationNo = fromStationNo;
    }

    public String getTo_telecode() {
        return this.to_telecode;
    }

    public void setTo_telecode(String to_telecode) {
        this.to_telecode = to_telecode;
    }

    public String getToStationNo() {
        return this.toStationNo;
    }

    public void setToStationNo(String toStationNo) {
        this.toStationNo = toStationNo;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_no() {
        return this.id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getId_type() {
        return this.id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getId_type_name() {
        return this.id_type_name;
    }

    public void setId_type_name(String id_type_name) {
        this.id_type_name = id_type_name;
    }

    public String getEmber_level() {
        return this.ember_level;
    }

    public void setEmber_level(String ember_level) {
        this.ember_level = ember_level;
    }

    public String getFlag2() {
        return this.flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }


}
