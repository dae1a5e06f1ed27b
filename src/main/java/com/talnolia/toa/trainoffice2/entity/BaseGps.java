package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "BaseGps")
public class BaseGps extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String cid;
    @DatabaseField
    private String mnc;
    @DatabaseField
    private String lac;
    @DatabaseField
    private String lng;
    @DatabaseField
    private String user_id;
    @DatabaseField
    private String ztcheci;
    @DatabaseField
    private String zttel;
    @DatabaseField
    private String lat;
    @DatabaseField
    private String teamCode;
    @DatabaseField
    private String groupCode;
    @DatabaseField
    private String bureauNameCode;
    @DatabaseField
    private String username;
    @DatabaseField
    private String my_device;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setZtcheci(String ztcheci) {
        this.ztcheci = ztcheci;
    }

    public void setZttel(String zttel) {
        this.zttel = zttel;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setBureauNameCode(String bureauNameCode) {
        this.bureauNameCode = bureauNameCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMy_device(String my_device) {
        this.my_device = my_device;
    }
}
