/*
 * Submits high-speed work data under the flag flag_submit_gaotie_work, with a work time and a
 * JSONArray of entries. The constructor wires inherited state and clears one preference, and parse
 * hands back the raw response.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

/**
 * 异步提交 > 高铁
 */
public class SubmitGaoTieKuNeiAsync extends BaseAsyncTask<String> {

    public SubmitGaoTieKuNeiAsync(Activity mContext, ResultListener<String> listener,SubmitReceiver submitReciver,int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver=submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls=activityCls;
    }

    public void setParam(String  workTime,JSONArray workData){
        try {
            putParams("flag", "flag_submit_gaotie_work");
            // The JSONArray object itself is passed to putParams, not a string made from it.
            putParams("work_data",workData);
            putParams("workTime",workTime);
            // Reached only if all three puts succeed. Otherwise the catch prints the exception and
            // returns.
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
