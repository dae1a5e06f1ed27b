/*
 * Requests materials with flag "flag_get_materials_canchezhang" for a team, a group and a start
 * time, returning the reply text unchanged. Construction stores the activity, listener, receiver
 * and activityCls and clears ztxl. setParam puts teamId, groupId and startTime under their own
 * names and ends with setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LvfuGetMaterialsAsync extends BaseAsyncTask<String> {

    public LvfuGetMaterialsAsync(Activity context, ResultListener<String> listener,
                                 SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String teamId, String groupId, String startTime) {
        putParams("flag", "flag_get_materials_canchezhang");
        putParams("teamId", teamId);
        putParams("groupId", groupId);
        putParams("startTime", startTime);
        // As in the other builders here, this call comes after every request key has been put.
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
