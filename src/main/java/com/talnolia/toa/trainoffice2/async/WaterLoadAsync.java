/*
 * Requests a task plan with the flag_getwaterplan flag. setParam adds the current employee read
 * from SharePrefBaseData, the train number and allNo, then calls setCommonData(0). parse returns
 * the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 加水作业 - 加载任务单
 */
public class WaterLoadAsync extends BaseAsyncTask<String> {

    public WaterLoadAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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

    public void setParam(String ztCheci, String allNo) {
        try {
            putParams("flag","flag_getwaterplan");
            // user_id is read from preferences, so the constructor must already have created
            // sharePrefBaseData.
            putParams("user_id", sharePrefBaseData.getCurrentEmployee());
            putParams("ztcheci", ztCheci);
            putParams("allno", allNo);
            putParams("sfTime", allNo);
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
