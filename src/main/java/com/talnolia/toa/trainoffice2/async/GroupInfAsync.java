/*
 * Fetches detailed information for one team from the webservice. The team id, bid and ystime come
 * from the caller, and setCommonData(1) follows them.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice获取班组详细信息
public class GroupInfAsync extends BaseAsyncTask<String> {

    /**
     * Like its siblings, this clears the stored Ztxl value on construction.
     */
    public GroupInfAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * All three values pass through unchecked. teamId goes out under the lowercase key teamid.
     */
    public void setParam(String teamId, String bid, String ystime) {
        putParams("flag", "flag_dept_groupdetail");
        putParams("teamid", teamId);
        putParams("bid", bid);
        putParams("ystime", ystime);

        setCommonData(1);
    }

    /**
     * No parsing: the result is the raw text.
     */
    @Override
    protected String parse(String response) {
        return response;
    }

}
