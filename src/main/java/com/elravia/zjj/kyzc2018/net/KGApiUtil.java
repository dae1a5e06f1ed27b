/*
 * Builds JSON request bodies for the backend and hands each one, with the caller's callback, to
 * ApiUtil.netWork, so results reach callers only through that callback. Six of the eight request
 * methods tag the body with a "flag" naming the operation and use the netWork overload that takes
 * the int 0. The two knowledge-base methods post to fixed URLs on port 20004 instead. Train code
 * and start date are read from PreferenceUtils, and several requests add identity fields from
 * SharePrefBaseData and the device IMEI. Callers reach these methods through the single instance
 * returned by getInstance.
 */
package com.elravia.zjj.kyzc2018.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.util.ServerInfoUtil;

/**
 * api访问接口类
 */
public class KGApiUtil {

    private static final String TAG = "KGApiUtil";

    private static final boolean getLocationTypeUDP = false;

    /**
     * 知识库查询标题
     * {"title":"头痛"}
     */
    private static final String ZSK_GET_TITLE = ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":20004/zsk/getTitle";
    /**
     * 知识库查询正文
     * {"tid":123456}
     */
    private static final String ZSK_GET_CONTENT = ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":20004/zsk/getContentById";

    /**
     * Bound to the main thread's looper, so anything posted through it runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 供水计划
     */
    public void getWaterStation(String DeptCode, String BureauCode, String SiteName, String chechi, ApiUtil.OnCallBack callBack) {
        JSONObject put = new JSONObject();
        put.put("flag", "flag_getwaterplan_zccwy");
        put.put("BureauCode", BureauCode);
        put.put("DeptCode", DeptCode);
        put.put("apkkey", APK_KEY);
        put.put("ZtCheCi", chechi);
        // The start date is taken from stored preferences rather than from a parameter, so it must
        // already be saved before this call.
        put.put("sfDate", PreferenceUtils.getInstance().getStartDate());
        // Like every flag-based request in this class, this passes 0 as the int argument.
        ApiUtil.netWork(put.toJSONString(), 0, callBack);
    }

    /**
     * 登录
     * 入参数：
     * String dptc       部配
     * String dc         局配
     * String dn         部名
     * String dcn        局名
     * String uid        工号
     * String pwd        密码
     */
    public void login(String dptc, String dc, String dn,
                      String dcn, String uid, String pwd, ApiUtil.OnCallBack callBack) {
        JSONObject put = new JSONObject();
        put.put("flag", "flag_kyd_login5");
        put.put("DeptCode", dptc);
        put.put("BureauCode", dc);
        put.put("DeptName", dn);
        put.put("BureauName", dcn);
        put.put("apkkey", APK_KEY);
        put.put("user_id", uid);
        put.put("password", pwd);
        // The device IMEI is sent with the credentials, so the server receives the device identity
        // along with the login.
        put.put("my_device", DeviceUtil.getIMEI());
        ApiUtil.netWork(put.toJSONString(), 0, callBack);
    }

    /**
     * 列车运行信息
     */
    public void getLocation(ApiUtil.OnCallBack onCallBack) {
        JSONObject put = new JSONObject();
        put.put("flag", "flag_loc_info");
        put.put("sftrain", PreferenceUtils.getInstance().getTrainCode());
        put.put("sftime", PreferenceUtils.getInstance().getStartDate());
        if (!ServerInfoUtil.getCurrentServerConfig().getKpIp().endsWith("11.31")) {//服务器地址以11.31结尾时不传trainNo
            put.put("trainNo", PreferenceUtils.getInstance().getTrainNo());
        }

        // This logs the full request body before it is sent.
        LogUtil.d(TAG, "HTTPgetLocation: " + put.toJSONString());
        ApiUtil.netWork(put.toJSONString(), 0, onCallBack);
    }

    /**
     * 列车运行详细信息
     */
    public void getLocDetail(ApiUtil.OnCallBack onCallBack) {


        JSONObject put = new JSONObject();
        // Apart from the flag, this body is identical to the one in getLocation, so a change to
        // the trainNo rule has to be made in both places.
        put.put("flag", "flag_loc_detail");
        put.put("sftrain", PreferenceUtils.getInstance().getTrainCode());
        put.put("sftime", PreferenceUtils.getInstance().getStartDate());
        if (!ServerInfoUtil.getCurrentServerConfig().getKpIp().endsWith("11.31")) {//服务器地址以11.31结尾时不传trainNo
            put.put("trainNo", PreferenceUtils.getInstance().getTrainNo());
        }
        ApiUtil.netWork(put.toJSONString(), 0, onCallBack);
    }

    /**
     * 中转信息获取接口
     */
    public void getZhongZhuanMsg(Context context, String station, String carriage, ApiUtil.OnCallBack onCallBack) {
        // The team, employee and department fields below come from SharePrefBaseData built on the
        // given context, not from PreferenceUtils as train and date do.
        SharePrefBaseData pd = new SharePrefBaseData(context);
        JSONObject put = new JSONObject();
        put.put("flag", "flag_zhongzhuan_msg");
        put.put("train", PreferenceUtils.getInstance().getTrainCode());
        put.put("sfdate", PreferenceUtils.getInstance().getStartDate());
        put.put("station", station);
        put.put("code", carriage);

        //公共参数

        put.put("BureauCode", pd.getBureauCode());
        put.put("BureauName", pd.getBureauName());
        put.put("DeptCode", pd.getDeptCode());
        put.put("DeptName", pd.getDeptName());
        put.put("TeamName", pd.getCurrentEmployeeTeam());
        put.put("TeamCode", pd.getCurrentEmployeeTeamCode());
        put.put("GroupName", pd.getCurrentEmployeeGroup());
        put.put("GroupCode", pd.getCurrentEmployeeGroupCode());
        put.put("eid", pd.getCurrentEmployee());
        put.put("ename", pd.getCurrentEmployeeName());
        put.put("phone", pd.getPhoneNumber());
        // This request uses ConstantsUtil.KYD_APK_KEY rather than this class's APK_KEY.
        put.put("apkkey", ConstantsUtil.KYD_APK_KEY);

        put.put("my_device", DeviceUtil.getIMEI());
        put.put("trainCode", pd.getCurrentTrain());
        put.put("trainNo", pd.getCurrentTrainAllNo());
        // The sub-department fields repeat the same department code and name sent above.
        put.put("DeptSonCode", pd.getDeptCode());
        put.put("DeptSonName", pd.getDeptName());
        // A fixed authcode is sent on every call.
        put.put("authcode", "FF000000");

        put.put("WebChannels", pd.getWebModel());
        put.put("user_id", pd.getCurrentEmployee()); //	添加中转信息员工id
        put.put("userName", pd.getCurrentEmployeeName()); //	添加中转信息员工姓名
        ApiUtil.netWork(put.toJSONString(), 0, onCallBack);
    }

    /**
     * 列车失信信息查询
     */
    public void breakFaith(String type, String value, ApiUtil.OnCallBack onCallBack) {
        SharePrefBaseData pb = new SharePrefBaseData(App.get());
        // Each query first clears the stored current water train, a side effect that happens
        // before the request is built.
        pb.setCurrentWaterTrain("");
        JSONObject put = new JSONObject();
        put.put("flag", "flag_getzxinfo");
        put.put("DeptCode", PreferenceUtils.getInstance().getDeptCode());
        put.put("BureauCode", PreferenceUtils.getInstance().getBureauCode());
        put.put("my_device", DeviceUtil.getIMEI());
        put.put("apkkey", APK_KEY);
        put.put("type", type);

        // type 0 按身份证号查询，1 按姓名查询
        if (TextUtils.equals(type, "0")) {

            // For example, type "1" with value "X" sends idcard "" and name "X".
            put.put("idcard", value);
            put.put("name", "");
        } else if (TextUtils.equals(type, "1")) {
            put.put("idcard", "");
            put.put("name", value);
        } else {
            // Any other type, including null, sends both fields empty, while "type" still carries
            // the raw value.
            put.put("idcard", "");
            put.put("name", "");
        }


        // The time range is always sent empty.
        put.put("sTime", "");
        put.put("eTime", "");
        ApiUtil.netWork(put.toJSONString(), 0, onCallBack);
    }

    /**
     * 知识库 查询目录
     */
    public void knowledgeBaseTitle(String title, ApiUtil.OnCallBack callback) {
        JSONObject title1 = new JSONObject();
        title1.put("title", title);
        // The URL was built once during class initialization, so a later change of server in
        // ServerInfoUtil does not change where this request goes.
        ApiUtil.netWork(ZSK_GET_TITLE, title1.toJSONString(), callback);
    }

    /**
     * 知识库 查询正文
     */
    public void knowledgeBaseBody(int tid, ApiUtil.OnCallBack callback) {
        JSONObject title1 = new JSONObject();
        // tid is sent as a JSON number, matching the {"tid":123456} shape documented on
        // ZSK_GET_CONTENT.
        title1.put("tid", tid);
        ApiUtil.netWork(ZSK_GET_CONTENT, title1.toJSONString(), callback);
    }

    /**
     * Sent as apkkey by getWaterStation, login and breakFaith.
     */
    private static final String APK_KEY = "YOUR_APK_KEY";

    private static KGApiUtil instance;

    /**
     * Because the constructor is private, getInstance is the only way to get an instance.
     */
    private KGApiUtil() {

    }

    /**
     * The instance is created on the first call and the same object is returned on later calls.
     */
    public static KGApiUtil getInstance() {
        if (instance == null) {
            instance = new KGApiUtil();
        }
        return instance;
    }
}
