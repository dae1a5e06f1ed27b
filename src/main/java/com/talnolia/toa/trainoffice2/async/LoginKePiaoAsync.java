/*
 * Wraps a raw command for the BaseKePiaoDataAsync path and returns the reply string unchanged. All
 * request content comes from the constructor: subid, sendStr and commandtype. Unlike the other
 * tasks here, it does not touch ztxl.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LoginKePiaoAsync extends BaseKePiaoDataAsync<String> {

    String tag = "LoginKePiaoAsync";
    String idcardStr = "";

    public LoginKePiaoAsync(Activity context, ResultListener<String> listener, String subid, String sendStr, String commandtype) {
        this.mContext = context;
        this.listener = listener;
        this.subid = subid;
        this.sendStr = sendStr;
        this.commandtype = commandtype;
        sharePrefBaseData = new SharePrefBaseData(mContext);
    }

    @Override
    protected String parse(String response) {
        return response;
    }


}
