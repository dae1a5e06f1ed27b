/*
 * Prepares the flag_vip_start_submit request. setParam takes a message id, date, train, chedi, a
 * JSONArray list, two path strings and a name, and adds each as a parameter before calling
 * setCommonData(1). parse returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class VipChuChengCommitAsync extends BaseAsyncTask<String> {
    public VipChuChengCommitAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String resultString) {
        return resultString;
    }

    public void setParam(String msgid, String date, String train, String chedi, JSONArray list, String szczPath,
                         String givePersonPath, String givePersonName) {
        // There is no try block here, so a runtime exception thrown while adding parameters
        // reaches the caller.
        putParams("flag", "flag_vip_start_submit");
        putParams("msgid",msgid);
        putParams("date", date);
        putParams("train", train);
        putParams("chedi", chedi);
        // The JSONArray is passed as one parameter value rather than being expanded into separate
        // keys.
        putParams("list",list);
        putParams("szcz_path", szczPath);
        putParams("give_person_path", givePersonPath);
        putParams("give_person_name", givePersonName);
        setCommonData(1);
    }
}
