/*
 * Queries with flag "flag_gettlevel", sending the device, department, bureau code, app key and
 * user id, and returns only the "data" string from the JSON reply. setParam reads the bureau code
 * from the preferences helper the constructor creates, so the constructor must have run first.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import org.json.JSONObject;

public class TrainLevel extends BaseAsyncTask<String> {

    public TrainLevel(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                      int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String myDevice, String deptCode, String employee_id) {

        putParams("flag", "flag_gettlevel");
        putParams("my_device", myDevice);
        putParams("DeptCode", deptCode);
        putParams("BureauCode", sharePrefBaseData.getBureauCode());
        // The app key comes from ConstantsUtil.apkkey with argument 1, and no setCommonData call
        // follows.
        putParams("apkkey", ConstantsUtil.apkkey(1));
        putParams("user_id", employee_id);
    }

    @Override
    protected String parse(String response) {
        try {
            JSONObject parentJs = new JSONObject(response);
            // For a reply {"data":"x"} this returns "x". Invalid JSON or a missing "data" key
            // throws, the stack trace is printed, and the method returns null.
            return parentJs.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
