/*
 * Requests one list with no caller input: setParam sends only a fixed flag, and parse returns the
 * response text as is.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 自测自检班组站车台基础信息维护
 */
public class GetCheckGroupInfoAsync extends BaseAsyncTask<String> {

    public GetCheckGroupInfoAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                                  int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        // A fresh SharePrefBaseData object is created for each task instance.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    /**
     * 获取自检班组站车台基础信息方法传递：flag_kydsc_lcztc_dic
     */
    public void setParam() {
        // setCommonData(1) follows the flag, and exceptions from either call propagate.
        putParams("flag", "flag_kydsc_lcztc_dic");
        setCommonData(1);
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
