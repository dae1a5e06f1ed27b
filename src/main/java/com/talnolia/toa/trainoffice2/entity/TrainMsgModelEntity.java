/*
 * Maps one row of the ORMLite table TrainMsgModelEntity: four text columns plus a key that the
 * database generates. ORMLite builds and fills instances by reflection, which is why each field
 * has a plain setter and the class keeps the implicit no-argument constructor.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 调车注意事项与作业标准
 */
@DatabaseTable(tableName = "TrainMsgModelEntity")
public class TrainMsgModelEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * With generatedId the database assigns _id on insert and ORMLite writes it back into the
     * object, so a new object reads 0 until it has been created.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String D_title;//标题
    @DatabaseField
    private String D_Main;//主文
    @DatabaseField
    private String D_Other;//其他
    @DatabaseField
    private String D_Content;//具体内容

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

    @Override
    public String toString() {
        // Quotes every text column but leaves the numeric _id bare, so a column that was never set
        // prints as 'null' inside quotes.
        return "TrainMsgModelEntity{" +
                "_id=" + _id +
                ", D_title='" + D_title + '\'' +
                ", D_Main='" + D_Main + '\'' +
                ", D_Other='" + D_Other + '\'' +
                ", D_Content='" + D_Content + '\'' +
                '}';
    }
}
