/*
 * Prepares the flag_vip_end_submit request, the end-side pair of the start submission. It sends
 * the same message id, chedi and JSONArray list, but date and train go under end_date and
 * end_train. The paths and name go under xzcz_path, accept_person_path and accept_person_name,
 * then setCommonData(1) follows. parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class VipTuiChengCommitAsync extends BaseAsyncTask<String> {
    public VipTuiChengCommitAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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

    public void setParam(String msgid, String date, String train, String chedi, JSONArray list, String xzczPath,
                         String acceptPersonPath, String acceptPersonName) {
        putParams("flag", "flag_vip_end_submit");
        putParams("msgid",msgid);
        putParams("end_date", date);
        putParams("end_train", train);
        putParams("chedi", chedi);
        // The list goes in as one JSONArray value, not split into separate keys.
        putParams("list",list);
        putParams("xzcz_path", xzczPath);
        putParams("accept_person_path", acceptPersonPath);
        putParams("accept_person_name", acceptPersonName);
        setCommonData(1);
    }
}
