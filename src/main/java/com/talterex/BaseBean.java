package com.talterex;

import java.util.List;

/**
 * 带列表数据的客管接口应答（如失信人员查询 flag_getzxinfo）。
 */
public class BaseBean extends BaseRespon {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * 一条记录：姓名、证件号、类别与详细内容。
     */
    public static class Data {

        private String name;

        private String id;

        private String cls;

        private String detail;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCls() {
            return cls;
        }

        public void setCls(String cls) {
            this.cls = cls;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
