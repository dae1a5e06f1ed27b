/*
 * Holds a user session: train code, start date, user identity, area and bureau codes, the composed
 * train number, two login flags and two timestamps. startTrain turns the train code and start date
 * into a StartTrain. userToCacheFile refreshes the train number from a TrainDir and, for one tree
 * ID, hands the user to Table.callData.
 */
package com.rallelin.zcapi.model;

import com.talterex.LogUtil;
import com.rallelin.register.bus.Table;
import com.rallelin.zcrpc.model.StartTrain;

import java.util.Date;

public class User {
    private static final String TAG = "User";
    private String trainCode;//车组代码
    private String startDate;//行车日期
    private String userNanme;//用户登录姓名
    private String userNo;//用户登录号
    private String kydCode;//控域代码
    private String brCode;//局码
    private String trainNo;//车组号 bureauCode + trainCode + doubleId + schemaId
    private boolean isLogin = false;//登录
    private boolean isDbczLogin = false;
    private Date loginDate;
    private Date serverDate;

    /**
     * Leaves every field null, the flags false and both timestamps null.
     */
    public User() {
    }

    /**
     * Starts logged out, with both timestamps set to the moment of construction.
     */
    public User(String trainCode, String startDate, String userNanme, String userNo, String kydCode, String brCode, String trainNo) {
        this.trainCode = trainCode;
        this.startDate = startDate;
        this.userNanme = userNanme;
        this.userNo = userNo;
        this.kydCode = kydCode;
        this.brCode = brCode;
        this.trainNo = trainNo;
        this.isLogin = false;
        this.isDbczLogin = false;
        loginDate = new Date();
        serverDate = new Date();
    }

    public Date getServerDate() {
        return serverDate;
    }

    public void setServerDate(Date serverDate) {
        this.serverDate = serverDate;
    }

    //用户登录
    public boolean isLogin() {
        return isLogin;
    }

    //用户登录设置
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isDbczLogin() {
        return isDbczLogin;
    }

    public void setDbczLogin(boolean bl) {
        isDbczLogin = bl;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getUserNanme() {
        return userNanme;
    }

    public void setUserNanme(String userNanme) {
        this.userNanme = userNanme;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getKydCode() {
        return kydCode;
    }

    public void setKydCode(String kydCode) {
        this.kydCode = kydCode;
    }

    public String getBrCode() {
        return brCode;
    }

    public void setBrCode(String brCode) {
        this.brCode = brCode;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public Date getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(Date d) {
        this.loginDate = d;
    }

    /**
     * Builds a new StartTrain on each call from the current train code and start date, so later
     * setter changes are reflected.
     */
    public StartTrain startTrain() {
        return new StartTrain(trainCode, startDate);
    }

    /**
     * Runs in order: log, recompute trainNo when a TrainDir is given, then pass this user on only
     * when treeId is api-train. A null trainDir keeps the existing trainNo, and a null treeId
     * throws at the equals check.
     */
    public void userToCacheFile(String treeId, TrainDir trainDir) {
        LogUtil.i(TAG, "userToCacheFile: tag=" + treeId);
        if (trainDir != null) {
            this.setTrainNo(trainDir.createTrainNo());
        }
        if (treeId.equals("api-train")) {
            Table.callData("rpc-train_info", "login-user-init", this);
        }
    }

}
