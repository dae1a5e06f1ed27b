package com.talnolia.toa.trainoffice2.baseinfo.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "PeopleBaseEntity")
public class PeopleBaseEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * 人员格子的序号。creatPeopleBaseEntity 自己给出 id（biaoid），各处按 id 查找格子，所以不是自增列。
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String E_ID;
    @DatabaseField
    private String E_Name;
    @DatabaseField
    private String zhiwei;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String danwei;
    @DatabaseField
    private String imgUrl;
    @DatabaseField
    private String nianling;
    @DatabaseField
    private String deptcode;
    @DatabaseField
    private String groupname;

    public String getE_ID() {
        return E_ID;
    }

    public void setE_ID(String E_ID) {
        this.E_ID = E_ID;
    }

    public String getE_Name() {
        return E_Name;
    }

    public void setE_Name(String E_Name) {
        this.E_Name = E_Name;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNianling() {
        return nianling;
    }

    public void setNianling(String nianling) {
        this.nianling = nianling;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDeptcode(String deptcode) {
        this.deptcode = deptcode;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
