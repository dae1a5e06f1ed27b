package com.talnolia.toa.trainoffice2.entity;

import java.util.List;

public class GaotieBeiXianChangEntity {
    private String project;
    private String projectid;
    private String area;
    private String areaid;
    private String remark;
    private List<QuestionCheXiangEntity> quesCheXiangList;
    private String misid;
    private String chexiangName;
    private String zg_result;
    private String zg_resultId;
    private String reduce;

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<QuestionCheXiangEntity> getQuesCheXiangList() {
        return quesCheXiangList;
    }

    public void setQuesCheXiangList(List<QuestionCheXiangEntity> quesCheXiangList) {
        this.quesCheXiangList = quesCheXiangList;
    }

    public String getMisid() {
        return misid;
    }

    public void setMisid(String misid) {
        this.misid = misid;
    }

    public String getChexiangName() {
        return chexiangName;
    }

    public void setChexiangName(String chexiangName) {
        this.chexiangName = chexiangName;
    }

    public String getZg_result() {
        return zg_result;
    }

    public void setZg_result(String zg_result) {
        this.zg_result = zg_result;
    }

    public String getZg_resultId() {
        return zg_resultId;
    }

    public void setZg_resultId(String zg_resultId) {
        this.zg_resultId = zg_resultId;
    }

    public String getReduce() {
        return reduce;
    }

    public void setReduce(String reduce) {
        this.reduce = reduce;
    }
}
