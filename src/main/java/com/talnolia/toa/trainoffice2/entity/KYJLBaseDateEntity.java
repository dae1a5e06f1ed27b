/*
 * Maps one row of KYJLBaseDateEntity through ORMLite, holding a flag code, a cls code, a name and
 * isxb, all as strings.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * flag 类型 0客运员 1车号 2车序
 * cls 班制
 * name 姓名
 */
@DatabaseTable(tableName = "KYJLBaseDateEntity")
public class KYJLBaseDateEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int _id;

    /**
     * Flag 0 客运员
     * #          1 车号
     * #          2车序
     * class 班制
     * #          1早班  2二班 3中班
     * #          99 车序
     * #
     */


    @DatabaseField
    private String flag;
    /**
     * flag and cls are strings, so their codes compare as text: "1" and "01" count as different
     * values.
     */
    @DatabaseField
    private String cls;
    @DatabaseField
    private String name;
    /**
     * isxb has no default and is null until setIsxb is called; nothing here limits what text it
     * holds.
     */
    @DatabaseField
    private String isxb;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsxb() {
        return isxb;
    }

    public void setIsxb(String isxb) {
        this.isxb = isxb;
    }
}
