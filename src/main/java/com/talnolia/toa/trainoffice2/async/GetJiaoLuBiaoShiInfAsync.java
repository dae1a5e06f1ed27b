/*
 * Requests the train list for one train sign: setParam puts a fixed flag and the trainSign
 * argument, then calls setCommonData, and parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取交路表数据
 */
public class GetJiaoLuBiaoShiInfAsync extends BaseAsyncTask<String> {

    public GetJiaoLuBiaoShiInfAsync(Activity vmContext, ResultListener<String> vlistener,
                                    SubmitReceiver vsubmitReciver, int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam(String trainSign) {
        putParams("flag", "flag_jiaolu_gettrainlist");
        // This key is TrainSign with a capital T, while the other keys in these requests start
        // lower-case.
        putParams("TrainSign", trainSign);
        setCommonData(1);
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
