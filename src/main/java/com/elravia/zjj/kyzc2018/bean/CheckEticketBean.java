/*
 * A plain record of eleven mutable fields, filled by the all-arguments constructor, by setters
 * after the empty constructor, or with fixed sample values by TestAdd. queryString joins eight of
 * the String fields into one tab-separated line. id, flag and mobile are not part of that line and
 * are reached only through their accessors.
 */
package com.elravia.zjj.kyzc2018.bean;

import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;

public class CheckEticketBean {
    /**
     * id is the only non-String field, a boxed Long, so it stays null until set and is never
     * written by TestAdd.
     */
    private Long   id;
    private String in_modify_type;
    private String in_operate_time;
    private String ext_ticket_no;
    private String train_date;
    private String train_no;
    private String node_code;
    private String db_name;
    private String operater_msg;
    private String flag;
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * All eleven arguments are positional and all but id are Strings, so passing two of them in
     * swapped order still compiles and silently fills the wrong fields.
     */
    public CheckEticketBean(Long id, String in_modify_type, String in_operate_time, String ext_ticket_no, String train_date, String train_no, String node_code, String db_name, String operater_msg, String flag, String mobile) {
        this.id = id;
        this.in_modify_type = in_modify_type;
        this.in_operate_time = in_operate_time;
        this.ext_ticket_no = ext_ticket_no;
        this.train_date = train_date;
        this.train_no = train_no;
        this.node_code = node_code;
        this.db_name = db_name;
        this.operater_msg = operater_msg;
        this.flag = flag;
        this.mobile = mobile;
    }

    /**
     * Leaves every field null, so queryString on a fresh instance returns the word null eight
     * times, each followed by a tab.
     */
    public CheckEticketBean() {
    }
    /**
     * Each of the eight fields is followed by a tab, the last one included, so the line always
     * ends with a tab. For example, in_modify_type "C" and node_code "0" give a line that starts
     * with "C" and a tab and has "0" as its sixth field. A null field prints as null.
     */
    public String queryString() {
        return in_modify_type+"\t"	+ in_operate_time+"\t"	+ ext_ticket_no+ "\t"	+ train_date+"\t"	+ train_no+"\t"	+ node_code+ "\t"	+ db_name+ "\t"	+ operater_msg+"\t";
    }
    /**
     * Overwrites ten fields, leaving only id untouched. The two time values are read from TimeUtil
     * at the moment of the call, so two calls can produce different lines.
     */
    public void TestAdd() {
        in_modify_type = "C";
        in_operate_time = TimeUtil.getCurrentTime4();
        ext_ticket_no = "1000100134091790009082018";
        train_date    = TimeUtil.getCurrentTime2();
        train_no = "24000C208301";
        node_code = "0";
        db_name = "window";
        operater_msg = ZcPsrUtils.PSR_OPERATER_MSG;
        setMobile("Aa");
        setFlag("0");
    }
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public String getIn_modify_type() {
        return in_modify_type;
    }
    public void setIn_modify_type(String in_modify_type) {
        this.in_modify_type = in_modify_type;
    }
    public String getIn_operate_time() {
        return in_operate_time;
    }

    public void setIn_operate_time(String in_operate_time) {
        this.in_operate_time = in_operate_time;
    }

    public String getExt_ticket_no() {
        return ext_ticket_no;
    }
    public void setExt_ticket_no(String ext_ticket_no) {
        this.ext_ticket_no = ext_ticket_no;
    }
    public String getTrain_date() {
        return train_date;
    }

    public void setTrain_date(String train_date) {
        this.train_date = train_date;
    }

    public String getTrain_no() {
        return train_no;
    }

    public void setTrain_no(String train_no) {
        this.train_no = train_no;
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

    public String getOperater_msg() {
        return operater_msg;
    }

    public void setOperater_msg(String operater_msg) {
        this.operater_msg = operater_msg;
    }
}
