/*
 * Sends a "flag_kydsc_lcztc_update" request describing one train run: message id, train, date,
 * start and end station and time, jibie and xingzhi values with their codes, and a JSON array of
 * rows. The reply text is returned unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class UpdateLeaderTianchengAsync extends BaseAsyncTask<String> {

    public UpdateLeaderTianchengAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                                      int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Each argument is put under a key that matches its parameter name. data is passed as a
     * JSONArray object, and setCommonData(1) is applied after all the keys.
     */
    public void setParam(String msgid, String train, String sftime2, String sStation, String eStation, String sTime,
                         String eTime, String jibieCode, String jibie, String xingzhiCode, String xingzhi, JSONArray data) {
        putParams("flag", "flag_kydsc_lcztc_update");
        putParams("msgid", msgid);
        putParams("train", train);
        putParams("sftime2", sftime2);
        putParams("sStation", sStation);
        putParams("eStation", eStation);
        putParams("sTime", sTime);
        putParams("eTime", eTime);
        putParams("jibieCode", jibieCode);
        putParams("jibie", jibie);
        putParams("xingzhiCode", xingzhiCode);
        putParams("xingzhi", xingzhi);
        putParams("data", data);
        setCommonData(1);
    }


    @Override
    protected String parse(String response) {
        return response;
    }

}
