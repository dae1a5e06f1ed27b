/*
 * Sends a request with flag "flag_proceeds_reported_canchezhang_sign" for a team, a group and a
 * start time, and returns the reply string unchanged. The constructor stores the activity,
 * listener, receiver and activityCls and writes an empty ztxl. setParam fills the keys and calls
 * setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LvfuGetCczSendMsgAsync extends BaseAsyncTask<String> {

    public LvfuGetCczSendMsgAsync(Activity context, ResultListener<String> listener,
                                  SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String teamId, String waveId, String time) {
        putParams("flag", "flag_proceeds_reported_canchezhang_sign");
        putParams("teamId", teamId);
        // The argument named waveId is sent under the key "groupId".
        putParams("groupId", waveId);
        putParams("startTime", time);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
