package com.talnolia.toa.trainoffice2.entity;

public class ProjectScoreEntity {
    private String project;
    private String projectId;
    private String area;
    private String areaid;
    private String score;

    public ProjectScoreEntity() {
    }

    public ProjectScoreEntity(String project, String projectId, String score) {
        this.project = project;
        this.projectId = projectId;
        this.score = score;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
