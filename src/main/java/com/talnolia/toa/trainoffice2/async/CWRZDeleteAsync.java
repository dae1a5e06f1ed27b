/*
 * Sends a "flag_cwrz_delrizi" delete request for one report. The constructor empties the Ztxl
 * preference slot, setParam queues the identifying fields, and parse returns the reply text as is.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZDeleteAsync extends BaseAsyncTask<String> {
    public CWRZDeleteAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReceiver, int activityCls){
        this.mContext = context;
        this.listener=listener;
        this.submitReciver = submitReceiver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls=activityCls;
    }

    //设置新的参数
    public void setParam(String reportid,
                         String dcps_flag,
                         String currentSysDate,
                         String teamNo,
                         String ruleId)
    {
        putParams("flag", "flag_cwrz_delrizi");
        putParams("reportid", reportid);
        putParams("dcps_flag", dcps_flag);
        putParams("CC_date", currentSysDate);

        putParams("teamid", teamNo);
        putParams("groupid", ruleId);
        setCommonData(1);
    }

    @Override
    protected String parse(String paramJson) {
        return paramJson;
    }
}
