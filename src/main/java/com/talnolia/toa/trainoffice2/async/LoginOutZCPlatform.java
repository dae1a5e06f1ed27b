/*
 * Sends the logout request for the ZC platform through BaseZCAsync and returns the reply as a
 * string. It logs that reply with Log.e. The constructor sets sendCls to 1, whereas the matching
 * login task sets it to 0. setParam puts only the flag and the apkkey.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

public class LoginOutZCPlatform extends BaseZCAsync<String> {

    String tag = "LoginOutZCPlatform";

    public LoginOutZCPlatform(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        // This value is set here rather than by the caller. LoginZCPlatform uses 0 for the same
        // field.
        sendCls = 1;
    }

    @Override
    protected String parse(String response) {
        Log.e(tag, "string:" + response);
        return response;
    }

    public void setParam() {
        putParams("flag", "LoginOutZCPlatform");
        // The apkkey comes from ConstantsUtil.apkkey(1). No setCommonData call follows.
        putParams("apkkey", ConstantsUtil.apkkey(1));
    }

}
