package com.talnolia.toa.trainoffice2.entity;

public class CheDuiDataEntity {
    private String did;
    private String dname;
    private String teamid;

    public CheDuiDataEntity(String did, String dname, String teamid) {
        this.did = did;
        this.dname = dname;
        this.teamid = teamid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }
}
