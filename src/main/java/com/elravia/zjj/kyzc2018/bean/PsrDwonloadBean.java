/*
 * Mutable record of whether passenger data for one coach has been downloaded, and where and when.
 * It has plain accessors with no checks.
 */
package com.elravia.zjj.kyzc2018.bean;

public class PsrDwonloadBean {

    /**
     * id is a boxed Long and may be null, while downloadState and downloadTime are primitives that
     * default to 0 on the no-arg constructor.
     */
    private Long id;//行标识
    private String  coachNo;//车厢号
    private int  downloadState;//是否下载过旅客信息
    private String downloadStation;//下载时的车站
    private long downloadTime;//下载时间
    public PsrDwonloadBean() {
    }

    /**
     * Arguments are stored in declaration order; coachNo and downloadStation are both Strings, so
     * swapping them compiles unnoticed.
     */
    public PsrDwonloadBean(Long id, String coachNo, int downloadState, String downloadStation, long downloadTime) {
        this.id = id;
        this.coachNo = coachNo;
        this.downloadState = downloadState;
        this.downloadStation = downloadStation;
        this.downloadTime = downloadTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getDownloadStation() {
        return downloadStation;
    }

    public void setDownloadStation(String downloadStation) {
        this.downloadStation = downloadStation;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }
}
