/*
 * ORMLite maps each instance to one row of the ZhiWuEntity table: a generated integer key, three
 * string columns and one integer column.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "ZhiWuEntity")
public class ZhiWuEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The column is named _id after the field, and the database assigns it on insert; the
     * accessors keep the underscore in their names.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * These strings have no initial value, so any of them left unset is stored as null, while
     * funCls starts at 0.
     */
    @DatabaseField
    private String name;
    @DatabaseField
    private String code;
    @DatabaseField
    private int funCls;
    @DatabaseField
    private String father;

    public ZhiWuEntity() {
        super();
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFunCls() {
        return funCls;
    }

    public void setFunCls(int funCls) {
        this.funCls = funCls;
    }

    public String getFather() {
        return father;
    }

    public void setFather(String father) {
        this.father = father;
    }

}
