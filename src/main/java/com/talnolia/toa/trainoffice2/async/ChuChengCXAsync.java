/*
 * Fetches the records for one date and stores them locally. setParam builds the request with
 * setCommonData(1). parse saves the reply's data array through dbf.saveChuChengGaoZhiEntity and
 * then passes the original text on.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 出乘指导单查询
 *
 */
public class ChuChengCXAsync extends BaseAsyncTask<String> {
    String tag = "ChuChengCXAsync";
    String idcardStr = "";


    public ChuChengCXAsync(Activity mContext, ResultListener<String> listener,
                           SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * date is sent as given, with no format check. An exception while filling parameters is
     * printed and leaves the map partly filled.
     */
    public void setParam(String date) {

        try {
            putParams("flag", "flag_kyd_ccgzd");
            putParams("date", date);
            setCommonData(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String json) {
        try {
            // A null or empty response skips the save without error. A missing or empty data
            // array empties the stored notices.
            if (json != null && json.length() > 0) {
                // A reply that is not a JSON object throws here. The catch below prints the error
                // and nothing is saved.
                JSONObject jsonObj = new JSONObject(json);
                JSONArray jsonArray = jsonObj.optJSONArray("data");
                dbf.saveChuChengGaoZhiEntity(jsonArray);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The text is returned whether or not the save succeeded, so a parse or storage error
        // still hands the reply on.
        return json;
    }
}
