/*
 * Maps rows of the ORMLite table QueShuiEntity. Each row has a generated integer key plus four
 * free-form string columns, each reached through a plain getter and setter pair. The string fields
 * start as null, so columns that are never set are stored as nulls.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "QueShuiEntity")
public class QueShuiEntity extends BaseEntity{
    private static final long serialVersionUID = 1L;
    /**
     * ORMLite fills this key when the object is created in the table; before that it reads 0.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String D_title;
    @DatabaseField
    private String D_Main;
    @DatabaseField
    private String D_Other;
    @DatabaseField
    private String D_Content;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getD_title() {
        return D_title;
    }

    public void setD_title(String d_title) {
        D_title = d_title;
    }

    public String getD_Main() {
        return D_Main;
    }

    public void setD_Main(String d_Main) {
        D_Main = d_Main;
    }

    public String getD_Other() {
        return D_Other;
    }

    public void setD_Other(String d_Other) {
        D_Other = d_Other;
    }

    public String getD_Content() {
        return D_Content;
    }

    public void setD_Content(String d_Content) {
        D_Content = d_Content;
    }
}
