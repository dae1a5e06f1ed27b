/*
 * Describes one client device and its user as twenty-four string fields. The sixteen-argument
 * constructor fills the device, build and patch fields. The other eight fields, userName, phone,
 * brName, deptName, userId, pwd, startDate and trainCode, stay null until their setters run. The
 * empty constructor leaves all twenty-four null, so every value then arrives one setter at a time.
 */
package com.elravia.zjj.kyzc2018.bean;

public class DeviceInfo {
  private  String userName;
  private  String phone;
  private  String applicationId;
  private  String imei;
  /**
   * The screen sizes are kept as strings, so any arithmetic on them needs parsing first. The
   * height field and its accessors use the spelling screenHeigth, and any name-based mapping must
   * match it exactly.
   */
  private  String screenWidth;
  private  String screenHeigth;
  private  String brand;
  private  String model;
  private  String androidVersionName;
  private  String androidVersionCode;
  private  String cpuApi;
  private  String buildTime;
  private  String appVersionName;
  private  String appVersionCode;
  private  String brName;
  private  String deptName;
  private  String userId;
  private  String pwd;
  private  String startDate;
  private  String trainCode;
  private  String product;
  private  String tinkerId;
  private  String patchVersion;
  private  String subVersion;

  /**
   * Leaves all fields null. It is also the constructor that reflective or bean-style creation can
   * use.
   */
  public DeviceInfo(){}
  /**
   * The parameters follow field order from applicationId through appVersionCode, then continue
   * with product, tinkerId, patchVersion and subVersion. All sixteen are Strings, so an argument
   * in the wrong position compiles and lands in the wrong field.
   */
  public DeviceInfo(String applicationId, String imei, String screenWidth, String screenHeigth, String brand, String model, String androidVersionName, String androidVersionCode, String cpuApi, String buildTime, String appVersionName, String appVersionCode, String product, String tinkerId, String patchVersion, String subVersion) {
    this.applicationId = applicationId;
    this.imei = imei;
    this.screenWidth = screenWidth;
    this.screenHeigth = screenHeigth;
    this.brand = brand;
    this.model = model;
    this.androidVersionName = androidVersionName;
    this.androidVersionCode = androidVersionCode;
    this.cpuApi = cpuApi;
    this.buildTime = buildTime;
    this.appVersionName = appVersionName;
    this.appVersionCode = appVersionCode;
    this.product  = product;
    this.tinkerId = tinkerId;
    this.patchVersion  = patchVersion;
    this.subVersion= subVersion;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getBrName() {
    return brName;
  }

  public void setBrName(String brName) {
    this.brName = brName;
  }

  public String getDeptName() {
    return deptName;
  }

  public void setDeptName(String deptName) {
    this.deptName = deptName;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Returns the stored string unchanged. The getters and setters here do no copying, trimming or
   * validation.
   */
  public String getPwd() {
    return pwd;
  }

  public void setPwd(String pwd) {
    this.pwd = pwd;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getTrainCode() {
    return trainCode;
  }

  public void setTrainCode(String trainCode) {
    this.trainCode = trainCode;
  }

  public String getProduct() {
    return product;
  }

  public void setProduct(String product) {
    this.product = product;
  }

  public String getTinkerId() {
    return tinkerId;
  }

  public void setTinkerId(String tinkerId) {
    this.tinkerId = tinkerId;
  }

  public String getPatchVersion() {
    return patchVersion;
  }

  public void setPatchVersion(String patchVersion) {
    this.patchVersion = patchVersion;
  }

  public String getSubVersion() {
    return subVersion;
  }

  public void setSubVersion(String subVersion) {
    this.subVersion = subVersion;
  }

  public String getApplicationId() {
    return applicationId;
  }

  public void setApplicationId(String applicationId) {
    this.applicationId = applicationId;
  }

  public String getImei() {
    return imei;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public String getScreenWidth() {
    return screenWidth;
  }

  public void setScreenWidth(String screenWidth) {
    this.screenWidth = screenWidth;
  }

  public String getScreenHeigth() {
    return screenHeigth;
  }

  public void setScreenHeigth(String screenHeigth) {
    this.screenHeigth = screenHeigth;
  }

  public String getBrand() {
    return brand;
  }

  public void setBrand(String brand) {
    this.brand = brand;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public String getAndroidVersionName() {
    return androidVersionName;
  }

  public void setAndroidVersionName(String androidVersionName) {
    this.androidVersionName = androidVersionName;
  }

  public String getAndroidVersionCode() {
    return androidVersionCode;
  }

  public void setAndroidVersionCode(String androidVersionCode) {
    this.androidVersionCode = androidVersionCode;
  }

  public String getCpuApi() {
    return cpuApi;
  }

  public void setCpuApi(String cpuApi) {
    this.cpuApi = cpuApi;
  }

  public String getBuildTime() {
    return buildTime;
  }

  public void setBuildTime(String buildTime) {
    this.buildTime = buildTime;
  }

  public String getAppVersionName() {
    return appVersionName;
  }

  public void setAppVersionName(String appVersionName) {
    this.appVersionName = appVersionName;
  }

  public String getAppVersionCode() {
    return appVersionCode;
  }

  public void setAppVersionCode(String appVersionCode) {
    this.appVersionCode = appVersionCode;
  }
}
