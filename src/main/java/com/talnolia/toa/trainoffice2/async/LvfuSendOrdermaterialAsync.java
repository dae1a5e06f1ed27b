/*
 * Submits a material order under flag "flag_send_ordermaterial" and returns the response text
 * unchanged. The order carries team and group ids and names, a train code, a start time, the
 * cangkuId and cangkuName pair, and the material list as a JSON string. The constructor stores the
 * listener, activity, receiver and activityCls and sets the Ztxl preference to an empty string.
 * setParam fills the request afterwards.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LvfuSendOrdermaterialAsync extends BaseAsyncTask<String> {

    public LvfuSendOrdermaterialAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String teamId, String teamName, String groupId, String groupName,
                        String trainCode, String startTime, String cangkuId, String cangkuName, String materialJson) {
        putParams("flag", "flag_send_ordermaterial");
        putParams("teamId", teamId);
        putParams("team_name", teamName);
        putParams("groupId", groupId);
        putParams("group_name", groupName);
        // The train code is the only key in this request that starts with a capital letter
        // ("TrainCode").
        putParams("TrainCode", trainCode);
        putParams("startTime", startTime);
        putParams("cangkuId", cangkuId);
        putParams("cangkuName", cangkuName);
        putParams("materialJson", materialJson);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
