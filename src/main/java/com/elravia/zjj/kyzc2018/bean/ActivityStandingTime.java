package com.elravia.zjj.kyzc2018.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class ActivityStandingTime {

    @Id(autoincrement = true)
    private Long id;
    @Property
    private String activityName;
    @Property
    private String imei;
    @Property
    private long standingTime;

    @Generated(hash = 2010300219)
    public ActivityStandingTime(Long id, String activityName, String imei,
            long standingTime) {
        this.id = id;
        this.activityName = activityName;
        this.imei = imei;
        this.standingTime = standingTime;
    }

    @Generated(hash = 1006339379)
    public ActivityStandingTime() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public long getStandingTime() {
        return this.standingTime;
    }

    public void setStandingTime(long standingTime) {
        this.standingTime = standingTime;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

}
