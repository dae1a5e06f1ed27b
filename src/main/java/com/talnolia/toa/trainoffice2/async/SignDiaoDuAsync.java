/*
 * Sends a dispatch order acknowledgement under the flag flag_dispatchorder with a fixed sign
 * string. Unlike the sibling tasks, its constructor clears the diaodu preference rather than ztxl.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SignDiaoDuAsync extends BaseAsyncTask<String> {
    public SignDiaoDuAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setDiaodu("");
        this.activityCls = activityCls;
    }

    /**
     * Puts only the flag and the constant sign value, then calls setCommonData(3). There is no
     * try/catch here, so exceptions reach the caller.
     */
    public void setParams(String typename, String startstation, String find1time, String find2time, String isshow, String newvector){

        putParams("flag", "flag_dispatchorder");
        putParams("sign", "已签收");

        setCommonData(3);
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
