/*
 * Sends a JSONArray under key data with a message id and flag flag_tongzhi_itemsign, then
 * setCommonData(0), and returns the raw reply text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.content.Context;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class TZItemSignAsync extends BaseAsyncTask<String> {
    String idcardStr = "";

    /**
     * Takes a plain Context instead of an Activity, so it can be built outside an Activity;
     * mContext receives it as given.
     */
    public TZItemSignAsync(Context context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(JSONArray array, String msgid) {


        putParams("flag", "flag_tongzhi_itemsign");
        // The array is put as a JSONArray object, ahead of msgid.
        putParams("data", array);
        putParams("msgid", msgid);
        // 通用的属性
        setCommonData(0);
    }


    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }

}
