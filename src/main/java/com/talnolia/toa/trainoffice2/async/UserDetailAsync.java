/*
 * Requests a user's detailed record at login. The constructor stores the listener, context,
 * receiver and activity code and clears the Ztxl preference. setParam then adds the
 * flag_get_userdetail flag with the employee number and driving start time and calls
 * setCommonData(1), and parse returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 登陆 - 获取用户详细信息
 */
public class UserDetailAsync extends BaseAsyncTask<String> {

    public UserDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;

    }

    @Override
    protected String parse(String resultString) {
        return resultString;
    }

    /**
     *
     * @param  eid   用户工号
     * @param  ystime  用户行车开始时间
     */
    public void setParam(String eid, String ystime) {
        try {
            putParams("flag","flag_get_userdetail");
            putParams("new_eid", eid);
            putParams("ystime", ystime);
            // Any exception in the puts above skips this call; the exception is only printed.
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
