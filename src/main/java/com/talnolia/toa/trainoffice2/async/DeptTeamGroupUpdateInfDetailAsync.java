/*
 * Sends a group update flagged flag_dept_groupupdate. It adds ystime, the group id bid and orderid
 * to the fields used when saving a group, and returns the reply as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DeptTeamGroupUpdateInfDetailAsync extends BaseAsyncTask<String> {

    public DeptTeamGroupUpdateInfDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String data) {
        return data;
    }

    /**
     * @param ystime
     * @param teamId
     * @param bid
     * @param bname     班组名字
     * @param orderId
     * @param stime     开始时间
     * @param etime     结束时间
     */
    public void setParam(String ystime, String teamId, String bid, String bname, String orderId, String stime, String etime) {
        // Keys are the argument names in lower case, so orderId goes out as orderid and teamId as
        // teamid. No try block surrounds these calls, so exceptions propagate to the caller.
        putParams("flag", "flag_dept_groupupdate");
        putParams("ystime", ystime);
        putParams("teamid", teamId);
        putParams("bid", bid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("bname", bname);
        putParams("orderid", orderId);
        setCommonData(1);
    }

}
