/*
 * Requests a message list under the flag flag_newmsg_getlist for one team, a start and end value,
 * and a signtag filter. Construction sets inherited fields and clears one preference, and parse
 * passes the raw text back.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SuBaoChaXunAsync extends BaseAsyncTask<String> {

    public SuBaoChaXunAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * There is no try/catch, so any exception from putParams or setCommonData(1) propagates to the
     * caller.
     */
    public void setParam(String teamid, String stime, String etime, String signtag) {
        putParams("flag", "flag_newmsg_getlist");
        putParams("teamid", teamid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("signtag", signtag);

        setCommonData(1);
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
