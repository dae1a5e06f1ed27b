/*
 * Requests start data with only the flag_get_kunei_start flag plus setCommonData(1). The
 * constructor fills the inherited listener, context, receiver and activity code and clears the
 * ztxl preference. parse returns the reply string unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取库内开始数据
 */
public class GetKuNeiStartAsync extends BaseAsyncTask<String> {

    public GetKuNeiStartAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = act;
    }


    public void setParam() {
        // Exceptions while adding parameters are printed and swallowed, so the caller cannot tell
        // a failed setParam from a successful one.
        try {
            putParams("flag", "flag_get_kunei_start");
            setCommonData(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String result) {
        return result;
    }

}
