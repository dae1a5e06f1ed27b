/*
 * Checks a login form and signs a train crew member in, either with an account ID and password or
 * with an ID-card number, and then stores the session in PreferenceUtils, FinalKit and
 * SharePrefBaseData. Both entry points run the same checks on date, train code, name, phone and
 * unit codes, store the unit codes, build a JSON request, send it through ApiUtil.web, and report
 * the outcome only through the supplied callback. The account flow can also sign in through
 * built-in test accounts in debuggable builds, or use the older KGApiUtil login when
 * ZcAppConfigBean selects the old model. After an account login succeeds, kgLoginSucceed reads the
 * train code, start date and phone that the caller has already written to PreferenceUtils, so
 * those must be saved before it runs.
 */
package com.elravia.zjj.kyzc2018.activity.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.BaseRespon;
import com.talterex.LogUtil;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityLogin;
import com.talnolia.toa.trainoffice2.entity.IDEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.net.KGApiUtil;
import com.elravia.zjj.kyzc2018.util.DESUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.util.PatternUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and no state of its own; every result is written to the preference
 * singletons, FinalKit or the local database.
 */
public class LoginUtil {

    private static final String TAG = "LoginUtil";

    /**
     * Runs the account-based login. startDate must have exactly eight characters, which are sliced
     * 4+2+2 into a dashed date, and phone must have eleven characters. Local, old-model and
     * no-account logins call the callback before returning, with onSucceed(""). The network paths
     * answer later from the request callback, and only the new-model path passes the raw server
     * response to onSucceed.
     */
    public static void loginByAccount(String trainCode, String startDate,
                                      String bureauName, String bureauCode, String kydName, String kydCode,
                                      String name, String phone, String accountId, String accountPsw,
                                      final ApiUtil.OnCallBack callBack) {

        //入参校验
        if (TextUtils.isEmpty(startDate) || startDate.length() != 8) {
            // The date check returns even when there is no callback. Each later check fails only
            // when a callback is present; with a null callback, execution falls through to the
            // next step.
            if (callBack != null) {
                callBack.onFailed(new RuntimeException(), "始发日期选择有误.");
            }
            return;
        }
        if (TextUtils.isEmpty(trainCode) && callBack != null) {
            callBack.onFailed(new RuntimeException(), "请输入始发车次.");
            return;
        }
        if (TextUtils.isEmpty(name) && callBack != null) {
            callBack.onFailed(new RuntimeException(), "请输入用户姓名.");
            return;
        }
        if (!PatternUtil.isChinese(name) && callBack != null) {
            callBack.onFailed(new RuntimeException(), "姓名不能包含特殊字符");
            return;
        }
        // This gate passes with an 11-character phone, or with no callback at all. Its else branch
        // is therefore reached only when a callback exists, so the unguarded onFailed call there
        // always has a target.
        if ((!TextUtils.isEmpty(phone) && phone.length() == 11) || callBack == null) {

            if (TextUtils.isEmpty(bureauCode) && callBack != null) {
                callBack.onFailed(new RuntimeException(), "未选择局级单位.");
                return;
            }
            if (TextUtils.isEmpty(kydCode) && callBack != null) {
                callBack.onFailed(new RuntimeException(), "未选择站段单位.");
                return;
            }

            //保存机构码
            FinalKit.putString("login_brCode", bureauCode);
            FinalKit.putString("login_kydCode", kydCode);

            // The new model needs both account fields here. The old model skips this check, and an
            // empty ID or password sends it down the no-account path below.
            if (!ZcAppConfigBean.getInstance().isOldLoginModel()) {
                if (TextUtils.isEmpty(accountId) && callBack != null) {
                    callBack.onFailed(new RuntimeException(), "请输入客管用户ID.");
                    return;
                }
                if (TextUtils.isEmpty(accountPsw) && callBack != null) {
                    callBack.onFailed(new RuntimeException(), "请输入客管用户密码.");
                    return;
                }
            }

            //本地登录
            if (localLogin(name, phone, accountId, accountPsw)) {
                LogUtil.d(TAG, "本地登录成功");
                //保存必备参数
                PreferenceUtils.getInstance().setTrainCode(trainCode);
                // Reformats the date into dashed form; for example, "20180315" becomes "2018" +
                // "-" + "03" + "-" + "15" = "2018-03-15".
                PreferenceUtils.getInstance().setStartDate(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8));
                PreferenceUtils.getInstance().setName(name);
                PreferenceUtils.getInstance().setUserPhone(phone);
                PreferenceUtils.getInstance().setKgLoginUserId(accountId);
                PreferenceUtils.getInstance().setKgLoginUserPsw(accountPsw);
                PreferenceUtils.getInstance().setBureauName(bureauName);
                PreferenceUtils.getInstance().setBureauCode(bureauCode);
                PreferenceUtils.getInstance().setDeptName(kydName);
                PreferenceUtils.getInstance().setDeptCode(kydCode);
                PreferenceUtils.getInstance().setToken("");
                PreferenceUtils.getInstance().setUserId("");
                if (callBack != null) {
                    callBack.onSucceed("");
                }
                return;
            }
            // Old model: when both account fields are given, the login goes through KGApiUtil.
            // When either is empty, the user is signed in at once with empty account credentials.
            if (ZcAppConfigBean.getInstance().isOldLoginModel()) {
                //客管登录
                if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(accountPsw)) {
                    KGApiUtil.getInstance().login(kydCode, bureauCode, kydName, bureauName,
                            accountId, accountPsw, new ApiUtil.OnCallBack() {
                                @Override
                                public void onSucceed(String result) {
                                    // Parses the KGApiUtil response. Only the result "0000" counts
                                    // as success. Any other code goes to onFailed, with the code
                                    // as the exception message and the response's error text.
                                    BaseRespon respon = JSON.parseObject(result, BaseRespon.class);
                                    // Train code, start date and phone must be stored before
                                    // kgLoginSucceed runs. That method copies the train code and
                                    // date into SharePrefBaseData, compares the train code with
                                    // the returned train list, and saves the phone number.
                                    if ("0000".equals(respon.getResult())) {
                                        //客管登录成功，当前车次
                                        PreferenceUtils.getInstance().setTrainCode(trainCode);
                                        //保存必备参数
                                        PreferenceUtils.getInstance().setStartDate(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8));
                                        PreferenceUtils.getInstance().setName(name);
                                        PreferenceUtils.getInstance().setUserPhone(phone);
                                        //初始化客管登录方法
                                        kgLoginSucceed(accountId, accountPsw, result, App.get());
                                        PreferenceUtils.getInstance().setUserId(accountId);
                                        PreferenceUtils.getInstance().setKgLoginUserId(accountId);
                                        PreferenceUtils.getInstance().setKgLoginUserPsw(accountPsw);
                                        PreferenceUtils.getInstance().setBureauName(bureauName);
                                        PreferenceUtils.getInstance().setBureauCode(bureauCode);
                                        PreferenceUtils.getInstance().setDeptName(kydName);
                                        PreferenceUtils.getInstance().setDeptCode(kydCode);
                                        PreferenceUtils.getInstance().setToken("");
                                        if (callBack != null) {
                                            callBack.onSucceed("");
                                        }
                                        return;
                                    } else {
                                        if (callBack != null) {
                                            // The failure is reported with the server's result
                                            // code wrapped in the exception, so callers can tell
                                            // it apart from transport errors that pass through
                                            // onFailed below.
                                            callBack.onFailed(new RuntimeException(respon.getResult()), respon.getError());
                                        }
                                        return;
                                    }
                                }

                                @Override
                                public void onFailed(Exception e, String error) {
                                    if (callBack != null) {
                                        callBack.onFailed(e, error);
                                    }
                                    return;
                                }
                            });
                } else {
                    //可不输入客管账号直接登录
                    //保存必备参数
                    PreferenceUtils.getInstance().setTrainCode(trainCode);
                    // On the no-account path the user ID and the stored account ID and password
                    // are set to "", so values from an earlier account login do not carry over.
                    PreferenceUtils.getInstance().setUserId("");
                    PreferenceUtils.getInstance().setStartDate(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8));
                    PreferenceUtils.getInstance().setName(name);
                    PreferenceUtils.getInstance().setUserPhone(phone);
                    PreferenceUtils.getInstance().setKgLoginUserId("");
                    PreferenceUtils.getInstance().setKgLoginUserPsw("");
                    PreferenceUtils.getInstance().setBureauName(bureauName);
                    PreferenceUtils.getInstance().setBureauCode(bureauCode);
                    PreferenceUtils.getInstance().setDeptName(kydName);
                    PreferenceUtils.getInstance().setDeptCode(kydCode);
                    PreferenceUtils.getInstance().setToken("");
                    if (callBack != null) {
                        callBack.onSucceed("");
                    }
                    return;
                }
            } else {
                //登录参数
                JSONObject params = new JSONObject();
                params.put("commandNo", "K0001");
                params.put("operator", accountId);

                params.put("bureauCode", bureauCode);
                params.put("bureauName", bureauName);
                params.put("kydCode", kydCode);
                params.put("kydName", kydName);
                params.put("name", name);
                params.put("orgCode", bureauCode + "-" + kydCode);
                params.put("orgFlag", "2");
                params.put("password", DESUtil.encryption(accountPsw));
                params.put("phone", phone);
                params.put("trainCode", trainCode);
                params.put("trainDate", startDate);
                params.put("userName", accountId);
                params.put("appVersionCode", 49);
                params.put("appVersionName", "6.0");
                params.put("imei", DeviceUtil.getIMEI());

                //客管登录参数
                JSONObject kgParams = new JSONObject();
                kgParams.put("apkkey", "YOUR_APK_KEY");
                kgParams.put("password", accountPsw);
                kgParams.put("flag", "flag_kyd_login5");
                kgParams.put("DeptCode", kydCode);
                kgParams.put("user_id", accountId);
                kgParams.put("my_device", DeviceUtil.getIMEI());
                kgParams.put("BureauName", bureauName);
                kgParams.put("DeptName", kydName);
                kgParams.put("BureauCode", bureauCode);
                params.put("kgLoginParams", kgParams);

                // Sends the request through ApiUtil.web with the number 82. A response is read as
                // JSON carrying retCode, retMsgDetail and retData.
                ApiUtil.web(82, params.toJSONString(), new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String result) {
                        JSONObject retJson = JSON.parseObject(result);
                        String retCode = retJson.getString("retCode");
                        String retMsg = retJson.getString("retMsgDetail");
                        // Three codes count as success. The session fields are stored first, and
                        // the token is then read from retData. The user ID is set, and
                        // kgLoginSucceed is run on the nested result, only when retData holds
                        // loginKgResult; the boolean that kgLoginSucceed returns is ignored here.
                        if ("ZC9000".equals(retCode) || "ZC9001".equals(retCode) || "ZC9004".equals(retCode)) {
                            //登录成功，当前车次
                            PreferenceUtils.getInstance().setTrainCode(trainCode);

                            //保存必备参数
                            PreferenceUtils.getInstance().setStartDate(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8));
                            PreferenceUtils.getInstance().setName(name);
                            PreferenceUtils.getInstance().setUserPhone(phone);
                            PreferenceUtils.getInstance().setKgLoginUserId(accountId);
                            PreferenceUtils.getInstance().setKgLoginUserPsw(accountPsw);
                            PreferenceUtils.getInstance().setBureauName(bureauName);
                            PreferenceUtils.getInstance().setBureauCode(bureauCode);
                            PreferenceUtils.getInstance().setDeptName(kydName);
                            PreferenceUtils.getInstance().setDeptCode(kydCode);

                            // retData is read only after the train code, date and phone are
                            // stored, so kgLoginSucceed below works with this login's values.
                            JSONObject retData = retJson.getJSONObject("retData");
                            PreferenceUtils.getInstance().setToken(retData.getString("token"));
                            if (retData.containsKey("userInfo")) {
                                JSONObject userInfo = retData.getJSONObject("userInfo");
                                String id = userInfo.getString("id");
                            }
                            if (retData.containsKey("loginKgResult")) {
                                PreferenceUtils.getInstance().setUserId(accountId);
                                kgLoginSucceed(accountId, accountPsw, retData.getString("loginKgResult"), App.get());
                            } else {
                                PreferenceUtils.getInstance().setUserId("");
                            }
                            if (callBack != null) {
                                callBack.onSucceed(result);
                                return;
                            }
                        } else if ("ZC9002".equals(retCode)) {
                            PreferenceUtils.getInstance().setUserId("");
                            String errorMsg = retJson.getJSONObject("retData").getJSONObject("loginKgResult").getString("error");
                            if (callBack != null) {
                                callBack.onFailed(new RuntimeException(retCode), errorMsg);
                                return;
                            }
                        } else if ("ZC9003".equals(retCode)) {
                            PreferenceUtils.getInstance().setUserId("");
                            if (callBack != null) {
                                callBack.onFailed(new RuntimeException(retCode), retMsg);
                                return;
                            }
                        } else {
                            PreferenceUtils.getInstance().setUserId("");
                            if (callBack != null) {
                                callBack.onFailed(new RuntimeException(retCode), retMsg);
                                return;
                            }
                        }
                        return;
                    }

                    // Transport failures are forwarded unchanged.
                    @Override
                    public void onFailed(Exception e, String error) {
                        if (callBack != null) {
                            callBack.onFailed(e, error);
                            return;
                        }
                    }
                });
            }
        } else {
            callBack.onFailed(new RuntimeException(), "用户电话有误.");
        }
    }


    /**
     * ID-card login. It runs the same date, train, name, phone and unit checks as loginByAccount,
     * then requires a non-empty idNo; that check comes after the unit codes have already been
     * saved. No password is sent, and neither the local test login nor the old-model path applies
     * here.
     */
    public static void loginByIdNo(String trainCode, String startDate,
                                      String bureauName, String bureauCode, String kydName, String kydCode,
                                      String name, String phone, String idNo,
                                      final ApiUtil.OnCallBack callBack) {

        //入参校验
        if (TextUtils.isEmpty(startDate) || startDate.length() != 8) {
            if (callBack != null) {
                callBack.onFailed(new RuntimeException(), "始发日期选择有误.");
            }
            return;
        }
        if (TextUtils.isEmpty(trainCode) && callBack != null) {
            callBack.onFailed(new RuntimeException(), "请输入始发车次.");
            return;
        }
        if (TextUtils.isEmpty(name) && callBack != null) {
            callBack.onFailed(new RuntimeException(), "请输入用户姓名.");
            return;
        }
        if (!PatternUtil.isChinese(name) && callBack != null) {
            callBack.onFailed(new RuntimeException(), "姓名不能包含特殊字符");
            return;
        }
        if ((!TextUtils.isEmpty(phone) && phone.length() == 11) || callBack == null) {

            if (TextUtils.isEmpty(bureauCode) && callBack != null) {
                callBack.onFailed(new RuntimeException(), "未选择局级单位.");
                return;
            }
            if (TextUtils.isEmpty(kydCode) && callBack != null) {
                callBack.onFailed(new RuntimeException(), "未选择站段单位.");
                return;
            }

            //保存机构码
            FinalKit.putString("login_brCode", bureauCode);
            FinalKit.putString("login_kydCode", kydCode);

            if (TextUtils.isEmpty(idNo) && callBack != null) {
                callBack.onFailed(new RuntimeException(), "请输入身份证号码.");
                return;
            }

            // The K0006 request uses idNo as both operator and userName. The nested user_id gets
            // idNo in upper case, so a lowercase letter typed in the number is sent in upper case
            // there and as typed in the outer fields.
            JSONObject params = new JSONObject();
            params.put("commandNo", "K0006");
            params.put("operator", idNo);

            params.put("bureauCode", bureauCode);
            params.put("bureauName", bureauName);
            params.put("kydCode", kydCode);
            params.put("kydName", kydName);
            params.put("name", name);
            params.put("orgCode", bureauCode + "-" + kydCode);
            params.put("orgFlag", "2");
            params.put("phone", phone);
            params.put("trainCode", trainCode);
            params.put("trainDate", startDate);
            params.put("userName", idNo);
            params.put("appVersionCode", 49);
            params.put("appVersionName", "6.0");
            params.put("imei", DeviceUtil.getIMEI());

            //客管登录参数
            JSONObject kgParams = new JSONObject();
            kgParams.put("apkkey", "YOUR_APK_KEY");
            kgParams.put("flag", "flag_kyd_login5");
            kgParams.put("DeptCode", kydCode);
            kgParams.put("user_id", idNo.toUpperCase());
            kgParams.put("my_device", DeviceUtil.getIMEI());
            kgParams.put("BureauName", bureauName);
            kgParams.put("DeptName", kydName);
            kgParams.put("BureauCode", bureauCode);
            params.put("kgLoginParams", kgParams);

            // Sends the request through ApiUtil.web with the same number 82 as the account login
            // and reads retCode and retMsgDetail from the reply.
            ApiUtil.web(82, params.toJSONString(), new ApiUtil.OnCallBack() {
                @Override
                public void onSucceed(String result) {
                    JSONObject retJson = JSON.parseObject(result);
                    String retCode = retJson.getString("retCode");
                    String retMsg = retJson.getString("retMsgDetail");

                    // Only ZC0000 counts as success. The stored account ID and password are left
                    // as they were, kgLoginSucceed is not called, and the user ID is always
                    // cleared, so this login stores no SharePrefBaseData employee or train list.
                    if ("ZC0000".equals(retCode)) {
                        //登录成功，当前车次
                        PreferenceUtils.getInstance().setTrainCode(trainCode);

                        //保存必备参数
                        PreferenceUtils.getInstance().setStartDate(startDate.substring(0, 4) + "-" + startDate.substring(4, 6) + "-" + startDate.substring(6, 8));
                        PreferenceUtils.getInstance().setName(name);
                        PreferenceUtils.getInstance().setUserPhone(phone);
                        PreferenceUtils.getInstance().setBureauName(bureauName);
                        PreferenceUtils.getInstance().setBureauCode(bureauCode);
                        PreferenceUtils.getInstance().setDeptName(kydName);
                        PreferenceUtils.getInstance().setDeptCode(kydCode);

                        JSONObject retData = retJson.getJSONObject("retData");
                        PreferenceUtils.getInstance().setToken(retData.getString("token"));

                        PreferenceUtils.getInstance().setUserId("");

                        if (callBack != null) {
                            callBack.onSucceed(result);
                            return;
                        }
                    } else {
                        // Any other code clears the user ID and reports retCode together with
                        // retMsgDetail.
                        PreferenceUtils.getInstance().setUserId("");
                        if (callBack != null) {
                            callBack.onFailed(new RuntimeException(retCode), retMsg);
                            return;
                        }
                    }
                    return;
                }

                @Override
                public void onFailed(Exception e, String error) {
                    if (callBack != null) {
                        callBack.onFailed(e, error);
                        return;
                    }
                }
            });

        } else {
            callBack.onFailed(new RuntimeException(), "用户电话有误.");
        }
    }


    //本地测试账号：姓名、电话与账号对应，且密码与电话相同
    private static boolean localLogin(String name, String phone, String accountId, String accountPsw) {
        // Returns false at once unless the app is debuggable, so non-debuggable builds never use
        // the test accounts and always go on to the server paths.
        if ((App.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return false;
        }
        // Each branch needs the ID to be one of the six test IDs, the phone to equal
        // getLocalPhoneByID, the password to equal that same phone, and the name to equal
        // getLocalNameByID. For example, "tester03" with that entry's phone as both phone and
        // password and that entry's name returns true. An unknown ID fails the first test of every
        // branch.
        if ("tester01".equals(accountId) &&
                getLocalPhoneByID(accountId).equals(phone) &&
                phone.equals(accountPsw) &&
                getLocalNameByID(accountId).equals(name)) {
            return true;
        } else if ("tester02".equals(accountId) &&
                getLocalPhoneByID(accountId).equals(phone) &&
                phone.equals(accountPsw) &&
                getLocalNameByID(accountId).equals(name)) {
            return true;
        } else if ("tester03".equals(accountId) &&
                getLocalPhoneByID(accountId).equals(phone) &&
                phone.equals(accountPsw) &&
                getLocalNameByID(accountId).equals(name)) {
            return true;
        } else if ("tester04".equals(accountId) &&
                getLocalPhoneByID(accountId).equals(phone) &&
                phone.equals(accountPsw) &&
                getLocalNameByID(accountId).equals(name)) {
            return true;
        } else if ("tester05".equals(accountId) &&
                getLocalPhoneByID(accountId).equals(phone) &&
                phone.equals(accountPsw) &&
                getLocalNameByID(accountId).equals(name)) {
            return true;
        } else if ("tester06".equals(accountId) &&
                getLocalPhoneByID(accountId).equals(phone) &&
                phone.equals(accountPsw) &&
                getLocalNameByID(accountId).equals(name)) {
            return true;
        }
        return false;
    }

    /**
     * Maps each test ID to its expected name and returns "" for any other ID. A null ID is also
     * handled, because equals is called on the literal.
     */
    public static String getLocalNameByID(String userID) {
        if ("tester01".equals(userID)) {
            return "测试甲";
        }
        if ("tester02".equals(userID)) {
            return "测试乙";
        }
        if ("tester03".equals(userID)) {
            return "测试丙";
        }
        if ("tester04".equals(userID)) {
            return "测试丁";
        }
        if ("tester05".equals(userID)) {
            return "测试戊";
        }
        if ("tester06".equals(userID)) {
            return "测试己";
        }
        return "";
    }

    /**
     * Maps each test ID to an eleven-character phone, so these numbers pass the phone-length gate;
     * any other ID, including null, gives "".
     */
    public static String getLocalPhoneByID(String userID) {
        if ("tester01".equals(userID)) {
            return "13800000001";
        }
        if ("tester02".equals(userID)) {
            return "13800000002";
        }
        if ("tester03".equals(userID)) {
            return "13800000003";
        }
        if ("tester04".equals(userID)) {
            return "13800000004";
        }
        if ("tester05".equals(userID)) {
            return "13800000005";
        }
        if ("tester06".equals(userID)) {
            return "13800000006";
        }
        return "";
    }

    /**
     * Turns a login result JSON with short keys into stored session data: the current train and
     * date copied from PreferenceUtils, employee names and codes, display flags, credentials and
     * the train list. It returns true only when the "@"-separated list under "data" contains the
     * current train code. Invalid JSON or an empty list returns false.
     */
    private static boolean kgLoginSucceed(String id, String password, String result, Context context) {
        SharePrefBaseData dbp = new SharePrefBaseData(context);
        dbp.setCurrentTrain(PreferenceUtils.getInstance().getTrainCode());
        dbp.setCurrentTrainStartDate(PreferenceUtils.getInstance().getStartDate());
        // The current water train is reset to "" on every call, before the JSON is parsed.
        dbp.setCurrentWaterTrain("");
        DBFunction dbf = new DBFunction(context);
        try {
            org.json.JSONObject obj = null;
            try {
                // Invalid JSON returns false after only the train, date and water train have been
                // written.
                obj = new org.json.JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            EntityLogin the = new EntityLogin();
            try {
                // optString returns "" for a missing key, so absent fields are stored as empty
                // strings.
                the.setName(obj.optString("n"));
                the.setGroupName(obj.optString("gn"));
                // Group and team names are also copied into PreferenceUtils, in addition to the
                // entity.
                PreferenceUtils.getInstance().setGroupName(obj.optString("gn"));
                the.setTeamName(obj.optString("tn"));
                PreferenceUtils.getInstance().setTeamName(obj.optString("tn"));

                the.setBureauName(obj.optString("bsn"));
                the.setDeptName(obj.optString("dn"));
                the.setGroupCode(obj.optString("gc"));
                the.setTeamCode(obj.optString("tc"));
                the.setBureauCode(obj.optString("bc"));
                the.setPosition(obj.optString("p"));
                dbp.setDeptCode(obj.optString("dc"));
                String location = obj.optString("jt");

                try {
                    String functionId = obj.optString("functionId");
                    // An empty or missing functionId stores "0".
                    if (CommonUtil.isStrNotEmpty(functionId)) {
                        dbp.setFunctionId(functionId);
                    } else {
                        dbp.setFunctionId("0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A non-empty location is stored as it is. A value made only of spaces splits
                    // into an empty array and leaves the stored location untouched. An empty
                    // location stores dbf.getTimeNow(2) instead.
                    if (location != null && location.length() > 0) {
                        String[] temp = location.split(" ");
                        if (temp.length > 0) {
                            dbp.setLocationLast(location);
                        }
                    } else {
                        dbp.setLocationLast(dbf.getTimeNow(2));
                    }
                    //ky为"0"时不显示，其余非空值显示
                    String ky = obj.optString("ky", "");
                    // When ky is missing or empty, the stored show flag keeps its previous value.
                    if (ky != null && ky.length() > 0) {
                        if (ky.equals("0")) {
                            dbp.setIsShowKyjl(false);
                        } else {
                            dbp.setIsShowKyjl(true);
                        }
                    }
                    //存储用户类别标识
                    String uc = obj.optString("uc", "");
                    if (uc != null) {
                        dbp.setUserCls(uc);
                    } else {
                        dbp.setUserCls("");
                    }

                    //职务
                    String position = obj.optString("p");
                    dbp.setUserPosition(position);
                    // Substrings are checked in order and the first match wins; a position
                    // containing both "队长" and "餐" gets "2". An empty position leaves the stored
                    // position ID unchanged.
                    if (!TextUtils.isEmpty(position)) {
                        if (position.contains("列车长") || position.contains("副车长")) {
                            dbp.setUserPositionID("1");
                        } else if (position.contains("队长")) {
                            dbp.setUserPositionID("2");
                        } else if (position.contains("餐")) {
                            dbp.setUserPositionID("3");
                        } else {
                            dbp.setUserPositionID("0");
                        }
                    }
                    // A team name containing "旅服" sets lvfu ID "1". When the group name also
                    // contains "公司", the position ID becomes "3", replacing the value set above.
                    // Any other team name sets lvfu ID to "".
                    if (!TextUtils.isEmpty(obj.optString("tn")) && obj.optString("tn").contains("旅服")) {
                        if (!TextUtils.isEmpty(obj.optString("gn")) && obj.optString("gn").contains("公司")) {
                            dbp.setUserPositionID("3");
                        }
                        dbp.setlvfuID("1");
                    } else {
                        dbp.setlvfuID("");
                    }
                    //部门
                    String part = obj.optString("pi");
                    // The user part is written only when non-empty, so an empty value keeps the
                    // earlier one.
                    if (!TextUtils.isEmpty(part)) {
                        dbp.setUserPart(part);
                    }
                } catch (Exception e) {
                    // Errors in these optional fields are printed and ignored. The false return is
                    // reached only if printing the stack trace itself throws.
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        return false;
                    }
                }
            } catch (Exception e) {
                //基本信息解析失败时仍继续处理车次数据
                e.printStackTrace();
            }

            String data = null;
            try {
                // Parsing the train list continues even when the basic fields above failed,
                // because that failure is only printed.
                data = obj.optString("data");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            boolean isContainTrain = false;
            try {
                // An empty train list returns false before the credentials, phone and employee
                // fields are saved, so dbp keeps its previous values for them.
                if (TextUtils.isEmpty(data)) {
                    return false;
                }
                // For example, "G101@ G102" gives the trimmed trains "G101" and "G102", each with
                // state 1 and an empty allno. If the stored train code is "G102", isContainTrain
                // becomes true.
                String[] split = data.split("@");
                List<TrainNumEntity> trainNumEntities = new ArrayList<>();
                // A list made only of separators, such as "@@", splits into an empty array and
                // returns false.
                if (split.length <= 0) {
                    return false;
                } else {
                    for (int i = 0; i < split.length; i++) {
                        TrainNumEntity tn = new TrainNumEntity();
                        tn.setState(1);
                        tn.setTrainNum(split[i].trim());
                        tn.setAllno("");
                        trainNumEntities.add(tn);
                        if (PreferenceUtils.getInstance().getTrainCode().equals(split[i].trim())) {
                            isContainTrain = true;
                        }
                    }
                    the.setTrainNum(trainNumEntities);
                }
                // The ID and password go to the database and to dbp only after a non-empty train
                // list has been built.
                IDEntity idEntity = new IDEntity();
                idEntity.setID(id);
                idEntity.setPassword(password);
                dbf.updateIDEntityt(idEntity);

                dbp.setCurrentEmployee(id);
                dbp.setCurrentPassword(password);

                //保存手机号码
                dbp.setPhoneNumber(PreferenceUtils.getInstance().getUserPhone());
                dbp.setBeiPinKey();

                // The employee fields are copied from the entity filled above. If parsing the
                // basic fields failed, they hold whatever the entity had before those setters ran.
                dbp.setCurrentEmployeePosition(the.getPosition());
                dbp.setCurrentEmployeeGroup(the.getGroupName());
                dbp.setCurrentEmployeeGroupCode(the.getGroupCode());
                dbp.setCurrentEmployeeName(the.getName());
                dbp.setCurrentEmployeeTeam(the.getTeamName());
                dbp.setCurrentEmployeeTeamCode(the.getTeamCode());

                dbp.setBureauName(the.getBureauName());
                dbp.setBureauCode(the.getBureauCode());
                if (the.getDeptName() != null)
                    dbp.setDeptName(the.getDeptName());
                // The train numbers are saved on a background thread, so this method returns
                // before the save ends, and callers cannot assume the list is already in the
                // database.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        dbf.saveTrainNums(trainNumEntities);
                    }
                }).start();
                return isContainTrain;
            } catch (Exception e) {
                // A failure while storing returns whatever isContainTrain had reached by then.
                e.printStackTrace();
                return isContainTrain;
            }
        } catch (Exception e) {
            // Any other failure is printed, and the method falls through to return false.
            e.printStackTrace();
        }
        return false;
    }
}
