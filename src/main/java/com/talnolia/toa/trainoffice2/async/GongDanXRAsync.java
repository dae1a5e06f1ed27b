/*
 * Adds a reply time and message to a work order by id through the webservice. The current
 * employee's stored name is attached as the user, and the department order and service type are
 * fixed.
 */
package com.talnolia.toa.trainoffice2.async;

import android.content.Context;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice根据工单Id添加相应回复时间与信息
public class GongDanXRAsync extends BaseAsyncTask<String> {

    /**
     * Like the other tasks, this blanks the saved Ztxl value when built.
     */
    public GongDanXRAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * status, time and replyContent are sent unchanged, and setCommonData(2) follows them.
     */
    public void setParam(String id, String status, String time, String replyContent) {
        putParams("flag", "flag_fwgd_status_tokf");
        putParams("strId", id);
        // DeptOrder is always "1" and strServType is always "XR". Only the id, status, time and
        // reply vary per call.
        putParams("DeptOrder", "1");
        putParams("strServType", "XR");
        putParams("strStatus", status);
        putParams("strTime", time);
        // The user name comes from the stored current employee, not from an argument.
        putParams("strUserName", sharePrefBaseData.getCurrentEmployeeName());
        putParams("replyContent", replyContent);
        setCommonData(2);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
