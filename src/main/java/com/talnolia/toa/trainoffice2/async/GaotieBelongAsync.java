/*
 * Prepares and parses the request for a train set's equipment ownership data. The constructor
 * stores the activity, listener and receiver in inherited fields, setParam adds train, cls and
 * time under a fixed flag, and parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:高铁数据获取异步类(车方所属检测设备信息)
 */
public class GaotieBelongAsync extends BaseAsyncTask<String> {

    public GaotieBelongAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                             int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam(String train, String cls, String time) {
        // If adding a parameter throws, the error is printed and swallowed, so the caller is not
        // told that setup failed.
        try {
            putParams("flag", "flag_dc_dcegettrainsetequipinfo");
            putParams("train", train);
            putParams("cls", cls);
            putParams("time", time);
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
