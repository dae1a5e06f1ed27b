package com.elravia.zjj.kyzc2018.bean.water;

import java.util.List;

/**
 * 上水计划接口的数据
 */
public class BaseWaterBean {

    /** 上水计划的返回：各上水站 */
    public static class WaterStationInfo {
        private List<WaterStation> data;

        public List<WaterStation> getData() {
            return data;
        }

        public void setData(List<WaterStation> data) {
            this.data = data;
        }
    }

    /** 一个上水站 */
    public static class WaterStation {
    }
}
