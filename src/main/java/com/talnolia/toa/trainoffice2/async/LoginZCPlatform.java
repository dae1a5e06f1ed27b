/*
 * Sends the login request for the ZC platform via BaseZCAsync and returns the reply string after
 * logging it with Log.e. The constructor wires up the context, listener, receiver and activityCls,
 * clears ztxl, and sets sendCls to 0. setParam adds only the flag and the apkkey from
 * ConstantsUtil.apkkey(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

public class LoginZCPlatform extends BaseZCAsync<String> {

    String tag = "LoginZCPlatform";

    public LoginZCPlatform(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        // LoginOutZCPlatform sets this same field to 1, so this value is the one that separates
        // login from logout on this path.
        sendCls = 0;
    }

    @Override
    protected String parse(String response) {
        Log.e(tag, "string:" + response);
        return response;
    }

    public void setParam() {
        putParams("flag", "LoginZCPlatform");
        putParams("apkkey", ConstantsUtil.apkkey(1));
    }

}
