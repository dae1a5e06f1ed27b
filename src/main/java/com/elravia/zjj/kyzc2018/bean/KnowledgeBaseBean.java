package com.elravia.zjj.kyzc2018.bean;

import java.util.List;

/**
 * 知识库接口的返回：retFlag 为 "0" 时成功；标题列表或一条内容
 */
public class KnowledgeBaseBean {

    private String retFlag;
    private String retMsg;
    private List<TitleList> titleList;
    private String content;

    public String getRetFlag() {
        return retFlag;
    }

    public void setRetFlag(String retFlag) {
        this.retFlag = retFlag;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public List<TitleList> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<TitleList> titleList) {
        this.titleList = titleList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** 一条标题：tid 为编号，bt 为标题 */
    public static class TitleList {
        private int tid;
        private String bt;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getBt() {
            return bt;
        }

        public void setBt(String bt) {
            this.bt = bt;
        }
    }
}
