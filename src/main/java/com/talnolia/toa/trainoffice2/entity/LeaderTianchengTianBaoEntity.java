/*
 * ORMLite-mapped row for the table LeaderTianchengTianBaoEntity. It stores one record as text
 * columns under an integer key that the database generates. Every stored value is a field marked
 * @DatabaseField, and a DAO reads and writes the row through these fields and their plain getters
 * and setters. Several values come in pairs of a text and an id: pername/pernameid,
 * violscope/violscopeid, violsort/violsortid and violdetail/violdetailid. Nothing here ties the
 * two halves of a pair together, so setting one leaves the other unchanged.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * The table name is fixed by the annotation, so renaming the class does not change the table that
 * rows are read from or written to.
 */
@DatabaseTable(tableName = "LeaderTianchengTianBaoEntity")
public class LeaderTianchengTianBaoEntity extends BaseEntity {
    /**
     * Not annotated, and static, so it is never stored as a column.
     */
    private static final long serialVersionUID = 1L;

    /**
     * generatedId makes the database assign _id on insert. A new object keeps the int default 0
     * until ORMLite creates the row and writes the assigned key back into it.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String eid;
    @DatabaseField
    private String event;
    @DatabaseField
    private String violscope;
    @DatabaseField
    private String violsort;
    @DatabaseField
    private String violdetail;
    @DatabaseField
    private String pername;
    @DatabaseField
    private String nowTime;
    @DatabaseField
    private String iswgui;
    @DatabaseField
    private String iszbian;
    @DatabaseField
    private String pernameid;
    @DatabaseField
    private String violscopeid;
    @DatabaseField
    private String violsortid;
    @DatabaseField
    private String violdetailid;
    @DatabaseField
    private String imagePath;
    @DatabaseField
    private String fasong;
    /**
     * score and money are text columns. A value such as "2" must be parsed before any sum or
     * comparison, because comparing them as strings puts "10" before "9".
     */
    @DatabaseField
    private String score;
    @DatabaseField
    private String money;
    /**
     * The capital P carries into the default column name Prompt, while the accessors are still
     * named getPrompt and setPrompt.
     */
    @DatabaseField
    private String Prompt;
    @DatabaseField
    private String problem_id;
    @DatabaseField
    private String pro_typename;
    @DatabaseField
    private String xd_id;
    @DatabaseField
    private String xd_name;

    public String getXd_id() {
        return xd_id;
    }

    public void setXd_id(String xd_id) {
        this.xd_id = xd_id;
    }

    public String getXd_name() {
        return xd_name;
    }

    public void setXd_name(String xd_name) {
        this.xd_name = xd_name;
    }

    /**
     * Declared after the xd accessors but still a mapped column, because ORMLite reads every
     * annotated field wherever it sits in the class.
     */
    @DatabaseField
    private String pro_typeid;

    public String getProblem_id() {
        return problem_id;
    }

    public void setProblem_id(String problem_id) {
        this.problem_id = problem_id;
    }

    public String getPro_typename() {
        return pro_typename;
    }

    public void setPro_typename(String pro_typename) {
        this.pro_typename = pro_typename;
    }

    public String getPro_typeid() {
        return pro_typeid;
    }

    public void setPro_typeid(String pro_typeid) {
        this.pro_typeid = pro_typeid;
    }

    public String getFasong() {
        return fasong;
    }

    public void setFasong(String fasong) {
        this.fasong = fasong;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPrompt() {
        return Prompt;
    }

    public void setPrompt(String prompt) {
        // Assigns the capitalised field without this., which works because the lower-case
        // parameter does not shadow it.
        Prompt = prompt;
    }

    /**
     * Returns the key the database assigned, or 0 for an object that has not yet been created or
     * loaded.
     */
    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getViolscope() {
        return violscope;
    }

    public void setViolscope(String violscope) {
        this.violscope = violscope;
    }

    public String getViolsort() {
        return violsort;
    }

    public void setViolsort(String violsort) {
        this.violsort = violsort;
    }

    public String getVioldetail() {
        return violdetail;
    }

    public void setVioldetail(String violdetail) {
        this.violdetail = violdetail;
    }

    public String getPername() {
        return pername;
    }

    public void setPername(String pername) {
        this.pername = pername;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getIswgui() {
        return iswgui;
    }

    public void setIswgui(String iswgui) {
        this.iswgui = iswgui;
    }

    public String getIszbian() {
        return iszbian;
    }

    public void setIszbian(String iszbian) {
        this.iszbian = iszbian;
    }

    public String getViolscopeid() {
        return violscopeid;
    }

    public void setViolscopeid(String violscopeid) {
        this.violscopeid = violscopeid;
    }

    public String getViolsortid() {
        return violsortid;
    }

    public void setViolsortid(String violsortid) {
        this.violsortid = violsortid;
    }

    public String getVioldetailid() {
        return violdetailid;
    }

    public void setVioldetailid(String violdetailid) {
        this.violdetailid = violdetailid;
    }

    public String getPernameid() {
        return pernameid;
    }

    public void setPernameid(String pernameid) {
        this.pernameid = pernameid;
    }

    /**
     * Static accessor for the fixed version number, so it can be called without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
