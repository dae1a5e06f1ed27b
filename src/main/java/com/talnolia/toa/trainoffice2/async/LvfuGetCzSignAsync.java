/*
 * Sends a signing request with flag "flag_proceeds_reported_chezhang_sign" and returns the reply
 * unchanged. The constructor sets up the context, listener, receiver and activityCls and clears
 * ztxl. setParam copies all nine arguments one-to-one onto keys with the same names, and e_json is
 * passed through as a single string value. It then calls setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LvfuGetCzSignAsync extends BaseAsyncTask<String> {

    public LvfuGetCzSignAsync(Activity context, ResultListener<String> listener,
                              SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String teamId, String groupId, String team_name, String group_name, String trainCode,
                         String startTime, String endTime, String chezhang, String e_json) {
        putParams("flag", "flag_proceeds_reported_chezhang_sign");
        putParams("teamId", teamId);
        putParams("groupId", groupId);
        putParams("team_name", team_name);
        putParams("group_name", group_name);
        putParams("trainCode", trainCode);
        putParams("startTime", startTime);
        putParams("endTime", endTime);
        putParams("chezhang", chezhang);
        // e_json is put as given; no JSON check happens here, so any string, including an empty
        // one, is sent.
        putParams("e_json", e_json);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
