/*
 * Requests position data under flag_tc_position with no caller-supplied fields, then calls
 * setCommonData(1). The constructor fills the inherited listener, context, receiver and activity
 * code and clears the ztxl preference. parse returns the server reply as is.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取履职岗位数据
 */
public class GetLvZhiPositionAsync extends BaseAsyncTask<String> {

    public GetLvZhiPositionAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = act;
    }


    public void setParam() {
        putParams("flag", "flag_tc_position");
        setCommonData(1);
    }

    @Override
    protected String parse(String result) {

        return result;
    }
}
