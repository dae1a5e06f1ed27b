package com.elravia.zjj.kyzc2018.bean.water;

import java.util.List;

/**
 * 上水计划接口的数据
 */
public class BaseWaterBean {

    /** 上水计划的返回：各上水站 */
    public static class WaterStationInfo {
        /** "0000" 为成功 */
        private String result;
        private List<WaterStation> data;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }


        public List<WaterStation> getData() {
            return data;
        }

        public void setData(List<WaterStation> data) {
            this.data = data;
        }
    }

    /** 一个上水站 */
    public static class WaterStation {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
