/*
 * Keeps the app's runtime switches in one lazily created static instance: UDP mode, face login,
 * GPS and error-log upload, business seat service, disabled functions and the upload URL.
 * getInstance builds that instance from the JSON string in PreferenceUtils, or from hard-coded
 * defaults when that string is empty. reload discards the instance, rebuilds it, and pushes the
 * UDP flag and upload URL into ApiUtil and UploadDataUtil.
 */
package com.elravia.zjj.kyzc2018.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talterex.ApiUtil;
import com.elravia.zjj.kyzc2018.service.UploadDataUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

public class ZcAppConfigBean {
    private boolean oldLoginModel;

    // udp
    private boolean udp;
    // 启用人脸登录
    private boolean faceLogin;
    // 上传定位信息
    private boolean uploadGPS;
    // 上传错误日志
    private boolean uploadErrLog;
    // 禁用功能模块
    private String[] disableFunction;
    // 配置文件版本号
    private String version;
    // 上传数据地址
    private String httpUrl;
    // 是否获取商务座服务
    private boolean getBusinessSeatService;

    /**
     * This is the shared instance, and null means the next getInstance call rebuilds it.
     */
    private static ZcAppConfigBean appConfigBean = null;

    public boolean isGetBusinessSeatService() {
        return getBusinessSeatService;
    }

    public void setGetBusinessSeatService(boolean getBusinessSeatService) {
        this.getBusinessSeatService = getBusinessSeatService;
    }

    private ZcAppConfigBean() {
    }

    public static ZcAppConfigBean getInstance() {
        if (appConfigBean == null) {
            // An empty or null stored config takes the default branch. That branch leaves
            // disableFunction null, so getDisableFunction returns null on defaults.
            if (TextUtils.isEmpty(PreferenceUtils.getInstance().getAppConfig())) {
                appConfigBean = new ZcAppConfigBean();
                appConfigBean.setVersion("1");
                appConfigBean.setOldLoginModel(true);
                appConfigBean.setUdp(false);
                appConfigBean.setFaceLogin(false);
                appConfigBean.setUploadGPS(true);
                appConfigBean.setUploadErrLog(true);
                appConfigBean.setGetBusinessSeatService(true);
                // The upload URL is the current server's HTTP address with a fixed port and path
                // appended.
                appConfigBean.setHttpUrl(com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":20004/appDataAnalyst/uploadAppData");
            } else {
                // Fields missing from the stored JSON don't get the defaults set in the branch
                // above.
                appConfigBean = JSON.parseObject(PreferenceUtils.getInstance().getAppConfig(), ZcAppConfigBean.class);
            }
        }
        return appConfigBean;
    }

    public ZcAppConfigBean reload() {
        appConfigBean = null;
        // getInstance must run first, because the two lines below read appConfigBean and would
        // throw if it were null.
        getInstance();
        // getInstance on its own never updates these two statics; only reload copies the new
        // values into them.
        ApiUtil.isUdp = appConfigBean.isUdp();
        UploadDataUtil.URL = appConfigBean.getHttpUrl();
        return appConfigBean;
    }

    public boolean isOldLoginModel() {
        return oldLoginModel;
    }

    public void setOldLoginModel(boolean oldLoginModel) {
        this.oldLoginModel = oldLoginModel;
    }

    public boolean isUdp() {
        return udp;
    }

    public void setUdp(boolean udp) {
        this.udp = udp;
    }

    public boolean isFaceLogin() {
        return faceLogin;
    }

    public void setFaceLogin(boolean faceLogin) {
        this.faceLogin = faceLogin;
    }

    public boolean isUploadGPS() {
        return uploadGPS;
    }

    public void setUploadGPS(boolean uploadGPS) {
        this.uploadGPS = uploadGPS;
    }

    public boolean isUploadErrLog() {
        return uploadErrLog;
    }

    public void setUploadErrLog(boolean uploadErrLog) {
        this.uploadErrLog = uploadErrLog;
    }

    public String[] getDisableFunction() {
        return disableFunction;
    }

    public void setDisableFunction(String[] disableFunction) {
        this.disableFunction = disableFunction;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
