/*
 * Requests the group list for one team. setParam puts the group-list flag and the team id, then
 * calls setCommonData(1). parse returns the response text as it arrived.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 查看班组接口
 *
 */
public class ChaKanBanZuAsync extends BaseAsyncTask<String> {

    public ChaKanBanZuAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String teamId) {
        try {
            putParams("flag", "flag_dept_grouplist");
            // teamId goes out under the lower-case key teamid. An exception while filling
            // parameters is printed and swallowed.
            putParams("teamid", teamId);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String json) {
        return json;
    }

}
