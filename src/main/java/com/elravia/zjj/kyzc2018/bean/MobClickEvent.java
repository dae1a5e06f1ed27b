package com.elravia.zjj.kyzc2018.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MobClickEvent {

    @Id(autoincrement = true)
    private Long id;
    private String eventId;
    private String eventTime;
    private String eventName;
    private String imei;

    @Generated
    public MobClickEvent(Long id, String eventId, String eventTime, String eventName, String imei) {
        this.id = id;
        this.eventId = eventId;
        this.eventTime = eventTime;
        this.eventName = eventName;
        this.imei = imei;
    }

    @Generated
    public MobClickEvent() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventTime() {
        return this.eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return this.eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }


}
