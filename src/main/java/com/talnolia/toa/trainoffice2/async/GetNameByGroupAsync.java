/*
 * Requests names for a train at a given time under flag_get_trainname3, then calls
 * setCommonData(1). The constructor stores the activity, listener, receiver and activity code in
 * inherited fields and clears the ztxl preference. parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取车组人名的异步操作
 */
public class GetNameByGroupAsync extends BaseAsyncTask<String> {
    public GetNameByGroupAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener= listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData=new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        activityCls =act;
    }

    public void setParam(String time_son,String train) {
        putParams("flag","flag_get_trainname3");
        // Team and group ids are always sent as empty strings, so only time and train narrow the
        // request.
        putParams("teamid","");
        putParams("groupid","");
        putParams("time",time_son);
        putParams("train",train);
        setCommonData(1);
    }

    @Override
    protected String parse(String result) {
        return result;
    }
}
