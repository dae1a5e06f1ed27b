/*
 * Requests a worker list tagged flag_kydsc_worker_list2 for a team and group, named and coded by
 * the caller, plus a time, then adds the shared fields. parse returns the response text as
 * received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class TianBaoGetPersonAsync extends BaseAsyncTask<String> {

    public TianBaoGetPersonAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String jsondata) {
        return jsondata;
    }

    public void setParam(String teamName, String teamCode, String groupName, String groupCode, String stime) {
        // Here team and group come from the arguments, whereas GaoTieKuNeiHisotryAsync fills the
        // same TeamName, TeamCode, GroupName and GroupCode keys from preferences. This lets
        // callers query a team other than the user's own.
        putParams("TeamName", teamName);
        putParams("TeamCode", teamCode);
        putParams("GroupName", groupName);
        putParams("GroupCode", groupCode);
        putParams("flag", "flag_kydsc_worker_list2");
        putParams("stime", stime);
        setCommonData();
    }
}
