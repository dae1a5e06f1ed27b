/*
 * Sends one save request flagged flag_cwrz_save_anquanlist. It carries the eight entries common to
 * the save tasks here (dcps_flag, reportid, stime, etime, teamid, teamname, groupid, groupname),
 * plus a start date, a stop date and a day count. The caller constructs the task, calls setParam,
 * and gets the raw reply string back through parse.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZSaveAnquanAsync extends BaseAsyncTask<String> {

    public CWRZSaveAnquanAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // Built from this.mContext, so it must come after mContext is assigned.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid, String dcpsflag, String stime, String etime,
                         String teamid,String teamname,
                         String groupid,String groupname,
                         String StartDate,String StopDate,String AQ_DateCount,
                         String aqlist,String dcpsid) {
        putParams("flag", "flag_cwrz_save_anquanlist");
        // The Java parameter dcpsflag goes out under the key dcps_flag, and the key spelling is
        // what the request carries.
        putParams("dcps_flag",dcpsflag);
        putParams("reportid",reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // StartDate and StopDate are sent under the lower-case keys start_date and stop_date,
        // while AQ_DateCount keeps its own spelling as a key.
        putParams("start_date", StartDate);
        putParams("stop_date", StopDate);
        putParams("AQ_DateCount", AQ_DateCount);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // The input string is returned unchanged.
        return jsons;
    }

}
