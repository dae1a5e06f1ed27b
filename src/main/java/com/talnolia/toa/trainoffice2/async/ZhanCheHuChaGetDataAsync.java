/*
 * Fetches a list filtered by cls, a start and end time, and a deptcls. setParam puts the filters
 * after the flag and calls setCommonData, and parse passes the reply through.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取举报信息列表
 */
public class ZhanCheHuChaGetDataAsync extends BaseAsyncTask<String> {

    public ZhanCheHuChaGetDataAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver,
                                    int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Each filter is sent exactly as the caller gives it, with no check for null, empty values or
     * the order of the two times.
     */
    public void setParam(String cls, String stime, String etime, String deptcls) {
        putParams("flag", "flag_jubao_getlist");
        putParams("cls", cls);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("deptcls", deptcls);
        setCommonData(0);
    }

    @Override
    protected String parse(String str) {
        return str;
    }
}
