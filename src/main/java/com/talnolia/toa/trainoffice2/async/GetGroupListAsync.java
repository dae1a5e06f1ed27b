/*
 * Sends a flag chosen by the caller with a group name and group code, then calls setCommonData,
 * and parse returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取班组列表
 */
public class GetGroupListAsync extends BaseAsyncTask<String> {

    public GetGroupListAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                             int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    /**
     * @param gName 班组名
     * @param gCode 班组编号
     */
    public void setNewParam(String flag, String gName, String gCode) {
        // The method here is setNewParam, not setParam as in most of these requests. The flag has
        // no fixed value, so callers must supply it, and exceptions are printed and swallowed.
        try {
            putParams("flag", flag);
            putParams("gName", gName);
            putParams("gCode", gCode);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
