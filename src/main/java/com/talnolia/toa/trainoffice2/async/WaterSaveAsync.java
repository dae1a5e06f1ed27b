/*
 * Saves a task sheet with the flag_savewater flag. setParam combines its train, allNo, sfTime, cid
 * and data arguments with the employee id, bureau name and group name read from SharePrefBaseData,
 * then calls setCommonData(0). parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 加水作业 - 保存任务单
 */
public class WaterSaveAsync extends BaseAsyncTask<String> {

    public WaterSaveAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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

    public void setParam(String train, String allNo, String sfTime, String cid, String data) {
        try {
            putParams("flag", "flag_savewater");
            putParams("user_id", sharePrefBaseData.getCurrentEmployee());
            putParams("train", train);
            putParams("allno", allNo);
            putParams("sfTime", sfTime);
            // bname and gname come from values last stored in preferences, not from the arguments,
            // so callers cannot override them here.
            putParams("bname", sharePrefBaseData.getBureauName());
            putParams("gname", sharePrefBaseData.getCurrentEmployeeGroup());
            putParams("cid", cid);
            putParams("data", data);
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
