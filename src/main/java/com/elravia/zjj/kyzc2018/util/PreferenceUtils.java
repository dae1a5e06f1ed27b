/*
 * Singleton over the private SharedPreferences file "TrainOffice", which holds the current crew
 * login, train and trip, device, configuration and data-version values. init must run once with a
 * Context before getInstance; otherwise getInstance throws. The preferences and a single Editor
 * are static and shared by all methods, and every setter writes through that Editor and commits
 * synchronously. Some keys are built at runtime: the return note key adds the current train code
 * and start date, and the fix version keys add a fixed suffix. Station download states and train
 * history are stored as one serialized string each.
 */
package com.elravia.zjj.kyzc2018.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.linsh.utilseverywhere.DateUtils;
import com.elravia.zjj.kyzc2018.bean.StationDownloadState;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;

import java.util.ArrayList;
import java.util.List;

public class PreferenceUtils {

    private static final String TRAIN_CODE = "trainCode";
    private static final String PREFERENCE_NAME = "TrainOffice";
    /**
     * Both set once in the constructor. The one Editor is reused for every write, so pending
     * changes from different setters are committed together.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static PreferenceUtils mPreferenceUtils;
    /**
     * 检票位置数据
     */
    private static final String LOCATION = "location";
    /**
     * 检票位置code
     */
    private static final String LOCATION_CODE = "locationCode";
    /**
     * 车次
     */
    private static final String TRAIN_NO = "trainNo";
    /**
     * 序列化IMEI
     */
    private static final String IMEI = "imei";
    /**
     * 漏乘标志
     */
    private static final String IS_FORCE = "isForce";
    /**
     * 禁乘标志
     */
    private static final String IS_EMERGENCY = "isEmergency";

    /**
     * app登录时间
     */
    private static final String LOGIN_TIME = "loginTime";

    /**
     * app使用时间
     */
    private static final String USING_TIME = "usingTime";

    //保存登录车次信息时间
    private static final String START_DATE = "startDate";

    //保存登录缓存信息
    private static final String LOGIN_CACHE = "loginCache";

    //公安登录账号
    private static final String KG_LOGIN_USER_ID = "kg_login_user_id";

    //公安登录密码
    private static final String KG_LOGIN_USER_PSW = "kg_login_user_psw";

    //部门编号
    private static final String DEPT_CODE = "DEPT_CODE";

    //部门名称
    private static final String DEPT_NAME = "DEPT_NAME";

    //路局编号
    private static final String BUREAU_CODE = "BUREAU_CODE";

    //路局名称
    private static final String BUREAU_NAME = "BUREAU_NAME";

    //app下载补丁保持版本号
    private static final String FIX_VERSION = "fix_version";
    //服务器补丁版本
    private static final String FIX_VERSION_SERVER = "fix_version_server";

    //区间配置信息
    private static final String APP_CONFIG = "appConfig";

    //组名称
    private static final String GROUP_NAME = "groupname";

    //保存人员信息的版本
    private static final String APP_DEPT_DATA_VERSION = "appDeptDataVersion";

    //保存车站信息的版本
    private static final String APP_STATION_DATA_VERSION = "appStationDataVersion";

    //退乘备注
    private static final String APP_NOTE = "app_note";

    //保存部门人员信息
    private static final String APP_DEPT_DATA = "appDeptData";
    private static final String SEAT_UPDATE_TIME = "seatUpdateTime";
    private static final String USER_ID = "userId";
    private static final String USER_PHONE = "userPhone";
    private static final String TOKEN = "token";
    private static final String USER_NAME = "name";

    //站内自动下载的车站状态
    private static final String STATION_AUTO_DOWNLOAD_STATE = "station_auto_download_state";
    //职位
    private static final String POSITION = "position";
    //队名
    private static final String TEAM_NAME = "teamname";
    //检票最近车次号
    private static final String KEY_HISTORY_TRAIN_NUM = "history_train_num";

    //退乘 清除当前 SharedPreferences 信息
    public void removeCurrentUserInfo() {
        // The note is removed first because its key is built from the train code and start date.
        // Once those are removed below, the key could no longer be rebuilt and the note would stay
        // behind.
        editor.remove(APP_NOTE + getTrainCode() + getStartDate());
        // Keys not removed here survive logout: IMEI, IS_FORCE, login and using time, login cache,
        // app config, department data and versions, department and bureau fields, fix versions and
        // the train history.
        editor.remove(TRAIN_CODE);
        editor.remove(TRAIN_NO);
        editor.remove(START_DATE);
        editor.remove(SEAT_UPDATE_TIME);
        editor.remove(LOCATION_CODE);
        editor.remove(USER_ID);
        editor.remove(USER_PHONE);
        editor.remove(USER_NAME);
        editor.remove(TEAM_NAME);
        editor.remove(GROUP_NAME);
        editor.remove(POSITION);
        editor.remove(STATION_AUTO_DOWNLOAD_STATE);
        editor.remove(LOCATION);
        editor.remove(TOKEN);
        editor.remove(KG_LOGIN_USER_ID);
        editor.remove(KG_LOGIN_USER_PSW);
        editor.remove(IS_EMERGENCY);
        // All removals above are applied together in this one synchronous commit.
        editor.commit();
    }

    /**
     * Reached only through init. It assigns the static fields, so the instance itself holds no
     * state of its own.
     */
    private PreferenceUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * Synchronized so that two threads calling at once create only one instance. Later calls
     * ignore the Context they are given.
     */
    public synchronized static void init(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceUtils(context);
        }
    }

    /**
     * Throws instead of returning null, so a missing init fails at the first call rather than
     * later.
     */
    public static PreferenceUtils getInstance() {
        if (mPreferenceUtils == null) {
            throw new RuntimeException("please init first!");
        }

        return mPreferenceUtils;
    }

    public void setTrainCode(String trainCode) {
        editor.putString(TRAIN_CODE, trainCode);
        editor.commit();
    }

    public String getTrainCode() {
        return mSharedPreferences.getString(TRAIN_CODE, "");
    }

    public void setLocation(String code) {
        editor.putString(LOCATION, code);
        editor.commit();
    }

    public String getLocation() {
        return mSharedPreferences.getString(LOCATION, "");
    }

    public void setLocationCode(String locationCode) {
        editor.putString(LOCATION_CODE, locationCode);
        editor.commit();
    }

    public String getLocationCode() {
        return mSharedPreferences.getString(LOCATION_CODE, "");
    }

    public void setTrainNo(String trainNo) {
        editor.putString(TRAIN_NO, trainNo);
        editor.commit();
    }

    public String getTrainNo() {
        return mSharedPreferences.getString(TRAIN_NO, "");
    }

    public void setFixVersion(int version) {
        // The stored key is "fix_version" followed by "49". The setter and getter must use the
        // same suffix, and reading an unset key gives 0.
        editor.putInt(FIX_VERSION + "49", version);
        editor.commit();
    }

    public int getFixVersion() {
        return mSharedPreferences.getInt(FIX_VERSION + "49", 0);
    }

    public void setFixVersionServer(int version) {
        editor.putInt(FIX_VERSION_SERVER + "49", version);
        editor.commit();
    }

    public int getFixVersionServer() {
        return mSharedPreferences.getInt(FIX_VERSION_SERVER + "49", 0);
    }

    public void setIMEI(String imei) {
        editor.putString(IMEI, imei);
        editor.commit();
    }

    public String getIMEI() {
        return mSharedPreferences.getString(IMEI, "");
    }

    public void setIsForce(boolean isForce) {
        editor.putBoolean(IS_FORCE, isForce);
        editor.commit();
    }

    public boolean getIsForce() {
        return mSharedPreferences.getBoolean(IS_FORCE, false);
    }

    public void setIsEmergency(boolean isEmergency) {
        editor.putBoolean(IS_EMERGENCY, isEmergency);
        editor.commit();
    }

    public boolean getIsEmergency() {
        return mSharedPreferences.getBoolean(IS_EMERGENCY, false);
    }

    public void setLoginTime(long loginTime) {
        editor.putLong(LOGIN_TIME, loginTime);
        editor.commit();
    }

    //退乘备注
    public void setAppNote(String content) {
        // The note belongs to the current trip. For train code T1 and start date D the key is
        // "app_note" + "T1" + "D", so changing either value afterwards makes getAppNote read a
        // different key.
        editor.putString(APP_NOTE + getTrainCode() + getStartDate(), content);
        editor.commit();
    }

    public String getAppNote() {
        return mSharedPreferences.getString(APP_NOTE + getTrainCode() + getStartDate(), "");
    }

    public long getLoginTime() {
        // -1 means no login time has been stored.
        return mSharedPreferences.getLong(LOGIN_TIME, -1);
    }

    public void setUsingTime(String usingTime) {
        editor.putString(USING_TIME, usingTime);
        editor.commit();
    }

    public String getUsingTime() {
        return mSharedPreferences.getString(USING_TIME, "");
    }

    public void setStartDate(String startDate) {
        editor.putString(START_DATE, startDate);
        editor.commit();
    }

    public String getStartDate() {
        return mSharedPreferences.getString(START_DATE, "");
    }

    public void setSeatUpdateTime() {
        // Takes no argument; it stamps the current date-time string from DateUtils at the moment
        // of the call.
        editor.putString(SEAT_UPDATE_TIME, DateUtils.getCurDateTimeStr());
        editor.commit();
    }

    public String getSeatUpdateTime() {
        return mSharedPreferences.getString(SEAT_UPDATE_TIME, "");
    }


    public void setLoginCache(String cache) {
        editor.putString(LOGIN_CACHE, cache);
        editor.commit();
    }

    public String getLoginCache() {
        return mSharedPreferences.getString(LOGIN_CACHE, "");
    }


    public void setAppConfig(String appConfig) {
        editor.putString(APP_CONFIG, appConfig);
        editor.commit();
    }

    public String getAppConfig() {
        return mSharedPreferences.getString(APP_CONFIG, "");
    }

    public void setAppDeptData(String appDeptData) {
        editor.putString(APP_DEPT_DATA, appDeptData);
        editor.commit();
    }

    public String getAppDeptData() {
        return mSharedPreferences.getString(APP_DEPT_DATA, "");
    }


    public void setAppDeptDataVersion(String appDeptDataVersion) {
        editor.putString(APP_DEPT_DATA_VERSION, appDeptDataVersion);
        editor.commit();
    }

    public String getAppDeptDataVersion() {
        // Unlike most string getters here, the two data-version getters default to "1" rather than
        // "".
        return mSharedPreferences.getString(APP_DEPT_DATA_VERSION, "1");
    }

    public void setAppStationDataVersion(String appStationDataVersion) {
        editor.putString(APP_STATION_DATA_VERSION, appStationDataVersion);
        editor.commit();
    }

    public String getAppStationDataVersion() {
        return mSharedPreferences.getString(APP_STATION_DATA_VERSION, "1");
    }

    public void setUserId(String userId) {
        editor.putString(USER_ID, userId);
        editor.commit();
    }

    public String getUserId() {
        return mSharedPreferences.getString(USER_ID, "");
    }

    public void setKgLoginUserId(String kgLoginUserId) {
        editor.putString(KG_LOGIN_USER_ID, kgLoginUserId);
        editor.commit();
    }

    public String getKgLoginUserId() {
        return mSharedPreferences.getString(KG_LOGIN_USER_ID, "");
    }

    public void setKgLoginUserPsw(String kgLoginUserPsw) {
        // The password is stored encrypted through DESUtil, and getKgLoginUserPsw decrypts it.
        // Both must go through DESUtil so that stored values match.
        editor.putString(KG_LOGIN_USER_PSW, DESUtil.encryption(kgLoginUserPsw));
        editor.commit();
    }

    public String getKgLoginUserPsw() {
        String password = mSharedPreferences.getString(KG_LOGIN_USER_PSW, "");
        // The stored text is passed to decrypt as it is, including the default when nothing has
        // been saved.
        return DESUtil.decrypt(password);
    }

    public void setUserPhone(String userPhone) {
        editor.putString(USER_PHONE, userPhone);
        editor.commit();
    }

    public String getUserPhone() {
        return mSharedPreferences.getString(USER_PHONE, "");
    }

    public void setToken(String token) {
        editor.putString(TOKEN, token);
        editor.commit();
    }

    public String getToken() {
        return mSharedPreferences.getString(TOKEN, "");
    }

    public void setName(String name) {
        editor.putString(USER_NAME, name);
        editor.commit();
    }

    public String getName() {
        return mSharedPreferences.getString(USER_NAME, "");
    }


    public void setDeptCode(String code) {
        editor.putString(DEPT_CODE, code);
        editor.commit();
    }

    public String getDeptCode() {
        return mSharedPreferences.getString(DEPT_CODE, "");
    }

    public void setDeptName(String name) {
        editor.putString(DEPT_NAME, name);
        editor.commit();
    }

    public String getDeptName() {
        return mSharedPreferences.getString(DEPT_NAME, "");
    }

    public void setBureauCode(String code) {
        editor.putString(BUREAU_CODE, code);
        editor.commit();
    }

    public String getBureauCode() {
        return mSharedPreferences.getString(BUREAU_CODE, "");
    }

    public void setBureauName(String name) {
        editor.putString(BUREAU_NAME, name);
        editor.commit();
    }

    public String getBureauName() {
        return mSharedPreferences.getString(BUREAU_NAME, "");
    }

    public void setGroupName(String groupName) {
        editor.putString(GROUP_NAME, groupName);
        editor.commit();
    }

    public String getGroupName() {
        return mSharedPreferences.getString(GROUP_NAME, "");
    }

    public void setPosition(String position) {
        editor.putString(POSITION, position);
        editor.commit();
    }

    public String getPosition() {
        // The position defaults to "3" when none is stored.
        return mSharedPreferences.getString(POSITION, "3");
    }

    //添加或更新车站的自动下载状态
    public void addStationAutoDownloadState(StopTimeBean bean, int state) {
        boolean isThere = false;
        // Reads the stored JSON array of states. When nothing has been stored the parse can give
        // null, which is handled below.
        List<StationDownloadState> stationList = JSON.parseArray(mSharedPreferences.getString(STATION_AUTO_DOWNLOAD_STATE, ""), StationDownloadState.class);
        if (stationList != null && stationList.size() > 0) {
            for (StationDownloadState downloadState : stationList) {
                // Entries are matched by station name; only the first match is updated before the
                // loop stops.
                if (downloadState.stationName.equals(bean.getStationName())) {
                    isThere = true;
                    downloadState.state = state;
                    break;
                }
            }
        }
        if (!isThere) {
            if (stationList == null) {
                stationList = new ArrayList<>();
            }
            // A station that is not listed yet is added at the end with the given state.
            stationList.add(new StationDownloadState(bean.getStationName(), state));
        }
        // The whole list is written back as one JSON string, replacing the previous value.
        editor.putString(STATION_AUTO_DOWNLOAD_STATE, JSON.toJSONString(stationList));
        editor.commit();
    }

    public List<StationDownloadState> getStationAutoDownloadState() {
        // Uses the same parse as addStationAutoDownloadState, so callers should allow for null
        // when nothing has been stored.
        return JSON.parseArray(mSharedPreferences.getString(STATION_AUTO_DOWNLOAD_STATE, ""), StationDownloadState.class);
    }

    public void setTeamName(String teamName) {
        editor.putString(TEAM_NAME, teamName);
        editor.commit();
    }

    public String getTeamName() {
        return mSharedPreferences.getString(TEAM_NAME, "");
    }

    //保存检票车次
    public void setTrainHistoryNum(List<String> list) {
        // Joins the list with commas, for example ["K12","T7"] becomes "K12,T7". A null or empty
        // list stores nothing between the quotes, which clears the history.
        String nums = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                nums = nums + list.get(i);
                if (i < list.size() - 1) {
                    nums = nums + ",";
                }
            }
        }
        editor.putString(KEY_HISTORY_TRAIN_NUM, nums);
        editor.commit();
    }

    public List<String> getTrainHistoryNum() {
        List<String> list = new ArrayList<>();
        String nums = mSharedPreferences.getString(KEY_HISTORY_TRAIN_NUM, "");
        if (!TextUtils.isEmpty(nums)) {
            // A value with no comma is one train number and is added whole. String.split drops
            // trailing empty parts, so "K12,," gives just ["K12"].
            if (nums.contains(",")) {
                String[] history = nums.split(",");
                for (int i = 0; i < history.length; i++) {
                    list.add(history[i]);
                }
            } else {
                list.add(nums);
            }
        }
        return list;
    }
}
