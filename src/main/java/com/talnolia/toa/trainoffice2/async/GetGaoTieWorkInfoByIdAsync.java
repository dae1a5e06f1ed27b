/*
 * Requests a work list for one workTime value under a fixed flag. parse returns the response text
 * as is, so any decoding happens outside this class.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @From:获取高铁列车电子作业列表
 */
public class GetGaoTieWorkInfoByIdAsync extends BaseAsyncTask<String> {

    public GetGaoTieWorkInfoByIdAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                                      int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    /**
     * @param workTime 作业时间，接口：flag_get_gaotie_worklist
     */
    public void setParam(String workTime) {
        try {
            // Caught exceptions are only printed, so to the caller a failed setup looks the same
            // as a successful one.
            putParams("flag", "flag_get_gaotie_worklist");
            putParams("workTime", workTime);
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
