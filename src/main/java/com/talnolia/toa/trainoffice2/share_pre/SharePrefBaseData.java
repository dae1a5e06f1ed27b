/*
 * Persists and reads the app's base data as single key-value entries through one
 * SharePreferencesCommon helper built from the given Context. Each setter writes one value under a
 * fixed string key, and the matching getter reads that same key with a fixed default, so a getter
 * and setter only work as a pair while both spell the key identically. Values are strings,
 * booleans or ints. Some setters return the helper's boolean result and others drop it. The class
 * keeps no cached copies, so every getter sees what the last write stored, and setBeiPinKey is the
 * one method that computes the value it stores.
 */
package com.talnolia.toa.trainoffice2.share_pre;

import android.content.Context;

import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

/**
 * describe :应用基础数据的 SharedPreferences 存取
 */
public class SharePrefBaseData {

    /**
     * The single store every accessor goes through. It is created once in the constructor, so all
     * reads and writes made through one instance share it.
     */
    private SharePreferencesCommon common;
    private Context mContext;

    /**
     * The Context is needed only to build the helper. An instance is ready for any getter or
     * setter as soon as construction returns, with no separate init call required.
     */
    public SharePrefBaseData(Context mContext) {
        this.mContext = mContext;
        // Assigned before any accessor can run, so common is set for every later call on this
        // object.
        this.common = new SharePreferencesCommon(mContext);
    }

    /**
     * Stored under "DeptCode", the same key getDeptCode reads. Changing the literal in only one of
     * the two methods would make the getter return its null default.
     */
    public void setDeptCode(String deptCode) {
        common.setShareStringValue("DeptCode", deptCode);
    }

    /**
     * @return 科室编号
     */
    public String getDeptCode() {
        // Returns null when no department code has been saved, so callers must check for null
        // before using the value.
        return common.getShareStringValue("DeptCode", null);
    }

    public void setDeptName(String deptName) {
        common.setShareStringValue("DeptName", deptName);
    }

    /**
     * @return 服务器地址
     */
    public String getServerUrl() {
        // The built-in URL is only the default returned until setServerUrl stores a value. After
        // that, the stored value is returned instead.
        return common.getShareStringValue("ServerUrl", "http://203.0.113.10:9002/TkyServer.asmx");
    }

    public void setServerUrl(String serverUrl) {
        common.setShareStringValue("ServerUrl", serverUrl);
    }

    /**
     * 局名称
     */
    public String getBureauName() {
        // The key is lower snake case "bureau_name", unlike the CamelCase keys nearby. Values
        // already saved are found only by this exact spelling, so the literal must stay as it is.
        return common.getShareStringValue("bureau_name", null);
    }

    /**
     * 局名称
     */
    public void setBureauName(String str) {
        common.setShareStringValue("bureau_name", str);
    }

    /**
     * Written under "NfcUUID". getNfcUUID reads the same key and returns null until this setter
     * has run.
     */
    public void setNfcUUID(String idStr) {
        common.setShareStringValue("NfcUUID", idStr);
    }

    /**
     * 便携终端卡id
     */
    public String getNfcUUID() {
        return common.getShareStringValue("NfcUUID", null);
    }

    /**
     * 局编码
     */
    public String getBureauCode() {
        // Defaults to null, like getBureauName, so an unsaved bureau code and an unsaved bureau
        // name both read as null.
        return common.getShareStringValue("bureau_code", null);
    }

    public void setBureauCode(String str) {
        common.setShareStringValue("bureau_code", str);
    }

    public String getDanKa() {
        // The default "0" is a String, not an int. Callers get text and must parse it themselves
        // if they need a number.
        return common.getShareStringValue("DanKa", "0");
    }

    public void setDanKa(String str) {
        common.setShareStringValue("DanKa", str);
    }

    public String getWebModel() {
        // The default comes from ConstantsUtil.URL_MODEL, so changing that constant changes what
        // this getter returns whenever no value has been stored.
        return common.getShareStringValue("WebModel", ConstantsUtil.URL_MODEL);
    }

    public void setWebModel(String str) {
        common.setShareStringValue("WebModel", str);
    }

    /**
     * 科室名称
     */
    public String getDeptName() {
        // Pairs with setDeptName near the top of the class under the key "DeptName". Defaults to
        // null.
        return common.getShareStringValue("DeptName", null);
    }

    public void setLastInitialDate(String initialDateStr) {
        // Key "last_data_time_init_data" is shared with getLastInitialDate. The string is stored
        // as passed, with no format check here.
        common.setShareStringValue("last_data_time_init_data", initialDateStr);
    }

    /**
     * @return 上次初始化日常用相关信息的时间
     */
    public String getLastInitialDate() {
        // The default "-1" stands for "never initialised". A caller comparing against "-1" cannot
        // tell that case apart from a stored "-1".
        return common.getShareStringValue("last_data_time_init_data", "-1");
    }

    /**
     * Writes whatever string is passed under "CurrentEmployee". A null argument is handed to the
     * helper unchanged.
     */
    public void setCurrentEmployee(String deptName) {
        common.setShareStringValue("CurrentEmployee", deptName);
    }

    /**
     * @return 登录人工号
     */
    public String getCurrentEmployee() {
        return common.getShareStringValue("CurrentEmployee", null);
    }

    public void setCurrentPassword(String deptName) {
        // Stored under the key "PWD" and read back by getCurrentPassword, which defaults to null.
        common.setShareStringValue("PWD", deptName);
    }

    /**
     * @return 登录人密码
     */
    public String getCurrentPassword() {
        return common.getShareStringValue("PWD", null);
    }

    /**
     * 临时用户员工号
     */
    public String getLinshiEmployee() {
        // "linshi_id" and "linshi_password" are separate keys from "CurrentEmployee" and "PWD", so
        // temporary and regular login values never overwrite each other.
        return common.getShareStringValue("linshi_id", null);
    }

    public void setLinshiEmployee(String code) {
        common.setShareStringValue("linshi_id", code);
    }

    /**
     * 临时用户密码
     */
    public String getLinshiPassword() {
        return common.getShareStringValue("linshi_password", null);
    }

    public void setLinshiPassword(String code) {
        common.setShareStringValue("linshi_password", code);
    }

    public void setCurrentEmployeeName(String deptName) {
        // Key "E_NAME". The E_ prefix is shared with E_GROUP, E_GROUPCODE, E_TEAM and E_TEAMCode
        // further down, but each of those is a distinct entry.
        common.setShareStringValue("E_NAME", deptName);
    }

    /**
     * @return 登录人名字
     */
    public String getCurrentEmployeeName() {
        return common.getShareStringValue("E_NAME", null);
    }

    /**
     * Province, City, Idcard, Puwei, Kongtiao, Xibie and Piao below each use a key equal to the
     * method suffix, and each of their getters defaults to null.
     */
    public void setProvince(String str) {
        common.setShareStringValue("Province", str);
    }

    public String getProvince() {
        return common.getShareStringValue("Province", null);
    }

    public void setCity(String str) {
        common.setShareStringValue("City", str);
    }

    public String getCity() {
        return common.getShareStringValue("City", null);
    }

    public void setIdcard(String str) {
        common.setShareStringValue("Idcard", str);
    }

    public String getIdcard() {
        return common.getShareStringValue("Idcard", null);
    }

    public void setPuwei(String str) {
        common.setShareStringValue("Puwei", str);
    }

    public String getPuwei() {
        return common.getShareStringValue("Puwei", null);
    }

    public void setKongtiao(String str) {
        common.setShareStringValue("Kongtiao", str);
    }

    public String getKongtiao() {
        return common.getShareStringValue("Kongtiao", null);
    }

    public void setXibie(String str) {
        common.setShareStringValue("Xibie", str);
    }

    public String getXibie() {
        return common.getShareStringValue("Xibie", null);
    }

    public void setPiao(String str) {
        common.setShareStringValue("Piao", str);
    }

    public String getPiao() {
        return common.getShareStringValue("Piao", null);
    }

    /**
     * 获取记录卡类型
     */
    public String getCardType() {
        // Key "CardType" is separate from "EmployeeCardType", so the record card type and the user
        // card type are stored independently.
        return common.getShareStringValue("CardType", null);
    }

    /**
     * 设置记录卡类型
     */
    public void setCardType(String name) {
        common.setShareStringValue("CardType", name);
    }
    /**
     * @return 用户卡类型
     */
    public String getCurrentEmployeeCardType() {
        return common.getShareStringValue("EmployeeCardType", null);
    }
    /**
     * 设置用户卡类型
     */
    public void setCurrentEmployeeCardType(String name) {
        common.setShareStringValue("EmployeeCardType", name);
    }

    /**
     * 人员职务
     */
    public void setCurrentEmployeeCls(String deptName) {
        // Key "EmployeeCls". getCurrentEmployeeCls returns null until this has been written.
        common.setShareStringValue("EmployeeCls", deptName);
    }

    /**
     * @return 人员职务
     */
    public String getCurrentEmployeeCls() {
        return common.getShareStringValue("EmployeeCls", null);
    }

    /**
     * 人员证件号
     */
    public void setCurrentEmployeeZhengJianNumber(String nameStr) {
        common.setShareStringValue("ZhengJianNumber", nameStr);
    }

    /**
     * @return 人员证件号
     */
    public String getCurrentEmployeeZhengJianNumber() {
        return common.getShareStringValue("ZhengJianNumber", null);
    }

    /**
     * 库内作业id
     */
    public void setKuNeiZuoYeMsgID(String msgid) {
        // The key ends in "MSGIDP", with a trailing P. getKuNeiZuoYeMsgID uses the same spelling,
        // and both literals must stay in step.
        common.setShareStringValue("KUNEI_ZUOYE_MSGIDP", msgid);
    }

    /**
     * 库内作业id
     */
    public String getKuNeiZuoYeMsgID() {
        return common.getShareStringValue("KUNEI_ZUOYE_MSGIDP", null);
    }

    /**
     * 库内作业类型
     */
    public void setKuNeiZuoYeTpye(String name) {
        // setKuNeiZuoYeTpye and getKuNeiZuoYeType share the key "KUNEI_ZUOYE_TYPE", so the pair
        // reads and writes one entry whatever the method spelling.
        common.setShareStringValue("KUNEI_ZUOYE_TYPE", name);
    }

    /**
     * 库内作业类型
     */
    public String getKuNeiZuoYeType() {
        return common.getShareStringValue("KUNEI_ZUOYE_TYPE", null);
    }

    /**
     * 作业组名称
     */
    public void setZuoYeGroup(String name) {
        // The ZUOYE_E_GROUP, ZUOYE_E_GROUPCODE, ZUOYE_E_TEAM and ZUOYE_E_TEAMCode keys are
        // distinct from the E_GROUP and E_TEAM family used for the current employee further down.
        // Setting one family leaves the other untouched.
        common.setShareStringValue("ZUOYE_E_GROUP", name);
    }

    /**
     * 作业组名称
     */
    public String getZuoYeGroup() {
        return common.getShareStringValue("ZUOYE_E_GROUP", null);
    }

    /**
     * 作业组Code
     * @param name
     */
    public void setZuoYeGroupCode(String name) {
        common.setShareStringValue("ZUOYE_E_GROUPCODE", name);
    }

    /**
     * 作业组Code
     */
    public String getZuoYeGroupCode() {
        return common.getShareStringValue("ZUOYE_E_GROUPCODE", null);
    }

    /**
     * 作业班组
     */
    public void setZuoYeTeam(String name) {
        common.setShareStringValue("ZUOYE_E_TEAM", name);
    }

    /**
     * 作业班组
     */
    public String getZuoYeTeam() {
        return common.getShareStringValue("ZUOYE_E_TEAM", null);
    }

    /**
     * 作业班组Code
     */
    public void setZuoYeTeamCode(String name) {
        // The key mixes case as "ZUOYE_E_TEAMCode". Lookups match the exact string, so the getter
        // must use the same mix.
        common.setShareStringValue("ZUOYE_E_TEAMCode", name);
    }

    /**
     * 作业班组Code
     */
    public String getZuoYeTeamCode() {
        return common.getShareStringValue("ZUOYE_E_TEAMCode", null);
    }

    /**
     * 作业车次
     */
    public void setZuoYeTrain(String name) {
        common.setShareStringValue("ZUOYE_CHECI", name);
    }

    /**
     * 作业车次
     */
    public String getZuoYeTrain() {
        // Unlike the group and team getters above, the train number defaults to an empty string
        // rather than null. Callers can test isEmpty without a null check.
        return common.getShareStringValue("ZUOYE_CHECI", "");
    }


    /**
     * 作业车次
     */
    public void setZuoYeTrainAllNo(String name) {
        // "ZUOYE_AllNo" differs from the "AllNo" key used by setCurrentTrainAllNo, so the
        // work-session value and the current-train value are kept apart.
        common.setShareStringValue("ZUOYE_AllNo", name);
    }

    /**
     * 作业车次
     */
    public String getZuoYeTrainAllNo() {
        return common.getShareStringValue("ZUOYE_AllNo", "");
    }

    /**
     * 作业时间
     */
    public void setZuoYeDate(String name) {
        common.setShareStringValue("ZUOYE_DATE", name);
    }

    /**
     * 作业时间
     */
    public String getZuoYeDate() {
        // Defaults to an empty string, like the other ZUOYE_ train fields.
        return common.getShareStringValue("ZUOYE_DATE", "");
    }

    /**
     * 人员所属作业组
     */
    public void setCurrentEmployeeGroup(String deptName) {
        // Key "E_GROUP", read by getCurrentEmployeeGroup with a null default.
        common.setShareStringValue("E_GROUP", deptName);
    }

    /**
     * @return 人员所属作业组
     */
    public String getCurrentEmployeeGroup() {
        return common.getShareStringValue("E_GROUP", null);
    }

    /**
     * 人员所属作业组Code
     */
    public void setCurrentEmployeeGroupCode(String deptName) {
        common.setShareStringValue("E_GROUPCODE", deptName);
    }

    /**
     * @return 人员所属作业组Code
     */
    public String getCurrentEmployeeGroupCode() {
        return common.getShareStringValue("E_GROUPCODE", null);
    }

    /**
     * 人员所属班组
     */
    public void setCurrentEmployeeTeam(String deptName) {
        common.setShareStringValue("E_TEAM", deptName);
    }

    /**
     * @return 人员班组
     */
    public String getCurrentEmployeeTeam() {
        return common.getShareStringValue("E_TEAM", null);
    }

    /**
     * 人员所属班组Code
     */
    public void setCurrentEmployeeTeamCode(String team) {
        // Key "E_TEAMCode", read by getCurrentEmployeeTeamCode with a null default.
        common.setShareStringValue("E_TEAMCode", team);
    }

    /**
     * @return 人员班组Code
     */
    public String getCurrentEmployeeTeamCode() {
        return common.getShareStringValue("E_TEAMCode", null);
    }

    /**
     * 人员替带职务
     */
    public void setCurrentEmployeePosition(String name) {
        common.setShareStringValue("EmployeePosition", name);
    }

    /**
     * @return 人员替带职务
     */
    public String getCurrentEmployeePosition() {
        // Defaults to "", unlike most other current-employee fields, which default to null.
        return common.getShareStringValue("EmployeePosition", "");
    }


    public void setMaxId(String str) {
        // The id is stored as text. getMaxId returns "-1" when nothing is saved, so callers
        // parsing it as a number get -1 on a fresh install.
        common.setShareStringValue("MaxId", str);
    }

    public String getMaxId() {
        return common.getShareStringValue("MaxId", "-1");
    }

    public void setGpsData(String gpsData) {
        // GPS data is kept as one opaque string. Any structure inside it is built and parsed by
        // the callers.
        common.setShareStringValue("GpsData", gpsData);
    }

    public String getGpsData() {
        return common.getShareStringValue("GpsData", "");
    }

    public void setZtxl(String ztxl) {
        common.setShareStringValue("Ztxl", ztxl);
    }

    public String getZtxl() {
        return common.getShareStringValue("Ztxl", "");
    }

    public void setLocationServerData(String locationServerData) {
        // Key "location_server". The getter below defaults to an empty string.
        common.setShareStringValue("location_server", locationServerData);
    }

    public String getLocationServerData() {
        return common.getShareStringValue("location_server", "");

    }

    public void setCurrentTrain(String currentTrain) {
        // Key "CurrentTrainName", with an empty-string default in getCurrentTrain.
        common.setShareStringValue("CurrentTrainName", currentTrain);
    }

    public String getCurrentTrain() {
        return common.getShareStringValue("CurrentTrainName", "");
    }

    public void setZhanTrain(String currentTrain) {
        common.setShareStringValue("ZHAN_TRAIN_NAME", currentTrain);
    }

    public String getZhanTrain() {
        return common.getShareStringValue("ZHAN_TRAIN_NAME", "");
    }

    public void setCurrentTrainAllNo(String currentTrainAllNo) {
        // Key "AllNo", a separate entry from the work-session "ZUOYE_AllNo".
        common.setShareStringValue("AllNo", currentTrainAllNo);
    }

    public String getCurrentTrainAllNo() {
        return common.getShareStringValue("AllNo",
                "");
    }

    public void setCurrentTrainStartDate(String date) {
        // The start date is stored as the given string. No parsing or validation happens here.
        common.setShareStringValue("CurrentTrainStartDate", date);
    }

    public String getCurrentTrainStartDate() {
        return common.getShareStringValue("CurrentTrainStartDate", "");
    }

    public void setCurrentTrainStartStation(String station) {
        // "StartTrainStation" and "TrainStation" are different keys, so the start station and the
        // current station are tracked separately.
        common.setShareStringValue("StartTrainStation", station);
    }

    public String getCurrentTrainStartStation() {
        return common.getShareStringValue("StartTrainStation", "");
    }

    public void setCurrentTrainStation(String station) {
        common.setShareStringValue("TrainStation", station);
    }

    public String getCurrentTrainStation() {
        return common.getShareStringValue("TrainStation", "");
    }

    public void setCurrentWaterTrain(String trainWaterName) {
        common.setShareStringValue("WaterTrain", trainWaterName);
    }

    public String getCurrentWaterTrain() {
        // Defaults to null, unlike the neighbouring current-train getters, which default to an
        // empty string.
        return common.getShareStringValue("WaterTrain", null);
    }

    /**
     * Returns the helper's boolean result. The key "ShareFoundationState" does not follow the
     * method name, and existing data is found only under this literal.
     */
    public boolean setInitDB(boolean flag){
        return common.setShareBooleanValue("ShareFoundationState", flag);
    }
    public boolean getIsInitDB(){
        // Defaults to false, so a fresh install reads as not initialised until setInitDB(true) has
        // been stored.
        return common.getShareBooleanValue("ShareFoundationState", false);
    }

    public boolean setZCLoginFlag(boolean flag){
        return common.setShareBooleanValue("ZCLoginFlag", flag);
    }
    public boolean getZCLoginFlag(){
        return common.getShareBooleanValue("ZCLoginFlag", false);
    }
    public boolean setAPKForce(boolean flag){
        // Key "IsNeedInstallNewVersion". getAPKForce reads it with a false default.
        return common.setShareBooleanValue("IsNeedInstallNewVersion", flag);
    }

    public boolean getAPKForce(){
        return common.getShareBooleanValue("IsNeedInstallNewVersion", false);
    }

    public boolean setTrainReportLast(String utcDate) {
        // Key "last_data_time_train_report". The UTC string is stored as passed and returned by
        // getTrainReportLast, which defaults to null.
        return common.setShareStringValue("last_data_time_train_report", utcDate);
    }

    public String getTrainReportLast() {
        return common.getShareStringValue("last_data_time_train_report", null);
    }

    public boolean setLocationLast(String utcDate) {
        return common.setShareStringValue("last_date_time_location", utcDate);
    }

    public String getLocationLast() {
        // The default is a fixed timestamp string, so the first read yields a usable time value
        // rather than null.
        return common.getShareStringValue("last_date_time_location", "2017-06-01 00:00:00");
    }

    /**
     * 登陆有效期
     */
    public boolean setLoginTime(String utcDate) {
        return common.setShareStringValue("LoginTime", utcDate);
    }

    public String getLoginTime() {
        // Defaults to "0" when no login time has been saved.
        return common.getShareStringValue("LoginTime", "0");
    }

    public boolean setPhoneNumber(String number) {
        return common.setShareStringValue("phone_num", number);
    }

    public String getPhoneNumber() {
        return common.getShareStringValue("phone_num", null);
    }

    public boolean setdevID(String number) {
        return common.setShareStringValue("devID", number);
    }

    public String getdevID() {
        // The device id defaults to "0", while getSDID below defaults to an empty string.
        return common.getShareStringValue("devID", "0");
    }

    public boolean setSDID(String number) {
        return common.setShareStringValue("SDID", number);
    }

    public String getSDID() {
        return common.getShareStringValue("SDID", "");
    }

    public boolean setSDIDHex(String number) {
        return common.setShareStringValue("SDIDHex", number);
    }

    public String getSDIDHex() {
        // The same fixed hex default is used by getServerSDIDHex. The device value and the server
        // value live under the separate keys "SDIDHex" and "ServerSDIDHex".
        return common.getShareStringValue("SDIDHex", "000003e9");
    }
    public boolean setServerSDIDHex(String number) {
        return common.setShareStringValue("ServerSDIDHex", number);
    }

    public String getServerSDIDHex() {
        return common.getShareStringValue("ServerSDIDHex", "000003e9");
    }

    public boolean setIsZCTest(boolean isZCTest) {
        // Key "IsZCTest". The matching getter defaults to false.
        return common.setShareBooleanValue("IsZCTest", isZCTest);
    }
    public boolean getIsZCTest(){
       return common.getShareBooleanValue("IsZCTest", false);
    }

    public boolean setLocationNum(int number) {
        // The count is stored as given. To increment it, call getLocationNum, add to the result,
        // and pass the new total back here.
        return common.setShareIntValue("send_location_all_times", number);
    }

    public int getLocationNum() {
        return common.getShareIntValue("send_location_all_times", 0);
    }

    public boolean setLocationLATLNG(String latlng) {
        // Latitude and longitude share one string under "last_lng_LAT". The getter returns null
        // until a value has been stored.
        return common.setShareStringValue("last_lng_LAT", latlng);
    }

    public String getLocationLATLNG() {
        return common.getShareStringValue("last_lng_LAT", null);
    }


    public boolean setNum(int num) {
        // Int key "webnum". getNum returns 0 when nothing has been stored.
        return common.setShareIntValue("webnum", num);
    }

    public int getNum() {
        return common.getShareIntValue("webnum", 0);
    }

    //设置本地文件服务器地址
    public boolean setLocalServerIP(String ip) {
        return common.setShareStringValue("LocalServerIP", ip);
    }

    public String getLocalServerIP() {
        // Returns null until a local server IP has been stored.
        return common.getShareStringValue("LocalServerIP", null);
    }

    //按名称存储本地文件的最后时间
    public boolean setLocalFileLastTime(String lastTime, String localName) {
        // The key is built from the name plus a fixed suffix. For example, localName "notice"
        // writes the key "noticeLocalFileLasttime", and a null localName becomes
        // "nullLocalFileLasttime" through string concatenation. Note the argument order: the value
        // comes first and the name second.
        return common.setShareStringValue(localName + "LocalFileLasttime", lastTime);
    }

    public String getLocalFileLastTime(String str) {
        // Builds the key by appending the same suffix, so it must receive the same name that was
        // passed as localName. Returns null if nothing has been stored under that name.
        return common.getShareStringValue(str + "LocalFileLasttime", null);
    }

    //存储定位的标志,true 定位，否则不定位
    public boolean setIsNeedLocation(boolean isNeedLocation) {
        return common.setShareBooleanValue("local_is_need_location", isNeedLocation);
    }

    public boolean getIsNeedLocation() {
        // Defaults to true, so location stays on for a fresh install until
        // setIsNeedLocation(false) has been stored.
        return common.getShareBooleanValue("local_is_need_location", true);
    }

    /**
     * 设置是否是调度账号
     */
    public boolean setDiaodu(String str) {
        // The key is "setDiaodu", matching the setter's own name. The getter reads the same
        // literal, so the methods can be renamed but the key cannot.
        return common.setShareStringValue("setDiaodu", str);
    }

    /**
     * 获取是否是调度账号
     */
    public String getDiaodu() {
        // Defaults to an empty string when the dispatch flag has never been written.
        return common.getShareStringValue("setDiaodu", "");
    }

    /** 北品key(取值 为uuid后6位)
     */
    public String getBeiPinKey() {
        // Returns null until setBeiPinKey has run at least once.
        return common.getShareStringValue("BPKEY", null);
    }

    /** 北品key(取值 为uuid后6位)
     */
    public void setBeiPinKey() {
        // Takes no argument and derives a new value on each call. Every call replaces the stored
        // BPKEY with a freshly derived one.
        String temp;
        try {
            // An exception thrown while creating the string sends control to the catch block.
            String uuidStr = new Uuid().creatNewCode_uuid();
            int size = uuidStr.length();
            // Example: a 32-character string gives size 32, and substring(26) keeps the characters
            // at indices 26 to 31, which are the last six.
            if (size > 6) {
                temp = uuidStr.substring(size - 6);
            } else {
                temp = "uuidStr";
            }
        } catch (Exception e) {
            // After the stack trace is printed, temp becomes "" and the write below still runs. On
            // failure, BPKEY is overwritten with an empty string rather than left unchanged.
            e.printStackTrace();
            temp = "";
        }
        // Reached on every path through the try block, so this method always writes BPKEY.
        common.setShareStringValue("BPKEY", temp);
    }

    /**
     * 设置是否是带权限账号登录
     */
    public boolean setIsQuestLogin(boolean flag) {
        // Returns the helper's result. getIsQuestLogin defaults to false.
        return common.setShareBooleanValue("QuestLogin", flag);
    }

    public boolean getIsQuestLogin() {
        return common.getShareBooleanValue("QuestLogin", false);
    }

    public boolean setQuestPlat(boolean flag) {
        return common.setShareBooleanValue("QuestPlat", flag);
    }

    public boolean getQuestPlat() {
        return common.getShareBooleanValue("QuestPlat", false);
    }
    //机动权限Id
    public boolean setQuestId(String str) {
        // Each Quest value below defaults to an empty string, unlike the temporary-user
        // credentials, which default to null.
        return common.setShareStringValue("QuestId", str);
    }

    public String getQuestId() {
        return common.getShareStringValue("QuestId", "");
    }
    //机动权限name
    public boolean setQuestName(String str) {
        return common.setShareStringValue("QuestName", str);
    }

    public String getQuestName() {
        return common.getShareStringValue("QuestName", "");
    }
    public boolean setQuestPassword(String str) {
        // "QuestPassword" is its own key, separate from "PWD" and "linshi_password".
        return common.setShareStringValue("QuestPassword", str);
    }

    public String getQuestPassword() {
        return common.getShareStringValue("QuestPassword", "");
    }
    //机动权限phone
    public boolean setQuestPhone(String str) {
        return common.setShareStringValue("QuestPhone", str);
    }

    public String getQuestPhone() {
        return common.getShareStringValue("QuestPhone", "");
    }
    //机动权限packet
    public boolean setQuestPacket(String str) {
        return common.setShareStringValue("QuestPacket", str);
    }

    public String getQuestPacket() {
        return common.getShareStringValue("QuestPacket", "");
    }
    //机动权限activity
    public boolean setQuestActivity(String str) {
        return common.setShareStringValue("QuestActivity", str);
    }

    public String getQuestActivity() {
        return common.getShareStringValue("QuestActivity", "");
    }

    /**
     * 参数设定是否显示生成乘务证
     */
    public boolean setIsShowKyjl(boolean flag) {
        // getIsShowKyjl defaults to false.
        return common.setShareBooleanValue("IsShowKyjl", flag);
    }

    /**
     * 参数设定是否显示生成乘务证
     */
    public boolean getIsShowKyjl() {
        return common.getShareBooleanValue("IsShowKyjl", false);
    }

    /**
     * 用户是否能够发起过膛乘务证
     */
    public boolean setIsShowKyjlBtn(boolean flag) {
        return common.setShareBooleanValue("IsShowKyjlBtn", flag);
    }

    /**
     * 用户是否能够发起过膛乘务证
     */
    public boolean getIsShowKyjlBtn() {
        // Defaults to true, the opposite of getIsShowKyjl, so the button flag is on until
        // explicitly stored as false.
        return common.getShareBooleanValue("IsShowKyjlBtn", true);
    }
    //zhuce登录时间
    public boolean setZCLoginTime(String str) {
        return common.setShareStringValue("ZCLoginTime", str);
    }

    public String getZCLoginTime() {
        // Defaults to "0" when no registration login time has been stored.
        return common.getShareStringValue("ZCLoginTime", "0");
    }

    public boolean setAllDY(String str) {
        return common.setShareStringValue("AllDY", str);
    }

    public String getAllDY() {
        return common.getShareStringValue("AllDY", "");
    }

    //报告问题1步骤
    public void setreportid(String str) {
        // Declared void, so the helper's result is discarded. The getter below defaults to an
        // empty string.
        common.setShareStringValue("reportid", str);
    }

    public String getreportid() {
        return common.getShareStringValue("reportid", "");
    }

    //乘务指挥中心系统语音接口
    public void setZhanTXL(boolean isZhanTXL) {
        // The helper's boolean result is dropped. getZhanTXL defaults to false.
        common.setShareBooleanValue("ZhanTXL", isZhanTXL);
    }

    public boolean getZhanTXL() {
        return common.getShareBooleanValue("ZhanTXL", false);
    }

    //客运乘务记录detail
    public void setKYJLSfrq(String frq) {
        // KYJLSfrq, KYJLSfsk and KYJLPiaoHao are three separate keys, and each getter defaults to
        // an empty string.
        common.setShareStringValue("KYJLSfrq", frq);
    }

    public String getKYJLSfrq() {
        return common.getShareStringValue("KYJLSfrq", "");
    }

    public void setKYJLSfsk(String frq) {
        common.setShareStringValue("KYJLSfsk", frq);
    }

    public String getKYJLSfsk() {
        return common.getShareStringValue("KYJLSfsk", "");
    }

    public void setKYJLPiaoHao(String frq) {
        common.setShareStringValue("KYJLPiaoHao", frq);
    }

    public String getKYJLPiaoHao() {
        return common.getShareStringValue("KYJLPiaoHao", "");
    }

    //从M_Message_Kunei获取上线车次
    public void setLCXSCheci(String frq) {
        // The four LCXS values are written by separate calls. A reader that runs between those
        // writes can see a mix of old and new values.
        common.setShareStringValue("LCXSCheci", frq);
    }

    public String getLCXSCheci() {
        return common.getShareStringValue("LCXSCheci", "");
    }

    public void setLCXSDate(String frq) {
        common.setShareStringValue("LCXSDate", frq);
    }

    public String getLCXSDate() {
        return common.getShareStringValue("LCXSDate", "");
    }

    public void setLCXSTime(String frq) {
        common.setShareStringValue("LCXSTime", frq);
    }

    public String getLCXSTime() {
        return common.getShareStringValue("LCXSTime", "");
    }

    public void setLCXSUuidStr(String frq) {
        common.setShareStringValue("LCXSUuidStr", frq);
    }

    public String getLCXSUuidStr() {
        return common.getShareStringValue("LCXSUuidStr", "");
    }

    public void setChongLian(boolean frq) {
        // The key is "setChongLian", matching the setter's name. getChongLian defaults to false.
        common.setShareBooleanValue("setChongLian", frq);
    }

    public boolean getChongLian() {
        return common.getShareBooleanValue("setChongLian", false);
    }
//设备检修提醒
    public void setSheBeiJianXiu(String value){
        // Key "SheBeiJianXiu". The getter below defaults to an empty string.
        common.setShareStringValue("SheBeiJianXiu", value);
    }

    public String getSheBeiJianXiu(){
        return common.getShareStringValue("SheBeiJianXiu", "");
    }

    public void setDeptBjglMsgid(String msgid){
        // DeptBjglMsgid and DeptBjglCheci use plain keys, while Time, Bianzhi and Chedihao below
        // use keys prefixed with "set". Each getter repeats its own setter's literal.
        common.setShareStringValue("DeptBjglMsgid", msgid);
    }

    public String getDeptBjglMsgid(){
        return common.getShareStringValue("DeptBjglMsgid", "");
    }

    public void setDeptBjglCheci(String str){
        common.setShareStringValue("DeptBjglCheci", str);
    }

    public String getDeptBjglCheci(){
        return common.getShareStringValue("DeptBjglCheci", "");
    }

    public void setDeptBjglTime(String str){
        common.setShareStringValue("setDeptBjglTime", str);
    }

    public String getDeptBjglTime(){
        return common.getShareStringValue("setDeptBjglTime", "");
    }

    public void setDeptBjglBianzhi(String value){
        common.setShareStringValue("setDeptBjglBianzhi", value);
    }

    public String getDeptBjglBianzhi(){
        return common.getShareStringValue("setDeptBjglBianzhi", "");
    }

    public void setDeptBjglChedihao(String value){
        common.setShareStringValue("setDeptBjglChedihao", value);
    }

    public String getDeptBjglChedihao(){
        return common.getShareStringValue("setDeptBjglChedihao", "");
    }

    //教育与控烟获取上次时间
    public boolean setKyzyLast(String utcDate) {
        // KyzyLast, MainMsg, MainChatMsgLast, DbMsg and ZchcMsg below each hold a last-fetch time,
        // and each getter defaults to "0".
        return common.setShareStringValue("KyzyLast", utcDate);
    }

    public String getKyzyLast() {
        return common.getShareStringValue("KyzyLast",  "0");
    }

    //代办1获取上次时间
    public boolean setMainMsgLast(String utcDate) {
        // The keys "MainMsg", "DbMsg" and "ZchcMsg" lack the Last suffix that their methods carry.
        // Only the literals decide which entry is read.
        return common.setShareStringValue("MainMsg", utcDate);
    }

    public String getMainMsgLast() {
        return common.getShareStringValue("MainMsg",  "0");
    }
    //首页沟通消息获取上次时间
    public boolean setMainChatMsgLast(String utcDate) {
        return common.setShareStringValue("MainChatMsgLast", utcDate);
    }

    public String getMainChatMsgLast() {
        return common.getShareStringValue("MainChatMsgLast",  "0");
    }

    //代办2获取上次时间
    public boolean setDbMsgLast(String utcDate) {
        return common.setShareStringValue("DbMsg", utcDate);
    }

    public String getDbMsgLast() {
        return common.getShareStringValue("DbMsg",  "0");
    }

    //电子化值乘获取上次时间
    public boolean setZchcMsgLast(String utcDate) {
        return common.setShareStringValue("ZchcMsg", utcDate);
    }

    public String getZchcMsgLast() {
        return common.getShareStringValue("ZchcMsg",  "0");
    }

    public void setLunXunLastTime(String str) {
        common.setShareStringValue("LunXunLastTime", str);
    }

    public String getLunXunLastTime() {
        // Defaults to a fixed timestamp string rather than "0", unlike the other last-time getters
        // above.
        return common.getShareStringValue("LunXunLastTime", "2016-11-11 11:11:11");
    }
     /**
     *  @Method:setIsLocalNewMsgTip
     *  @Descrption:是否启动软件提示新消息
     *  @param:isFullTime  是否提示
     *  @Return: 无
     */
    public void setIsLocalNewMsgTip(boolean isFullTime){
        // Stored under "IsLocalNewMsgTip". The helper's result is discarded.
        common.setShareBooleanValue("IsLocalNewMsgTip",isFullTime);
    }
    /**
     *  @Method:getIsLocalNewMsgTip
     *  @Descrption:获取是否启动软件提示新消息
     *  @Return: 是否提示
     */
    public boolean getIsLocalNewMsgTip(){
        // Defaults to true, so local new-message tips are on until explicitly turned off.
        return common.getShareBooleanValue("IsLocalNewMsgTip",true);
    }

    public boolean setLocalTipNum(int num) {
        return common.setShareIntValue("LocalTipNum", num);
    }

    public int getLocalTipNum() {
        // Defaults to 100 when no tip count has been saved.
        return common.getShareIntValue("LocalTipNum", 100);
    }
    //设置提醒次数的累计值，用于时间间隔
    public boolean setLocalTipCount(int num) {
        // The accumulated count is stored as given. Incrementing it means reading with
        // getLocalTipCount, adding, and writing the total back.
        return common.setShareIntValue("LocalTipCount", num);
    }

    public int getLocalTipCount() {
        return common.getShareIntValue("LocalTipCount", 0);
    }
     /**
     *  @Method:setIsNoWebStyle
     *  @Descrption:是否使用无网络样式
     *  @param:isFullTime
     *  @Return: 无
     */
    public void setIsNoWebStyle(boolean isFullTime){
        common.setShareBooleanValue("IsNoWebStyle",isFullTime);
    }
    /**
     *  @Method:getIsNoWebStyle
     *  @Descrption:获取是否使用无网络样式
     */
    public boolean getIsNoWebStyle(){
        // Defaults to true, so the no-network style applies until false has been stored.
        return common.getShareBooleanValue("IsNoWebStyle",true);
    }

     /**
     *  @Method:setIsWebNewMsgTip
     *  @Descrption:是否启动移动端提示新消息
     */
    public void setIsWebNewMsgTip(boolean isWeb){
        common.setShareBooleanValue("IsWebNewMsgTip",isWeb);
    }
    /**
     *  @Method:getIsWebNewMsgTip
     *  @Descrption:获取是否启动移动端提示新消息
     *  @Return: 是否启动移动端提示新消息
     */
    public boolean getIsWebNewMsgTip(){
        // Defaults to false, the opposite of getIsLocalNewMsgTip.
        return common.getShareBooleanValue("IsWebNewMsgTip",false);
    }

    /**
     *  @Method:setLocalNewMsgTipTime
     *  @Descrption:存储执行新消息提醒的时间间隔
     */
    public boolean setLocalNewMsgTipTime(int time){
        return common.setShareIntValue("LocalNewMsgTipTime",time);
    }
    /**
     *  @Method:getLocalNewMsgTipTime
     *  @Descrption:获取新消息提醒的时间间隔
     *  @Return: 新消息提醒的时间间隔
     */
    public int getLocalNewMsgTipTime(){
        // Defaults to 3. The value is stored as a plain int, and no unit is applied here.
        return common.getShareIntValue("LocalNewMsgTipTime",3);
    }

    /**
     *  @Method:setIsNoWebTip
     *  @Descrption:是否开启无网络提示
     */
    public void setIsNoWebTip(boolean haveLocalService){
        common.setShareBooleanValue("IsNoWebTip",haveLocalService);
    }
    /**
     *  @Method:getIsNoWebTip
     *  @Descrption:获取是否开启无网络提示
     */
    public boolean getIsNoWebTip(){
        // Key "IsNoWebTip", with a false default.
        return common.getShareBooleanValue("IsNoWebTip",false);
    }

    /** 调令
     */
    public void setDiaoLingLastTime(String str) {
        common.setShareStringValue("DiaoLingLastTime", str);
    }

    public String getDiaoLingLastTime() {
        // Defaults to "0", like the other last-time getters.
        return common.getShareStringValue("DiaoLingLastTime", "0");
    }
    //保洁消息
    public void setBaoJieMsg(String msg) {
        // Key "BaoJieMsg". The getter below defaults to an empty string.
        common.setShareStringValue("BaoJieMsg", msg);
    }

    public String getBaoJieMsg() {
        return common.getShareStringValue("BaoJieMsg", "");
    }

    //是否是班组长标志
    public void setBanZu(boolean banzu) {
        common.setShareBooleanValue("banzu", banzu);
    }

    public boolean getBanzu() {
        // The key is lowercase "banzu". Defaults to false.
        return common.getShareBooleanValue("banzu", false);
    }

    //设置当前局排班局交路
    public void setJiaoluPlan(String jl) {
        // Key "Jiaolu1". The getter below defaults to an empty string.
        common.setShareStringValue("Jiaolu1", jl);
    }

    //获取当前局排班局交路
    public String getJiaoluPlan() {
        return common.getShareStringValue("Jiaolu1", "");
    }

    /** 用户类型
     */
    public void setUserCls(String userCls) {
        common.setShareStringValue("userCls", userCls);
    }

    public String getUserCls() {
        // Defaults to "4", stored and returned as text.
        return common.getShareStringValue("userCls", "4");
    }

    /**
     * 选的是岗位
     */
    public void setUserPosition(String value) {
        // Key "userPosition". getUserPosition defaults to "", while the position id defaults to
        // "0".
        common.setShareStringValue("userPosition", value);
    }

    /**
     * 选的是登录岗位
     */
    public String getUserPosition() {
        return common.getShareStringValue("userPosition", "");
    }
     /**
     * 选的是登录岗位id
     */
    public void setUserPositionID(String value) {
        common.setShareStringValue("userPosition_id", value);
    }

    /**
     * 选的是登录岗位id
     */
    public String getUserPositionID() {
        // Defaults to "0", while getUserPosition defaults to an empty string.
        return common.getShareStringValue("userPosition_id", "0");
    }

    //选中的旅服id
    public void setlvfuID(String value) {
        common.setShareStringValue("lvfu", value);
    }

    public String getlvfuID() {
        // Key "lvfu". Defaults to "0".
        return common.getShareStringValue("lvfu", "0");
    }

    /**
     * 当前登录用户当唐的唐期
     */
    public void setDangtangDate(String date) {
        common.setShareStringValue("dangtang_time", date);
    }

    public String getDangtangDate() {
        // The default is a fixed date string, so an unset value never reads as empty.
        return common.getShareStringValue("dangtang_time", "1991-01-01");
    }
    /**
     * 当前登录用户当唐的车次
     */
    public void setDangtangTrain(String date) {
        common.setShareStringValue("dangtang_train", date);
    }

    public String getDangtangTrain() {
        // The default "G102" means an unset train still reads as a non-empty train number. An
        // isEmpty check cannot detect that nothing was stored.
        return common.getShareStringValue("dangtang_train", "G102");
    }

    /**
     *  @Method:setStartWorkState
     *  @Descrption:离职、下岗、顶岗、正常、司机调度（乘务业务）、电调（乘务业务）、车电管理、客运值乘、点检管理（添乘）
     *  @param:name
     */
    public void setStartWorkState(String name) {
        // Key "work_state". getStartWorkState defaults to an empty string.
        common.setShareStringValue("work_state", name);
    }

    /**
     *  @Method:getStartWorkState
     *  @Descrption:离职、下岗、顶岗、正常、司机调度（乘务业务）、电调（乘务业务）、车电管理、客运值乘、点检管理（添乘）
     */
    public String getStartWorkState() {
        // No stored session reads as empty: every caller takes an empty value for "no work started".
        return common.getShareStringValue("work_state", "");
    }

    /**
     *  @Method:setStartWorkType
     *  @Descrption:列车长  司机 乘务调度...
     *  @param:name
     */
    public void setStartWorkType(String name) {
        common.setShareStringValue("msg_type", name);
    }

    /**
     *  @Method:getStartWorkType
     *  @Descrption:列车长  司机 乘务调度...
     *  @param:None
     *  @Return: String 值
     */
    public String getStartWorkType() {
        // Defaults to "1" when no work type has been stored.
        return common.getShareStringValue("msg_type", "1");
    }

    /**
     *  @Method:setDCPS
     *  @Descrption:电调派司
     *  @param:name
     */
    public void setDCPS(String name) {
        common.setShareStringValue("dcps_tag", name);
    }

    /**
     *  @Method:getDCPS
     *  @Descrption:电调派司
     *  @param:None
     *  @Return: String 值
     */
    public String getDCPS() {
        // Key "dcps_tag". Defaults to "1".
        return common.getShareStringValue("dcps_tag", "1");
    }

    /**
     *  @Method:setStartTianBaoId
     *  @Descrption:叫班来源字段
     *  @param:name
     */
    public void setStartTianBaoId(String name) {
        common.setShareStringValue("lvzhi_id", name);
    }

    /**
     *  @Method:getStartTianBaoId
     *  @Descrption:叫班来源字段
     */
    public String getStartTianBaoId() {
        // Key "lvzhi_id". Defaults to an empty string.
        return common.getShareStringValue("lvzhi_id", "");
    }

    /**
     *  @Method:setUIType
     *  @Descrption:0初始状态 作业类型 车次界面
     *  @param:name
     */
    public void setUIType(String name) {
        common.setShareStringValue("ui_type", name);
    }

    /**
     *  @Method:getUIType
     *  @Descrption:0初始状态 作业类型 车次界面
     *  @param:None
     *  @Return: String 值
     */
    public String getUIType() {
        // Defaults to "1" when no UI type has been stored.
        return common.getShareStringValue("ui_type", "1");
    }

    /**
     *  @Method:setYingJiPosition
     *  @Descrption:设置应急位置
     */
    public void setYingJiPosition(String station) {
        common.setShareStringValue("yingji", station);
    }

    /**
     *  @Method:getYingJiPosition
     *  @Descrption:获取应急位置
     */
    public String getYingJiPosition() {
        // Defaults to null, unlike the emergency train getters below, which default to "".
        return common.getShareStringValue("yingji", null);
    }

    //是否是 第一次验证站内通讯录是否有此车次的车站
    public void setChatPosition(boolean isContainTrainZhan) {
        common.setShareBooleanValue("chat_position", isContainTrainZhan);
    }

    //查看应急位置是否加载过通讯录
    public Boolean getChatPosition() {
        // The helper's boolean result is returned boxed as Boolean. The default is false.
        return common.getShareBooleanValue("chat_position", false);
    }

    /**
     * 设置应急车次
     */
    public void setYingJiTrain(String train) {
        // Key "yjTrain". getYingJiTrain defaults to an empty string.
        common.setShareStringValue("yjTrain", train);
    }

    public String getYingJiTrain() {
        return common.getShareStringValue("yjTrain", "");
    }

    /**
     * 设置要修 活化 车次
     */
    public void setYingJiQiDongTrain(String train) {
        // "hz_yj_qd_train" is distinct from the "hz_yj_qd" key used by setHZYingJiQiDong, so the
        // two do not share data.
        common.setShareStringValue("hz_yj_qd_train", train);
    }

    public String getYingJiQiDongTrain() {
        return common.getShareStringValue("hz_yj_qd_train", "");
    }
    /**
     * 设置要修 活化 车次
     */
    public void setYingJiSuBaoTrain(String train) {
        common.setShareStringValue("hz_yj_sb_train", train);
    }

    public String getYingJiSuBaoTrain() {
        return common.getShareStringValue("hz_yj_sb_train", "");
    }

    // 设置要修 车次问题
    public void setYingJiType(String typeName) {
        // "yingjiName", "hz_sb_name" and "hz_qd_name" are three separate keys, so each emergency
        // type is stored independently.
        common.setShareStringValue("yingjiName", typeName);
    }

    public String getYingJiType() {
        return common.getShareStringValue("yingjiName", "");
    }
    // 设置要修 车次问题
    public void setYingJiSuBaoType(String typeName) {
        common.setShareStringValue("hz_sb_name", typeName);
    }

    public String getYingJiSuBaoType() {
        return common.getShareStringValue("hz_sb_name", "");
    }
    // 设置要修 车次问题
    public void setYingJiQiDongType(String typeName) {
        common.setShareStringValue("hz_qd_name", typeName);
    }

    public String getYingJiQiDongType() {
        return common.getShareStringValue("hz_qd_name", "");
    }

    //从M_Task中获取上线车次最后一趟的m_task_id
    public void setYingJiLastId(String lastId) {
        // "YJLastId" is separate from "HZYJLastId" and "HZSBLastId" further down.
        common.setShareStringValue("YJLastId", lastId);
    }

    public String getYingJiLastId() {
        return common.getShareStringValue("YJLastId", "");
    }

    public void setUserPart(String userPart) {
        common.setShareStringValue("userPart", userPart);
    }

    public String getUserPart() {
        // Defaults to "9" when no user part has been stored.
        return common.getShareStringValue("userPart", "9");
    }

    /**
     * 当前是否登录
     * <p>
     * true表示登录了，false表示没有登录
     */
    public void setDenglu(String isLogin) {
        // Login state is stored as a string. getDenglu returns "" when it has never been set, a
        // third value besides "true" and "false".
        common.setShareStringValue("DENG_LU", isLogin);
    }

    /**
     * 当前是否登录
     * <p>
     * true表示登录了，false表示没有登录
     */
    public String getDenglu() {
        return common.getShareStringValue("DENG_LU", "");
    }

    /**
     * 常委日志重点
     */
    public void setCWRZZhongdian(String temp) {
        // Key "cwrz_zd". The getter below defaults to an empty string.
        common.setShareStringValue("cwrz_zd", temp);
    }

    /**
     * 常委日志重点
     */
    public String getCWRZZhongdian() {
        return common.getShareStringValue("cwrz_zd", "");
    }

    /**
     * 常委日志用乘务
     */
    public void setCWRZBianzuTypes(String types) {
        // Key "cwrz_bianzu_type". Multiple types are kept in one string, with any format left to
        // callers.
        common.setShareStringValue("cwrz_bianzu_type", types);
    }

    /**
     * 常委日志用乘务
     */
    public String getCWRZBianzuTypes() {
        return common.getShareStringValue("cwrz_bianzu_type", "");
    }

    public void setMapMsgid(String str) {
        // "map_msgid", "map_maxid" and "map_num" are all stored as strings and default to "".
        // Callers parse any numbers themselves.
        common.setShareStringValue("map_msgid", str);
    }

    /**
     * 经纬度地图
     */
    public String getMapMsgid() {
        return common.getShareStringValue("map_msgid", "");
    }

    public void setMapMaxid(String str) {
        common.setShareStringValue("map_maxid", str);
    }

    /**
     * 经纬度地图
     */
    public String getMapMaxid() {
        return common.getShareStringValue("map_maxid", "");
    }

    public void setMapNum(String str) {
        common.setShareStringValue("map_num", str);
    }

    /**
     * 经纬度地图
     */
    public String getMapNum() {
        return common.getShareStringValue("map_num", "");
    }

    public void setZskSearchHistory(String str) {
        // The whole search history is one string. Any splitting into entries happens in the
        // callers.
        common.setShareStringValue("zsk_search_history", str);
    }

    /**
     * 知识库搜索的 History
     */
    public String getZskSearchHistory() {
        return common.getShareStringValue("zsk_search_history", "");
    }

    public void setFunctionId(String str) {
        common.setShareStringValue("function_id", str);
    }

    /**
     * 设计图展示Id
     */
    public String getFunctionId() {
        // Defaults to "0" when no function id has been stored.
        return common.getShareStringValue("function_id", "0");
    }

    /**
     *  @Method:setHZYingJiQiDong
     *  @Descrption:客运应急 要修你胡 活化 车次
     */
    public void setHZYingJiQiDong(String train) {
        common.setShareStringValue("hz_yj_qd", train);
    }
    /**
     *  @Method:getHZYingJiQiDong
     *  @Descrption:客运应急 要修你胡 活化 车次
     */
    public String getHZYingJiQiDong() {
        // Defaults to null, while getYingJiQiDongTrain, under a different key, defaults to "".
        return common.getShareStringValue("hz_yj_qd", null);
    }

    /**
     *  @Method:setHZYingJiSuBao
     *  @Descrption:客运应急 要修你胡 报告下 车次
     */

    public void setHZYingJiSuBao(String train){
        common.setShareStringValue("hz_yj_sb", train);
    }

    /**
     *  @Method:getHZYingJiSuBao
     *  @Descrption:客运应急 要修你胡 报告下 车次
     */
    public String getHZYingJiSuBao(){
        // Defaults to null, like getHZYingJiQiDong.
        return common.getShareStringValue("hz_yj_sb", null);
    }
    /**
     *  @Method:setHZYingJiLastId
     *  @Descrption:客运应急从M_Task中获取上线车次最后一趟的m_task_id
     *  @param:lastId
     */
    public void setHZYingJiLastId(String lastId){
        common.setShareStringValue("HZYJLastId", lastId);
    }

    /**
     *  @Method:getHZYingJiLastId
     *  @Descrption:客运应急获取上线车次最后一趟的m_task_id
     *  @Return: lastId
     */
    public String getHZYingJiLastId(){
        // Defaults to an empty string when no last id has been stored.
        return common.getShareStringValue("HZYJLastId", "");
    }

    /**
     *  @Method:setHZSuBaoLastId
     *  @Descrption:客运应急从M_Task中获取上线车次最后一趟的m_task_id
     *  @param:lastId
     */
    public void setHZSuBaoLastId(String lastId){
        common.setShareStringValue("HZSBLastId", lastId);
    }

    /**
     *  @Method:getHZSuBaoLastId
     *  @Descrption:客运应急获取上线车次最后一趟的m_task_id
     *  @Return:lastId
     */
    public String getHZSuBaoLastId(){
        // Key "HZSBLastId". Defaults to an empty string.
        return common.getShareStringValue("HZSBLastId", "");
    }

}
