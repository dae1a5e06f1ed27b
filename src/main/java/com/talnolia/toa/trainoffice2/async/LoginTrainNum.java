/*
 * Sends the login request and turns the JSON reply into an EntityLogin. Along the way it writes
 * several user settings into SharePrefBaseData. setParams puts the credentials, the device, the
 * stored bureau code and the apkkey. parse reads the reply in three guarded blocks: profile
 * fields, then the train list, then functionId. A failure inside the first or third block is
 * printed and the entity is still returned, possibly incomplete. A failure in the train-list
 * block, or JSON that cannot be parsed at all, makes parse return null.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.EntityLogin;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginTrainNum extends BaseAsyncTask<EntityLogin> {

    public LoginTrainNum(Activity context, ResultListener<EntityLogin> listener, SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected EntityLogin parse(String response) {
        Log.e("login_test", "" + response);
        try {
            // If the reply is not a JSON object, the constructor throws and the outer catch
            // returns null.
            JSONObject jObject = new JSONObject(response);
            EntityLogin entity = new EntityLogin();
            try {
                // optString returns an empty string for missing keys, so absent profile fields
                // become "" rather than null.
                entity.setName(jObject.optString("n"));
                entity.setGroupName(jObject.optString("gn"));
                entity.setTeamName(jObject.optString("tn"));
                entity.setBureauName(jObject.optString("bsn"));
                entity.setDeptName(jObject.optString("dn"));
                entity.setGroupCode(jObject.optString("gc"));
                entity.setTeamCode(jObject.optString("tc"));
                entity.setBureauCode(jObject.optString("bc"));
                entity.setPosition(jObject.optString("p"));
                String loction_time = jObject.optString("jt");
                // A non-empty jt is stored only if splitting it on spaces leaves at least one
                // piece. For example, "   " splits to an empty array because trailing empty
                // strings are dropped, so nothing is written. When jt is empty, the value of
                // dbf.getTimeNow(2) is stored instead.
                if (loction_time != null && loction_time.length() > 0) {
                    String[] time_arr = loction_time.split(" ");
                    if (time_arr != null && time_arr.length > 0) {
                        sharePrefBaseData.setLocationLast(loction_time);
                    }
                } else {
                    String trainTime = dbf.getTimeNow(2);
                    sharePrefBaseData.setLocationLast(trainTime);
                }

                String functionId = jObject.optString("ky", "");
                // When ky is missing or empty, the stored flag keeps its previous value. "0" turns
                // it off and any other value, such as "1" or "2", turns it on.
                if (functionId != null && functionId.length() > 0) {
                    if (functionId.equals("0")) {
                        sharePrefBaseData.setIsShowKyjl(false);
                    } else {
                        sharePrefBaseData.setIsShowKyjl(true);
                    }
                }

                //判断是员工类型
                functionId = jObject.optString("uc", "");
                if (functionId != null) {
                    // uc is stored exactly as received, as an empty string when the key is absent.
                    sharePrefBaseData.setUserCls(functionId);
                } else {
                    sharePrefBaseData.setUserCls("");
                }
                //判断是否是车长 列车长和副车长的positionID 是1
                String position = jObject.optString("p");
                sharePrefBaseData.setUserPosition(position);
                // The checks run in order and the first match wins. "副车长" gives "1", "大队长" gives
                // "2", and "餐车长" gives "3" because it contains neither "列车长" nor "队长". An empty
                // position leaves the stored ID unchanged.
                if (isStrNotEmpty(position)) {
                    if (position.contains("列车长") || position.contains("副车长")) {
                        sharePrefBaseData.setUserPositionID("1");
                    } else if (position.contains("队长")) {
                        sharePrefBaseData.setUserPositionID("2");
                    } else if (position.contains("餐")) {
                        sharePrefBaseData.setUserPositionID("3");
                    } else {
                        sharePrefBaseData.setUserPositionID("0");
                    }
                }

                // This runs after the position mapping, so a "旅服" team in a "公司" group overrides
                // the position ID with "3". lvfuID is set to "1" for a "旅服" team and cleared otherwise.
                if (isStrNotEmpty(jObject.optString("tn")) && jObject.optString("tn").contains("旅服")) {
                    if (isStrNotEmpty(jObject.optString("gn")) && jObject.optString("gn").contains("公司")) {
                        sharePrefBaseData.setUserPositionID("3");
                    }
                    sharePrefBaseData.setlvfuID("1");
                } else {
                    sharePrefBaseData.setlvfuID("");
                }
                String pi = jObject.optString("pi");
                if (isStrNotEmpty(pi)) {
                    // pi overwrites the stored part only when it is non-empty, so an empty value
                    // keeps the old one.
                    sharePrefBaseData.setUserPart(pi);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                List<TrainNumEntity> train_list;
                String train_num_list = jObject.optString("data");
                // The data string is split on "@", and each piece becomes a TrainNumEntity with
                // state 1 and an empty allno. For example, "K1@K2" gives two entries, while "@K1"
                // also gives an empty first entry. When data is empty, setTrainNum is never
                // called.
                if (isStrNotEmpty(train_num_list)) {
                    String[] train_num_arr = train_num_list.split("@");
                    train_list = new ArrayList<>();
                    Log.e("train_list-=-=-", "" + train_num_arr.length);
                    if (train_num_arr != null && train_num_arr.length > 0) {
                        for (int i = 0; i < train_num_arr.length; i++) {
                            TrainNumEntity trainNum = new TrainNumEntity();
                            trainNum.setState(1);
                            trainNum.setTrainNum(train_num_arr[i]);
                            trainNum.setAllno("");
                            train_list.add(trainNum);
                        }
                        entity.setTrainNum(train_list);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the other two blocks, a failure while building the train list discards
                // the whole result.
                return null;
            }

            try {
                String functionId = jObject.optString("functionId", "0");
                // functionId defaults to "0" when the key is absent, and an empty value is also
                // stored as "0".
                if (isStrNotEmpty(functionId)) {
                    sharePrefBaseData.setFunctionId(functionId);
                } else {
                    sharePrefBaseData.setFunctionId("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return entity;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * BureauCode is taken from the prefs at call time, not from an argument. This method does not
     * call setCommonData.
     */
    public void setParams(String deptCode, String user_id, String password, String my_device) {
        putParams("flag", "flag_kyd_login5");
        putParams("DeptCode", deptCode);
        putParams("BureauCode", sharePrefBaseData.getBureauCode());
        putParams("apkkey", ConstantsUtil.apkkey(1));
        putParams("user_id", user_id);
        putParams("password", password);
        putParams("my_device", my_device);
    }


}
