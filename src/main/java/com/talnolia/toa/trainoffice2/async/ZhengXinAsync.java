/*
 * Queries records for one person over a time window. setNewParam maps its arguments onto the
 * request keys and then calls setCommonData, and parse returns the reply as is.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ZhengXinAsync extends BaseAsyncTask<String> {

    public ZhengXinAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String str) {
        return str;
    }

    /**
     * Argument names differ from the keys: icID goes under idcard, trainingStartTime under sTime,
     * trainingEndTime under eTime and gangWeiName under name, while type and checi keep their
     * names.
     */
    public void setNewParam(String type, String icID, String trainingStartTime, String trainingEndTime, String gangWeiName, String checi) {
        try {
            putParams("flag", "flag_getzxinfo");
            putParams("idcard", icID);
            putParams("sTime", trainingStartTime);
            putParams("eTime", trainingEndTime);
            putParams("name", gangWeiName);
            putParams("type", type);
            putParams("checi", checi);
            // Reached only if every put succeeded; otherwise the exception is printed and this
            // call is skipped.
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
