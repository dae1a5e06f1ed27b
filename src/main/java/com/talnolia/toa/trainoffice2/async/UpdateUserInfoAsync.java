/*
 * Sends a "flag_new_user" request carrying the ystime value, the new_-prefixed employee fields and
 * idcare, then returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class UpdateUserInfoAsync extends BaseAsyncTask<String> {

    public UpdateUserInfoAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                               int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String response) {
        return response;
    }

    /**
     * All thirteen arguments are sent as strings under their own keys. Nothing here fills defaults
     * or checks for null or empty values, so the caller must supply each one.
     */
    public void setParam(String ystime, String newEid, String newEname, String newPas, String newPhone,
                         String newSex, String newPosition, String newStime, String newEtime,
                         String newTeam, String newGroup, String idcare, String newType) {

        try {
            putParams("flag", "flag_new_user");
            putParams("ystime", ystime);
            putParams("new_eid", newEid);
            putParams("new_ename", newEname);
            putParams("new_pas", newPas);
            putParams("new_phone", newPhone);
            putParams("new_sex", newSex);
            putParams("new_position", newPosition);
            putParams("new_stime", newStime);
            putParams("new_etime", newEtime);
            putParams("new_team", newTeam);
            putParams("new_group", newGroup);
            putParams("idcare", idcare);
            putParams("new_type", newType);
            // If any putParams call throws, the exception is printed, the remaining keys and
            // setCommonData(1) are skipped, and the caller is not told.
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
