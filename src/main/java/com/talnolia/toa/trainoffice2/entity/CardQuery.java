package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

/**
 * 证件查询的应答：result 为 "0000" 时 data 是查到的证件列表。
 */
public class CardQuery {
    private String result;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String type_id;
        private String picture;
        private String type_name;
        private String name;
        private String ID_Card;
        private String ID_Number;
        private String S_qujian;
        private String datatime;
        private String zhiwu;
        private String danwei;
        private String E_qujian;
        private String createTime;
        private String other;
        private String ID_Card_Name;
        private String kaipiao_name;
        private String station;
        private String company;
        private String group;
        private String ID_Name;
        private String jigou;
        private String reason;
        private String remark;
        private boolean show;

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getID_Card() {
            return ID_Card;
        }

        public void setID_Card(String ID_Card) {
            this.ID_Card = ID_Card;
        }

        public String getID_Number() {
            return ID_Number;
        }

        public void setID_Number(String ID_Number) {
            this.ID_Number = ID_Number;
        }

        public String getS_qujian() {
            return S_qujian;
        }

        public void setS_qujian(String S_qujian) {
            this.S_qujian = S_qujian;
        }

        public String getDatatime() {
            return datatime;
        }

        public void setDatatime(String datatime) {
            this.datatime = datatime;
        }

        public String getZhiwu() {
            return zhiwu;
        }

        public void setZhiwu(String zhiwu) {
            this.zhiwu = zhiwu;
        }

        public String getDanwei() {
            return danwei;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }

        public String getE_qujian() {
            return E_qujian;
        }

        public void setE_qujian(String E_qujian) {
            this.E_qujian = E_qujian;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getID_Card_Name() {
            return ID_Card_Name;
        }

        public void setID_Card_Name(String ID_Card_Name) {
            this.ID_Card_Name = ID_Card_Name;
        }

        public String getKaipiao_name() {
            return kaipiao_name;
        }

        public void setKaipiao_name(String kaipiao_name) {
            this.kaipiao_name = kaipiao_name;
        }

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getID_Name() {
            return ID_Name;
        }

        public void setID_Name(String ID_Name) {
            this.ID_Name = ID_Name;
        }

        public String getJigou() {
            return jigou;
        }

        public void setJigou(String jigou) {
            this.jigou = jigou;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
