/*
 * Asks the server for update information and turns the JSON reply into an EntityUpdateVersion.
 * setParam reads the bureau code, department code and device id from the preferences helper made
 * in the constructor. parse either returns that entity or returns null when decoding fails.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.EntityUpdateVersion;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

public class CheckVersion extends BaseAsyncTask<EntityUpdateVersion> {

    public CheckVersion(Activity mContext, ResultListener<EntityUpdateVersion> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected EntityUpdateVersion parse(String json) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, new TypeToken<EntityUpdateVersion>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Of the arguments, only type is put, as apk_version, together with is_forleader set to false
     * and apkkey(0). Unlike most siblings, this method does not call setCommonData.
     */
    public void setParam(String empno, String pwd, String type) {

        putParams("flag", "flag_apk");
        putParams("apk_version", type);
        putParams("is_forleader", false);
        putParams("BureauCode", sharePrefBaseData.getBureauCode());
        putParams("DeptCode", sharePrefBaseData.getDeptCode());
        putParams("apkkey", ConstantsUtil.apkkey(0));
        putParams("my_device",sharePrefBaseData.getdevID());
    }

}
