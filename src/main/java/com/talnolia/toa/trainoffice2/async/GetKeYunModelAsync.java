/*
 * Requests a list for a given type under flag_keyun_model_list. The constructor sets the inherited
 * listener, context, receiver and activity code and clears the ztxl preference. parse passes the
 * server reply through untouched.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取客运模板列表
 */
public class GetKeYunModelAsync extends BaseAsyncTask<String> {

    public GetKeYunModelAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = act;
    }


    public void setParam(String type) {
        putParams("flag", "flag_keyun_model_list");
        putParams("type", type);
        // This task passes 0 to setCommonData, whereas several sibling tasks pass 1.
        setCommonData(0);
    }

    @Override
    protected String parse(String result) {

        return result;
    }
}
