/*
 * Stores one hard-package row for a handover: coach, seat, arrival station, count, package type
 * and a recycling note, plus two Long keys, id and hid. Every value is kept as given with no
 * checks. SuccessionBean and SuccRecordSts hold these rows in lists.
 */
package com.elravia.zjj.kyzc2018.bean.jjb;

public class JjbHardPkeInfo {

    private Long id;
    private Long hid;
    private String hpCoachNo;
    private String hpSeatNo;
    private String hpArriveStation;
    /**
     * The count is a String, so a value such as "3" must be parsed by the caller, and non-numeric
     * text is accepted without error.
     */
    private String hpCount;
    private String hpPackageType;
    /**
     * Recycling note kept as free text; no states are defined or checked here.
     */
    private String hpRecycleSituation;

    /**
     * Parameters follow field order. With six String arguments in a row, a swapped pair compiles
     * and is stored exactly as passed.
     */
    public JjbHardPkeInfo(Long id, Long hid, String hpCoachNo, String hpSeatNo,
                          String hpArriveStation, String hpCount, String hpPackageType,
                          String hpRecycleSituation) {
        this.id = id;
        this.hid = hid;
        this.hpCoachNo = hpCoachNo;
        this.hpSeatNo = hpSeatNo;
        this.hpArriveStation = hpArriveStation;
        this.hpCount = hpCount;
        this.hpPackageType = hpPackageType;
        this.hpRecycleSituation = hpRecycleSituation;
    }

    public JjbHardPkeInfo() {
    }

    public String getHpCoachNo() {
        return this.hpCoachNo;
    }

    public void setHpCoachNo(String hpCoachNo) {
        this.hpCoachNo = hpCoachNo;
    }

    public String getHpSeatNo() {
        return this.hpSeatNo;
    }

    public void setHpSeatNo(String hpSeatNo) {
        this.hpSeatNo = hpSeatNo;
    }

    public String getHpArriveStation() {
        return this.hpArriveStation;
    }

    public void setHpArriveStation(String hpArriveStation) {
        this.hpArriveStation = hpArriveStation;
    }

    public String getHpCount() {
        return this.hpCount;
    }

    public void setHpCount(String hpCount) {
        this.hpCount = hpCount;
    }

    public String getHpPackageType() {
        return this.hpPackageType;
    }

    public void setHpPackageType(String hpPackageType) {
        this.hpPackageType = hpPackageType;
    }

    public String getHpRecycleSituation() {
        return this.hpRecycleSituation;
    }

    public void setHpRecycleSituation(String hpRecycleSituation) {
        this.hpRecycleSituation = hpRecycleSituation;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHid() {
        return this.hid;
    }

    public void setHid(Long hid) {
        this.hid = hid;
    }
}
