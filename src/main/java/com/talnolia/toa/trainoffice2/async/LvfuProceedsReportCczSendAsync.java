/*
 * Sends a complete proceeds report under flag "flag_proceeds_reported_ccz_send" and returns the
 * response text unchanged. The report holds team and group ids and names, start and end train and
 * time, a JSON string, and five further string fields. The constructor copies the listener,
 * activity, receiver and activityCls into inherited fields and sets the Ztxl preference to an
 * empty string before setParam is called.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LvfuProceedsReportCczSendAsync extends BaseAsyncTask<String> {

    public LvfuProceedsReportCczSendAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String teamId, String groupId, String team_name, String group_name, String startTrain,
                         String endTrain, String startTime, String endTime, String eJson,
                         String canyingsr, String shangpin, String fanhe, String canliao, String canchezhang) {
        putParams("flag", "flag_proceeds_reported_ccz_send");
        putParams("teamId", teamId);
        putParams("groupId", groupId);
        putParams("team_name", team_name);
        putParams("group_name", group_name);
        putParams("startTrain", startTrain);
        putParams("endTrain", endTrain);
        putParams("startTime", startTime);
        putParams("endTime", endTime);
        // Key spelling differs from the Java parameter names: eJson goes out as "e_json" and the
        // names as "team_name" and "group_name". Renaming a parameter therefore does not change
        // what is sent, and changing a key string does.
        putParams("e_json", eJson);
        putParams("canyingsr", canyingsr);
        putParams("shangpin", shangpin);
        putParams("fanhe", fanhe);
        putParams("canliao", canliao);
        putParams("canchezhang", canchezhang);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
