/*
 * ORMLite-mapped row for the CWRZEntity table, with a generated key and eleven string columns read
 * and written through plain accessors with no validation. Flags and times are stored as text, so
 * fields such as lockflag and psdcflag hold whatever strings callers write. toString reports only
 * lockflag and locktime. A static accessor returns the serial version constant.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 车务日志主模型实体
 */
@DatabaseTable(tableName = "CWRZEntity")
public class CWRZEntity extends BaseEntity {

    /**
     * getSerialVersionUID returns this value, so changing it alters what that method reports as
     * well as serialization compatibility.
     */
    private static final long serialVersionUID = 1l;

    /**
     * Stays 0 until ORMLite assigns it on insert.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String reportid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String ccdate;
    @DatabaseField
    private String tcdate;
    /**
     * A string rather than a boolean, so any test on it is a string comparison, and a row saved
     * without it holds null.
     */
    @DatabaseField
    private String lockflag;
    @DatabaseField
    private String locktime;
    @DatabaseField
    private String psdcflag;

    /**
     * TeamID and Teamname are capitalised while groupID and groupname are not; each column name
     * follows its field name exactly.
     */
    @DatabaseField
    private String TeamID;
    @DatabaseField
    private String Teamname;
    @DatabaseField
    private String groupID;
    @DatabaseField
    private String groupname;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCcdate() {
        return ccdate;
    }

    public void setCcdate(String ccdate) {
        this.ccdate = ccdate;
    }

    public String getTcdate() {
        return tcdate;
    }

    public void setTcdate(String tcdate) {
        this.tcdate = tcdate;
    }

    public String getLockflag() {
        return lockflag;
    }

    public void setLockflag(String lockflag) {
        this.lockflag = lockflag;
    }

    public String getLocktime() {
        return locktime;
    }

    public void setLocktime(String locktime) {
        this.locktime = locktime;
    }

    public String getPsdcflag() {
        return psdcflag;
    }

    public void setPsdcflag(String psdcflag) {
        this.psdcflag = psdcflag;
    }

    public String getTeamID() {
        return TeamID;
    }

    public void setTeamID(String teamID) {
        TeamID = teamID;
    }

    public String getTeamname() {
        return Teamname;
    }

    public void setTeamname(String teamname) {
        Teamname = teamname;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    /**
     * The output opens with a comma right after the brace: lockflag "1" and an unset locktime give
     * CWRZEntity{, lockflag='1', locktime='null'}.
     */
    @Override
    public String toString() {
        return "CWRZEntity{" +
                ", lockflag='" + lockflag + '\'' +
                ", locktime='" + locktime + '\'' +
                '}';
    }

    /**
     * Static, so it can be called without an instance; it always returns the constant 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
