/*
 * ORMLite-mapped row for the table LeaderTianchengWbDetailEntity. It holds an eid, a levelCode, a
 * code, a name and the Score and Amount text values under an integer key that the database
 * generates. Each column is read and written only through its plain getter and setter.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "LeaderTianchengWbDetailEntity")
public class LeaderTianchengWbDetailEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The database assigns _id on insert. New objects hold 0 until they are created.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String eid;
    @DatabaseField
    private String levelCode;
    @DatabaseField
    private String code;
    @DatabaseField
    private String name;
    /**
     * The capitalised field names make the column names Score and Amount, unlike the lower-case
     * columns declared above them.
     */
    @DatabaseField
    private String Score;
    @DatabaseField
    private String Amount;

    public String getScore() {
        return Score;
    }

    /**
     * Assigns the field directly, since the lower-case parameter name differs from the capitalised
     * field.
     */
    public void setScore(String score) {
        Score = score;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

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

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Lists the key and the four lower-case text columns but leaves out Score and Amount, so
        // logged output of this object never shows those two values.
        return "LeaderTianchengWbDetailEntity{" +
                "_id=" + _id +
                ", eid='" + eid + '\'' +
                ", levelCode='" + levelCode + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
