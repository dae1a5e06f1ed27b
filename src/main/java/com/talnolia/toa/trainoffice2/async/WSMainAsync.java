/*
 * Fetches details for a train, date, time and cxh with the flag_kyd_wsjdget flag and stores part
 * of the reply locally. parse reads the JSON reply, hands its data1 and data2 arrays to dbf for
 * saving, and then returns the raw text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSMainAsync extends BaseAsyncTask<String> {
    String tag = "WSMainAsync";
    String idcardStr = "";


    public WSMainAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String resultString) {
        try {
            // A null or empty reply skips storage and is returned as it is.
            if (resultString != null && resultString.length() > 0) {
                JSONObject json = new JSONObject(resultString);
                // optJSONArray yields null for a missing or non-array key, and that null is what
                // reaches the save call.
                JSONArray json_HistoryOrder = json.optJSONArray("data1");
                dbf.saveWSMainOneEntity(json_HistoryOrder);

                // If the first save throws, this second save is skipped by the shared catch.
                JSONArray json_BdHistoryOrder = json.optJSONArray("data2");
                dbf.saveWSMainTwoEntity(json_BdHistoryOrder);
            }
        } catch (Exception e) {
            // Bad JSON or a failed save is only printed; the raw reply is still returned to the
            // caller.
            e.printStackTrace();
        }
        return resultString;
    }


    /**
     * 外实详情
     */
    public void setParam(String checi, String date, String time, String cxh) {
        try {
            putParams("flag", "flag_kyd_wsjdget");
            putParams("checi", checi);
            putParams("date", date);
            putParams("time", time);
            putParams("cxh", cxh);
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
