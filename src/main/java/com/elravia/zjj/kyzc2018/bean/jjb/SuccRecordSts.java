/*
 * Groups, for one coach number, lists of hard-package, attention and focus rows together with a
 * SuccStatistics value. Unlike SuccessionBean, its lists are not initialised, so each getter
 * returns null until its setter has run.
 */
package com.elravia.zjj.kyzc2018.bean.jjb;

import java.util.List;

public class SuccRecordSts {
    /**
     * Getters hand back the stored list itself, so adding to a returned list changes this object's
     * contents.
     */
    private List<JjbHardPkeInfo> jjbHardPkeInfos;
    private List<JjbAttentionInfo> jjbAttentionInfos;
    private List<JjbFocusInfo> jjbFocusInfos;
    private SuccStatistics succStatistic;
    /**
     * Plain string key; nothing here ties it to the coach numbers inside the listed rows.
     */
    private String coachNo;

    public List<JjbHardPkeInfo> getJjbHardPkeInfos() {
        return jjbHardPkeInfos;
    }

    public void setJjbHardPkeInfos(List<JjbHardPkeInfo> jjbHardPkeInfos) {
        this.jjbHardPkeInfos = jjbHardPkeInfos;
    }

    public List<JjbAttentionInfo> getJjbAttentionInfos() {
        return jjbAttentionInfos;
    }

    public void setJjbAttentionInfos(List<JjbAttentionInfo> jjbAttentionInfos) {
        this.jjbAttentionInfos = jjbAttentionInfos;
    }

    public List<JjbFocusInfo> getJjbFocusInfos() {
        return jjbFocusInfos;
    }

    public SuccStatistics getSuccStatistic() {
        return succStatistic;
    }

    public void setSuccStatistic(SuccStatistics succStatistic) {
        this.succStatistic = succStatistic;
    }

    public void setJjbFocusInfos(List<JjbFocusInfo> jjbFocusInfos) {
        this.jjbFocusInfos = jjbFocusInfos;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }
}
