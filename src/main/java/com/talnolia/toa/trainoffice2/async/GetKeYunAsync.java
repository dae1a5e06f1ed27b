/*
 * Fetches records under the flag_kyd_getkyjl flag with no caller-supplied fields. The constructor
 * wires the activity, listener, receiver and activity code into inherited fields and clears the
 * ztxl preference. parse extracts only the "data" member of the reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONObject;

/**
 * 获取客运乘降记录
 */
public class GetKeYunAsync extends BaseAsyncTask<String> {

    public GetKeYunAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = act;
    }

    public void setParam() {
        putParams("flag", "flag_kyd_getkyjl");
        setCommonData(0);
    }


    @Override
    protected String parse(String result) {
        // getString throws when "data" is missing, and the constructor throws when the reply is
        // not JSON; either exception is printed and null is returned.
        String r = null;
        try {
            JSONObject json = new JSONObject(result);
            r = json.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return r;
    }
}
