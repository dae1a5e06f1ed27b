/*
 * Pairs a coach number with its list of water-filling records. The list stays null until set, and
 * nothing checks that each record's own coach number matches.
 */
package com.elravia.zjj.kyzc2018.bean.water;

import java.util.List;

/**
 * Describe:用水管理本车上水统计信息
 */

public class WaterStatistics {
    private List<WaterRecodeInfo> waterRecodeInfos;
    private String coachNo;

    public List<WaterRecodeInfo> getWaterRecodeInfos() {
        return waterRecodeInfos;
    }

    public void setWaterRecodeInfos(List<WaterRecodeInfo> waterRecodeInfos) {
        this.waterRecodeInfos = waterRecodeInfos;
    }


    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

}
