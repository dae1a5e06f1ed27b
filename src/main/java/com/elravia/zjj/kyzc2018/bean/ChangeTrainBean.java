/*
 * Carries one train change or transfer record as plain strings. It holds the passenger's identity
 * and the target train, station and arrival time. It also holds a relay leg with its own stations,
 * telecodes, date and times, the assigned coach and seat, the former coach, seat class and seat,
 * and three flags. Every accessor only reads or overwrites its field, and nothing parses,
 * validates or links the values. A field left unset stays null, and date and time strings keep
 * whatever format the caller supplied.
 */
package com.elravia.zjj.kyzc2018.bean;

public class ChangeTrainBean {

    /**
     * coach_no and seat_no sit beside the former values fCoachNo and fSeatNo further down. Nothing
     * here copies one into the other.
     */
    private String coach_no;
    private String to_arrive_time;
    private String relay_train_no;
    private String to_train_code;
    private String id_name;
    //中转到达站
    private String relay_to_station;
    //中转开车日期
    private String relay_train_date;
    private String seat_no;
    //到达列车车次
    private String to_train_no;
    //中转出发站
    private String relay_from_station;
    /**
     * flag1, flag2 and flag3 are free strings that this class never reads, so their meaning rests
     * entirely with callers.
     */
    private String flag1;
    //改签车次到达站三字码电码
    private String relay_to_telecode;
    //改签车次出发站三字码电码
    private String relay_from_telecode;
    private String flag3;
    //到达站电码
    private String to_telecode;
    //证件号码
    private String id_no;
    /**
     * Destination station number, kept as a string like every other field here.
     */
    private String to_station_no;
    //证件类型
    private String id_type;
    //中转到达时间
    private String relay_arrive_time;
    private String flag2;
    /**
     * Relay departure time. Nothing here orders it against relay_arrive_time or checks
     * relay_train_date.
     */
    private String relay_start_time;
    private String to_station_name;
    //原来车厢号
    private String fCoachNo;
    //原来座位等级
    private String fSeatType;
    //原来坐席信息
    private String fSeatNo;
    
    /**
     * Accessors for the former-seat fields keep the lowercase f, as in getfSeatNo, so any code
     * that looks them up by name must use that spelling.
     */
    public String getfSeatNo() {
		return fSeatNo;
	}

	public void setfSeatNo(String fSeatNo) {
		this.fSeatNo = fSeatNo;
	}

	public String getfCoachNo() {
		return fCoachNo;
	}

	public void setfCoachNo(String fCoachNo) {
		this.fCoachNo = fCoachNo;
	}

	public String getfSeatType() {
		return fSeatType;
	}

	public void setfSeatType(String fSeatType) {
		this.fSeatType = fSeatType;
	}

	/**
	 * Accessors from here mirror the underscore field names one to one, such as getCoach_no, and
	 * none has side effects.
	 */
	public String getCoach_no() {
        return coach_no;
    }

    public void setCoach_no(String coach_no) {
        this.coach_no = coach_no;
    }

    public String getTo_arrive_time() {
        return to_arrive_time;
    }

    public void setTo_arrive_time(String to_arrive_time) {
        this.to_arrive_time = to_arrive_time;
    }

    public String getRelay_train_no() {
        return relay_train_no;
    }

    public void setRelay_train_no(String relay_train_no) {
        this.relay_train_no = relay_train_no;
    }

    public String getTo_train_code() {
        return to_train_code;
    }

    public void setTo_train_code(String to_train_code) {
        this.to_train_code = to_train_code;
    }

    public String getId_name() {
        return id_name;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public String getRelay_to_station() {
        return relay_to_station;
    }

    public void setRelay_to_station(String relay_to_station) {
        this.relay_to_station = relay_to_station;
    }

    public String getRelay_train_date() {
        return relay_train_date;
    }

    public void setRelay_train_date(String relay_train_date) {
        this.relay_train_date = relay_train_date;
    }

    public String getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(String seat_no) {
        this.seat_no = seat_no;
    }

    public String getTo_train_no() {
        return to_train_no;
    }

    public void setTo_train_no(String to_train_no) {
        this.to_train_no = to_train_no;
    }

    /**
     * The flag accessors return null until set, since the fields have no initializer.
     */
    public String getFlag1() {
        return flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public String getRelay_to_telecode() {
        return relay_to_telecode;
    }

    public void setRelay_to_telecode(String relay_to_telecode) {
        this.relay_to_telecode = relay_to_telecode;
    }

    public String getRelay_from_telecode() {
        return relay_from_telecode;
    }

    public void setRelay_from_telecode(String relay_from_telecode) {
        this.relay_from_telecode = relay_from_telecode;
    }

    public String getFlag3() {
        return flag3;
    }

    public void setFlag3(String flag3) {
        this.flag3 = flag3;
    }

    public String getFlag2() {
        return flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    public String getTo_station_name() {
        return to_station_name;
    }

    public void setTo_station_name(String to_station_name) {
        this.to_station_name = to_station_name;
    }

    public String getRelay_from_station() {
        return relay_from_station;
    }

    public void setRelay_from_station(String relay_from_station) {
        this.relay_from_station = relay_from_station;
    }

    public String getTo_telecode() {
        return to_telecode;
    }

    public void setTo_telecode(String to_telecode) {
        this.to_telecode = to_telecode;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getTo_station_no() {
        return to_station_no;
    }

    public void setTo_station_no(String to_station_no) {
        this.to_station_no = to_station_no;
    }

    public String getRelay_arrive_time() {
        return relay_arrive_time;
    }

    public void setRelay_arrive_time(String relay_arrive_time) {
        this.relay_arrive_time = relay_arrive_time;
    }

    public String getRelay_start_time() {
        return relay_start_time;
    }

    public void setRelay_start_time(String relay_start_time) {
        this.relay_start_time = relay_start_time;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }
}
