/*
 * Carries one focus-person row for a handover: the person's name, a type string, coach and seat,
 * and boarding and alighting stations, plus two Long keys, id and fid. It only stores values;
 * nothing is parsed, trimmed or validated, so empty or null strings pass through unchanged. The
 * no-argument constructor leaves every field null for setters or a mapper to fill.
 */
package com.elravia.zjj.kyzc2018.bean.jjb;

/**
 * Describe:我该注意车厢重点人员实体类
 */
public class JjbFocusInfo {

    private Long id;
    private Long fid;
    /**
     * Free-form type string; no set of allowed values is enforced here.
     */
    private String fsType;
    private String fsCoachNo;//车厢编号
    private String fsSeatNo;//座位号
    private String fsBoardStation;//上车站
    private String fsArriveStation;//下车站
    private String fsName;//重点人员

    /**
     * Arguments are assigned in field order. Six of them are Strings, so swapping two, such as the
     * boarding and arriving stations, still compiles and silently stores the wrong value.
     */
    public JjbFocusInfo(Long id, Long fid, String fsType, String fsCoachNo,
                        String fsSeatNo, String fsBoardStation, String fsArriveStation,
                        String fsName) {
        this.id = id;
        this.fid = fid;
        this.fsType = fsType;
        this.fsCoachNo = fsCoachNo;
        this.fsSeatNo = fsSeatNo;
        this.fsBoardStation = fsBoardStation;
        this.fsArriveStation = fsArriveStation;
        this.fsName = fsName;
    }

    public JjbFocusInfo() {
    }


    public String getFsType() {
        return this.fsType;
    }


    public void setFsType(String fsType) {
        this.fsType = fsType;
    }


    public String getFsCoachNo() {
        return this.fsCoachNo;
    }


    public void setFsCoachNo(String fsCoachNo) {
        this.fsCoachNo = fsCoachNo;
    }


    public String getFsSeatNo() {
        return this.fsSeatNo;
    }


    public void setFsSeatNo(String fsSeatNo) {
        this.fsSeatNo = fsSeatNo;
    }


    public String getFsBoardStation() {
        return this.fsBoardStation;
    }


    public void setFsBoardStation(String fsBoardStation) {
        this.fsBoardStation = fsBoardStation;
    }


    public String getFsArriveStation() {
        return this.fsArriveStation;
    }


    public void setFsArriveStation(String fsArriveStation) {
        this.fsArriveStation = fsArriveStation;
    }


    public String getFsName() {
        return this.fsName;
    }


    public void setFsName(String fsName) {
        this.fsName = fsName;
    }


    public Long getFid() {
        return this.fid;
    }


    public void setFid(Long fid) {
        this.fid = fid;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
