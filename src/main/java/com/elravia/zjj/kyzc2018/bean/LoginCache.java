package com.elravia.zjj.kyzc2018.bean;

/**
 * 登录过的用户（登录页的历史账号，最多 5 个）
 */
public class LoginCache {

    private String position; //岗位（工种）
    private String brName; //段名
    private String brCode; //段代码
    private String deptName; //车队名
    private String deptCode; //车队代码
    private String name; //姓名
    private String phone; //电话
    private String userID; //工号或证件号
    private String userPWD; //密码（不缓存，为空）

    public LoginCache(String position, String brName, String brCode, String deptName, String deptCode, String name, String phone, String userID, String userPWD) {
        this.position = position;
        this.brName = brName;
        this.brCode = brCode;
        this.deptName = deptName;
        this.deptCode = deptCode;
        this.name = name;
        this.phone = phone;
        this.userID = userID;
        this.userPWD = userPWD;
    }

    public LoginCache() {
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBrName() {
        return brName;
    }

    public void setBrName(String brName) {
        this.brName = brName;
    }

    public String getBrCode() {
        return brCode;
    }

    public void setBrCode(String brCode) {
        this.brCode = brCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserPWD() {
        return userPWD;
    }

    public void setUserPWD(String userPWD) {
        this.userPWD = userPWD;
    }

}
