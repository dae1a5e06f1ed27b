/*
 * Sends a message request in one of two ways and throws away the server reply: parse always
 * returns an empty string. setParam hands a caller-built map straight to the inherited setParams.
 * setParem instead builds a fixed "flag_msg" request from a user id and content. Construction
 * stores the listener, activity, receiver and activityCls and sets the Ztxl preference to an empty
 * string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.util.Map;

public class MessageUpdate extends BaseAsyncTask<String> {

    public MessageUpdate(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(Map<String, Object> map) {
        // The whole map is logged at error level under tag "submit" before it is passed on. This
        // path adds no flag and makes no setCommonData call, so the request holds only what the
        // map and setParams supply.
        Log.e("submit", map.toString());
        super.setParams(map);
    }

    // the first two arguments are not sent
    public void setParem(String title, String userName, String userId, String content) {
        putParams("flag", "flag_msg");
        putParams("user_id", userId);
        putParams("content", content);
        // type is put as the integer 0, not as a string.
        putParams("type", 0);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return "";
    }
}
