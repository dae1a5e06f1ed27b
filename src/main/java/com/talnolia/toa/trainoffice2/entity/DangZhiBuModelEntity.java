package com.talnolia.toa.trainoffice2.entity;

public class DangZhiBuModelEntity {
    private String workName;
    private String workId;
    private String gradeName;
    private String gradeId;
    private String score;
    private String performanceName;
    private String getPerformanceId;

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPerformanceName() {
        return performanceName;
    }

    public void setPerformanceName(String performanceName) {
        this.performanceName = performanceName;
    }

    public String getGetPerformanceId() {
        return getPerformanceId;
    }

    public void setGetPerformanceId(String getPerformanceId) {
        this.getPerformanceId = getPerformanceId;
    }
}
