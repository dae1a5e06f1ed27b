/*
 * Carries one record as a flat set of nullable fields: every value is a String except the Long id,
 * and nothing is parsed, validated or derived. A record is built either all at once through the
 * 35-argument constructor, or empty through the no-arg constructor and then filled field by field
 * with the setters. The getters return exactly what was stored. No field depends on another, so
 * setting operate_type, record_type or record_type_code leaves the others untouched, and callers
 * must keep them consistent themselves.
 */
package com.elravia.zjj.kyzc2018.bean;

/**
 * 数据库保存的记核录
 */
public class RecordBean {
    /**
     * Boxed Long, so it stays null until a caller sets it. No code here assigns or generates it,
     * and it is kept separate from the string record_id.
     */
    private Long id;        //记录
    /**
     * Held as free text: this class does not check that the value is non-empty or unique, so the
     * local uniqueness noted here has to be ensured by whoever creates records.
     */
    private String record_id;       //	String	记录id,本地 唯一
    /**
     * Date and minute-level time are stored as plain strings with no format check, so comparing or
     * sorting records by them depends on callers using one consistent format.
     */
    private String depart_date;     //	String	用车日期
    private String start_time;      //	String	出发时间，到分钟
    private String train_code;      //	String	车型代码(DW)
    private String train_no;        //	String	车组号
    private String start_station_name ;     //	String	放行站站名
    private String end_station_name ;       //	String	终到站站名
    private String bureau_name;     //	String	所属铁路局名
    private String bureau_code;     //	String	所属铁路局代码
    private String dept_name;       //	String	所属铁路局名
    private String dept_code;       //	String	所属铁路局代码
    private String team_name;       //	String	机组名称
    private String group_name;      //	String	乘务组名称
    private String e_name;          //	String	乘务员姓名
    private String phone_no;        //	String	乘务员联系电话

    private String coach_no;        //	String	车厢号
    /**
     * Seat numbers are strings, so nothing orders the start seat against the end seat or rejects
     * an end seat that comes before the start.
     */
    private String start_seat_no;   //	String	开始座位号
    private String end_seat_no;     //	String	结束座位号
    /**
     * Like the seat pair, the two range bounds are independent strings, with no check that they
     * fall between the start and end stations.
     */
    private String station_range_begin;     //	String	停靠站范围起点站名
    private String station_range_end;       //	String	停靠站范围终到站名
    private String a_stations;              //	String	换乘距离

    private String old_seat_type;           //	String	原座席类别
    private String new_seat_type;           //	String	新座席类别
    private String record_type_code;        //	String	记录类别代码
    private String record_type_name;        //	String	记录类别名称
    private String ticket_no;               //	String	车票号码
    /**
     * Only stored; when it holds another record's serial number, that link is not looked up or
     * resolved here.
     */
    private String other;                   //	String	其它说明，如：被撤销原记核录的唯一序号
    /**
     * The five flag fields have no meaning assigned in this class; they are stored and returned
     * unchanged.
     */
    private String flag1;                   //	String	标记1
    private String flag2;                   //	String	标记2
    private String flag3;                   //	String	标记3
    private String flag4;                   //	String	标记4
    private String flag5;                   //	String	标记5
    /**
     * Any string is accepted; neither the constructor nor the setter restricts it to the four
     * listed states.
     */
    private String operate_type;            //	String	"0：下载
                                            //	1：已上传
                                            //	2：已修改
                                            //	3：已删除"
    private String record_type;             //	String	记录类别：0或1（0:记核录 1:换班记核录）


    /**
     * Assigns every field in declaration order. Because 34 of the 35 parameters are Strings,
     * swapping two arguments still compiles and silently stores values in the wrong fields, so
     * calls must match this parameter list position by position.
     */
    public RecordBean(Long id, String record_id, String depart_date, String start_time, String train_code, String train_no, String start_station_name, String end_station_name, String bureau_name, String bureau_code, String dept_name, String dept_code, String team_name, String group_name, String e_name, String phone_no, String coach_no, String start_seat_no, String end_seat_no, String station_range_begin, String station_range_end, String a_stations, String old_seat_type, String new_seat_type, String record_type_code, String record_type_name, String ticket_no, String other, String flag1, String flag2, String flag3, String flag4, String flag5, String operate_type, String record_type) {
        this.id = id;
        this.record_id = record_id;
        this.depart_date = depart_date;
        this.start_time = start_time;
        this.train_code = train_code;
        this.train_no = train_no;
        this.start_station_name = start_station_name;
        this.end_station_name = end_station_name;
        this.bureau_name = bureau_name;
        this.bureau_code = bureau_code;
        this.dept_name = dept_name;
        this.dept_code = dept_code;
        this.team_name = team_name;
        this.group_name = group_name;
        this.e_name = e_name;
        this.phone_no = phone_no;
        this.coach_no = coach_no;
        this.start_seat_no = start_seat_no;
        this.end_seat_no = end_seat_no;
        this.station_range_begin = station_range_begin;
        this.station_range_end = station_range_end;
        this.a_stations = a_stations;
        this.old_seat_type = old_seat_type;
        this.new_seat_type = new_seat_type;
        this.record_type_code = record_type_code;
        this.record_type_name = record_type_name;
        this.ticket_no = ticket_no;
        this.other = other;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.operate_type = operate_type;
        this.record_type = record_type;
    }

    /**
     * Leaves every field null, including id, so a record built this way has only the values later
     * set through setters.
     */
    public RecordBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getDepart_date() {
        return depart_date;
    }

    public void setDepart_date(String depart_date) {
        this.depart_date = depart_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTrain_code() {
        return train_code;
    }

    public void setTrain_code(String train_code) {
        this.train_code = train_code;
    }

    public String getTrain_no() {
        return train_no;
    }

    public void setTrain_no(String train_no) {
        this.train_no = train_no;
    }

    public String getStart_station_name() {
        return start_station_name;
    }

    public void setStart_station_name(String start_station_name) {
        this.start_station_name = start_station_name;
    }

    public String getEnd_station_name() {
        return end_station_name;
    }

    public void setEnd_station_name(String end_station_name) {
        this.end_station_name = end_station_name;
    }

    public String getBureau_name() {
        return bureau_name;
    }

    public void setBureau_name(String bureau_name) {
        this.bureau_name = bureau_name;
    }

    public String getBureau_code() {
        return bureau_code;
    }

    public void setBureau_code(String bureau_code) {
        this.bureau_code = bureau_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getE_name() {
        return e_name;
    }

    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getCoach_no() {
        return coach_no;
    }

    public void setCoach_no(String coach_no) {
        this.coach_no = coach_no;
    }

    public String getStart_seat_no() {
        return start_seat_no;
    }

    public void setStart_seat_no(String start_seat_no) {
        this.start_seat_no = start_seat_no;
    }

    public String getEnd_seat_no() {
        return end_seat_no;
    }

    public void setEnd_seat_no(String end_seat_no) {
        this.end_seat_no = end_seat_no;
    }

    public String getStation_range_begin() {
        return station_range_begin;
    }

    public void setStation_range_begin(String station_range_begin) {
        this.station_range_begin = station_range_begin;
    }

    public String getStation_range_end() {
        return station_range_end;
    }

    public void setStation_range_end(String station_range_end) {
        this.station_range_end = station_range_end;
    }

    public String getA_stations() {
        return a_stations;
    }

    public void setA_stations(String a_stations) {
        this.a_stations = a_stations;
    }

    public String getOld_seat_type() {
        return old_seat_type;
    }

    public void setOld_seat_type(String old_seat_type) {
        this.old_seat_type = old_seat_type;
    }

    public String getNew_seat_type() {
        return new_seat_type;
    }

    public void setNew_seat_type(String new_seat_type) {
        this.new_seat_type = new_seat_type;
    }

    public String getRecord_type_code() {
        return record_type_code;
    }

    public void setRecord_type_code(String record_type_code) {
        this.record_type_code = record_type_code;
    }

    public String getRecord_type_name() {
        return record_type_name;
    }

    public void setRecord_type_name(String record_type_name) {
        this.record_type_name = record_type_name;
    }

    public String getTicket_no() {
        return ticket_no;
    }

    public void setTicket_no(String ticket_no) {
        this.ticket_no = ticket_no;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getFlag1() {
        return flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public String getFlag2() {
        return flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    public String getFlag3() {
        return flag3;
    }

    public void setFlag3(String flag3) {
        this.flag3 = flag3;
    }

    public String getFlag4() {
        return flag4;
    }

    public void setFlag4(String flag4) {
        this.flag4 = flag4;
    }

    public String getFlag5() {
        return flag5;
    }

    public void setFlag5(String flag5) {
        this.flag5 = flag5;
    }

    public String getOperate_type() {
        return operate_type;
    }

    /**
     * Overwrites the state without checking the transition, so for example a record marked 3 can
     * be set back to 0.
     */
    public void setOperate_type(String operate_type) {
        this.operate_type = operate_type;
    }

    public String getRecord_type() {
        return record_type;
    }

    /**
     * Independent of record_type_code and record_type_name; changing one does not update the
     * others.
     */
    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }
}
