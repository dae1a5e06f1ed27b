/*
 * Maps one row of the YingJiModelEntity table through ORMLite: a generated id plus four text
 * columns, each read and written by a plain accessor, with toString printing all five.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "YingJiModelEntity")
public class YingJiModelEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int _id;
    /**
     *  标题
     */
    @DatabaseField
    private String D_title;

    /**
     * 主要信息
     */
    @DatabaseField
    private String D_Main;

    /**
     * 其他
     */
    @DatabaseField
    private String D_Other;

    /**
     * Column names come from the field names, so the D_ prefix and mixed case are part of the
     * stored schema.
     */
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

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment targets the field without needing this.
     */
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

    @Override
    public String toString() {
        return "YingJiModelEntity{" +
                "_id=" + _id +
                ", D_title='" + D_title + '\'' +
                ", D_Main='" + D_Main + '\'' +
                ", D_Other='" + D_Other + '\'' +
                ", D_Content='" + D_Content + '\'' +
                '}';
    }
}
