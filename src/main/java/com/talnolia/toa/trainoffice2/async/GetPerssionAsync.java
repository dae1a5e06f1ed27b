/*
 * Requests the role list under flag_juse_getlist with no caller-supplied fields, then calls
 * setCommonData(1). The constructor stores the activity, listener, receiver and activity code in
 * inherited fields and clears the ztxl preference. parse returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetPerssionAsync extends BaseAsyncTask<String> {

    public GetPerssionAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = act;
    }


    /**
     * 获取角色列表
     * 返回结果自己解析
     */
    public void setParam() {
        // Exceptions while building parameters are printed and swallowed, so setParam never
        // reports a failure to its caller.
        try {
            putParams("flag", "flag_juse_getlist");
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String result) {
        return result;
    }

}
