/*
 * Parses a login response JSON string into stored session data and reports whether the currently
 * selected train code is among the trains the server returned. Profile fields are first copied
 * into an EntityLogin, PreferenceUtils and SharePrefBaseData. The data field is then split into
 * TrainNumEntity entries. Only when that list is non-empty are the ID, password and profile saved,
 * and the train list is written to the database on a separate thread.
 */
package com.elravia.zjj.kyzc2018.activity.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityLogin;
import com.talnolia.toa.trainoffice2.entity.IDEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KGLoginUtil {
    /**
     * 功能：解析服务器返回的json字符串，并即时保存登陆成功的信息
     *
     * @param ID        员工工号
     * @param password  员工密码
     * @param StrLogin  服务器返回的json字符串
     * @param mActivity Context
     * @return 当前车次是否在返回的车次列表中
     */
    public static boolean loginSucceed(String ID, String password, String StrLogin,
                                       Context mActivity) {
        SharePrefBaseData mShare = new SharePrefBaseData(mActivity);
        // The current water train is cleared before any parsing, so it stays empty even when the
        // response is rejected.
        mShare.setCurrentWaterTrain("");
        DBFunction dbf = new DBFunction(mActivity);

        boolean loginInfo = false;
        final List<TrainNumEntity> entityTrainNum = new ArrayList<TrainNumEntity>();
        Log.e("loginSucceed", StrLogin);
        JSONObject json = null;
        try {
            json = new JSONObject(StrLogin);
            final EntityLogin login = new EntityLogin();
            try {
                login.setName(json.optString("n"));
                PreferenceUtils.getInstance().setName(json.optString("n"));
                login.setGroupName(json.optString("gn"));
                PreferenceUtils.getInstance().setGroupName(json.optString("gn"));
                login.setTeamName(json.optString("tn"));
                PreferenceUtils.getInstance().setTeamName(json.optString("tn"));
                login.setBureauName(json.optString("bsn"));
                login.setDeptName(json.optString("dn"));//工种名称
                login.setGroupCode(json.optString("gc"));
                login.setTeamCode(json.optString("tc"));
                login.setBureauCode(json.optString("bc"));
                login.setPosition(json.optString("p"));//职务
                String jt = json.optString("jt");
                try {
                    String functionId = json.optString("functionId");
                    if (CommonUtil.isStrNotEmpty(functionId)) {
                        mShare.setFunctionId(functionId);
                    } else {
                        mShare.setFunctionId("0");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A non-empty jt is stored unchanged as the last location, while a missing or
                // empty jt stores dbf.getTimeNow(2) instead.
                if (jt != null && jt.length() > 0) {
                    String[] values = jt.split(" ");
                    if (values != null && values.length > 0) {
                        mShare.setLocationLast(jt);
                    }
                } else {
                    mShare.setLocationLast(dbf.getTimeNow(2));
                }
                String IsOffline = json.optString("ky", "");
                // A ky of "0" turns the Kyjl display off and any other non-empty value turns it
                // on, while a missing or empty ky keeps the earlier setting.
                if (IsOffline != null && IsOffline.length() > 0) {
                    if (IsOffline.equals("0")) {
                        mShare.setIsShowKyjl(false);
                    } else {
                        mShare.setIsShowKyjl(true);
                    }
                }
                String userCls = json.optString("uc", "");
                if (userCls != null) {
                    mShare.setUserCls(userCls);
                } else {
                    mShare.setUserCls("");
                }
                String userPosition = json.optString("p");
                mShare.setUserPosition(userPosition);
                // Checks run in order and the first match wins: "副车长" gives 1, "车队长" gives 2
                // because it lacks "列车长" but contains "队长", "餐车长" gives 3 and any other text gives
                // 0. An empty position leaves the stored position ID unchanged.
                if (!TextUtils.isEmpty(userPosition)) {
                    if (userPosition.contains("列车长") || userPosition.contains("副车长")) {
                        mShare.setUserPositionID("1");
                    } else if (userPosition.contains("队长")) {
                        mShare.setUserPositionID("2");
                    } else if (userPosition.contains("餐")){//餐车
                        mShare.setUserPositionID("3");
                    }else {
                        mShare.setUserPositionID("0");
                    }
                }
                // This runs after the position mapping, so a tn containing "旅服" together with a gn
                // containing "公司" overrides the position ID to 3. A tn without "旅服" clears lvfuID.
                if (!TextUtils.isEmpty(json.optString("tn")) && json.optString("tn").contains("旅服")) {
                    if (!TextUtils.isEmpty(json.optString("gn")) && json.optString("gn").contains("公司")) {
                        mShare.setUserPositionID("3");
                    }
                    mShare.setlvfuID("1");
                } else {
                    mShare.setlvfuID("");
                }
                //判断用户的管理范围
                String userPart = json.optString("pi");
                // pi is saved only when it is present and non-empty, so an earlier value survives
                // a response without it.
                if (!TextUtils.isEmpty(userPart)) {
                    mShare.setUserPart(userPart);
                }
            } catch (Exception ex) {
                // A failure while reading profile fields is only logged, and parsing goes on to
                // the train list with whatever fields were already set.
                ex.printStackTrace();
            }
            String train_list;
            try {
                train_list = json.optString("data");
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            try {
                // With no data the method returns false before credentials are saved, although the
                // profile preferences above have already been written.
                if (TextUtils.isEmpty(train_list)) {
                    return false;
                }
                // Entries are separated by "@" and trimmed: "K1 @D2" yields K1 and D2, and if the
                // stored train code is D2 the result becomes true. A value made only of
                // separators, such as "@@", splits to an empty array and returns false.
                String[] train_list_array = train_list.split("@");
                Log.e("train_list-=-=-", train_list_array.length + "");
                if (train_list_array != null && train_list_array.length > 0) {
                    for (int i = 0; i < train_list_array.length; i++) {
                        TrainNumEntity trainnum = new TrainNumEntity();
                        trainnum.setState(1);
                        trainnum.setTrainNum(train_list_array[i].trim());
                        trainnum.setAllno("");
                        entityTrainNum.add(trainnum);
                        // A match sets the result, but the loop keeps going so that every returned
                        // train is collected.
                        if (PreferenceUtils.getInstance().getTrainCode().equals(train_list_array[i].trim())) {
                            loginInfo = true;
                        }
                    }
                    login.setTrainNum(entityTrainNum);
                } else {
                    return false;
                }
            } catch (Exception ex) {
                // An error while building the list returns the result found so far and skips
                // saving the credentials and the trains.
                ex.printStackTrace();
                return loginInfo;
            }
            // This point is reached only with a non-empty train list, so rejected logins never
            // overwrite the stored ID and password.
            IDEntity id = new IDEntity();
            id.setID(ID);
            id.setPassword(password);
            dbf.updateIDEntityt(id);
            mShare.setCurrentEmployee(ID);
            mShare.setCurrentPassword(password);
            mShare.setPhoneNumber(PreferenceUtils.getInstance().getUserPhone());
            mShare.setBeiPinKey();
            mShare.setCurrentEmployeePosition(login.getPosition());
            mShare.setCurrentEmployeeGroup(login.getGroupName());
            mShare.setCurrentEmployeeGroupCode(login.getGroupCode());
            mShare.setCurrentEmployeeName(login.getName());
            mShare.setCurrentEmployeeTeam(login.getTeamName());
            mShare.setCurrentEmployeeTeamCode(login.getTeamCode());
            mShare.setBureauName(login.getBureauName());
            mShare.setBureauCode(login.getBureauCode());
            if (login.getDeptName() != null)
                mShare.setDeptName(login.getDeptName());
            // The trains are saved on a new thread, so the method can return before the save
            // finishes, and a caller that reads trains from the database right away may not see
            // them yet.
            new Thread(new Runnable() {
                public void run() {
                    dbf.saveTrainNums(entityTrainNum);
                }
            }).start();
            return loginInfo;
        } catch (Exception e) {
            // A string that is not valid JSON ends here and returns false, having stored nothing
            // beyond the cleared water train.
            e.printStackTrace();
        }
        return loginInfo;
    }
}
