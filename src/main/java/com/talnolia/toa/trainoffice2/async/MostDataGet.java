/*
 * Sends a request whose flag and extra key/value pairs all come from the caller, and returns only
 * the "data" field of the JSON reply. setParam pairs key[i] with value[i]. parse turns any failure
 * into null instead of throwing. Construction stores the listener, activity, receiver and
 * activityCls and sets the Ztxl preference to an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONObject;

public class MostDataGet extends BaseAsyncTask<String> {

    public MostDataGet(Activity mContext, ResultListener<String> listener,
                       SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String response) {
        String data = "";
        try {
            // If the reply is not a JSON object or has no "data" key, an exception is thrown and
            // caught, and null is returned. For example, {"data":"ok"} yields "ok", while
            // {"code":1} yields null.
            JSONObject object = new JSONObject(response);
            data = object.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    public void setParam(String flag, String[] key, String[] value) {
        putParams("flag", flag);
        // A null key array sends just the flag. Otherwise value is read at each key index, so it
        // needs at least key.length entries, and any extra values are ignored.
        if (null != key) {
            for (int i = 0; i < key.length; i++) {
                putParams(key[i], value[i]);
            }
        }
        setCommonData(0);
    }
}
