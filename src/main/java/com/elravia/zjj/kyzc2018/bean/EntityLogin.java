/*
 * Carries a result and an error string, a user's name and job time, bureau, department, team and
 * group names and codes, a position, usercls and ky strings, and a list of nested TrainBean
 * entries. Every getter returns exactly what the matching setter stored, with no parsing or
 * checks. Unset fields stay null, so readers must null-check them.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.util.List;

public class EntityLogin extends EntityBase {
    /**
     * Kept fixed so that Java serialization, where it applies, can still read instances written
     * before fields were added.
     */
    private static final long serialVersionUID = -1455640125983757099L;

    /**
     * Result and error are independent strings, and nothing here stops both from being set or both
     * from being null.
     */
    private String result;
    private String error;
    private String jobtime;
    private String username;
    /**
     * Bureau, team and group each come as separate name and code fields, and the class never
     * derives one from the other.
     */
    private String bureaushortname;
    private String bureaucode;
    private String bureauname;
    private String deptname;
    private String teamname;
    private String groupname;
    private String teamcode;
    private String groupcode;
    private String position;
    private String ky;
    /**
     * Stays null until setData is called. The setter stores the list reference it is given, so
     * later changes to that list show through getData.
     */
    private List<TrainBean> data;
    private String usercls;

    public String getUsercls() {
        return usercls;
    }

    public void setUsercls(String usercls) {
        this.usercls = usercls;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getJobtime() {
        return jobtime;
    }

    public void setJobtime(String jobtime) {
        this.jobtime = jobtime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBureaushortname() {
        return bureaushortname;
    }

    public void setBureaushortname(String bureaushortname) {
        this.bureaushortname = bureaushortname;
    }

    public String getBureaucode() {
        return bureaucode;
    }

    public void setBureaucode(String bureaucode) {
        this.bureaucode = bureaucode;
    }

    public String getBureauname() {
        return bureauname;
    }

    public void setBureauname(String bureauname) {
        this.bureauname = bureauname;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getTeamcode() {
        return teamcode;
    }

    public void setTeamcode(String teamcode) {
        this.teamcode = teamcode;
    }

    public String getGroupcode() {
        return groupcode;
    }

    public void setGroupcode(String groupcode) {
        this.groupcode = groupcode;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getKy() {
        return ky;
    }

    public void setKy(String ky) {
        this.ky = ky;
    }

    public List<TrainBean> getData() {
        return data;
    }

    public void setData(List<TrainBean> data) {
        this.data = data;
    }

    /**
     * Element type of data. Being static, it holds no reference to an enclosing EntityLogin and
     * can be created on its own. It implements Serializable itself.
     */
    public static class TrainBean implements java.io.Serializable {

        /**
         * The field starts with a capital letter, so the setter assigns it without this because
         * the lower-case parameter does not shadow it. Renaming either one to match the other
         * would turn the assignment into a self-assignment.
         */
        private String TrainName;
        private String allno;

        public String getTrainName() {
            return TrainName;
        }

        public void setTrainName(String trainName) {
            TrainName = trainName;
        }

        public String getAllno() {
            return allno;
        }

        public void setAllno(String allno) {
            this.allno = allno;
        }
    }
}
