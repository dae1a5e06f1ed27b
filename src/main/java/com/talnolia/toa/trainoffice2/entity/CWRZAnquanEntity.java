/*
 * ORMLite-mapped row for the CWRZAnquanEntity table, holding a generated key and three string
 * columns: start_date, stop_date and AQ_DateCount. All three are stored as text, so any parsing or
 * arithmetic has to happen in callers.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 车务日志安全情况合车
 */
@DatabaseTable(tableName = "CWRZAnquanEntity")
public class CWRZAnquanEntity extends BaseEntity {
    private static final long serialVersionUID = 1l;

    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Dates are raw strings with no format check, so ordering them as text is only chronological
     * if callers use one fixed-width format.
     */
    @DatabaseField
    private String start_date;
    @DatabaseField
    private String stop_date;
    /**
     * Kept as a string rather than a number, so a caller must parse it and handle null or
     * non-numeric text before doing any arithmetic.
     */
    @DatabaseField
    private String AQ_DateCount;

    /**
     * String concatenation prints unset fields as the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "CWRZAnquanEntity{" +
                "_id=" + _id +
                ", start_date='" + start_date + '\'' +
                ", stop_date='" + stop_date + '\'' +
                ", AQ_DateCount='" + AQ_DateCount + '\'' +
                '}';
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStop_date() {
        return stop_date;
    }

    public void setStop_date(String stop_date) {
        this.stop_date = stop_date;
    }

    public String getAQ_DateCount() {
        return AQ_DateCount;
    }

    public void setAQ_DateCount(String AQ_DateCount) {
        this.AQ_DateCount = AQ_DateCount;
    }
}
