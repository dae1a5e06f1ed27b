/*
 * Fetches the Xiangdian check list from the webservice. The caller gives the check type, and the
 * class type is read from stored user data, so the result depends on who is saved in
 * SharePrefBaseData.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice获取乡电检查列表
public class GetXiangDianAsync extends BaseAsyncTask<String> {

    /**
     * Builds the preference helper from the given Activity and blanks the Ztxl value on every
     * construction.
     */
    public GetXiangDianAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String checkType) {
        putParams("flag", "flag_get_xiangdian_list0506");
        putParams("CheckType", checkType);
        // ClassType comes from the stored user part rather than from an argument; with nothing
        // stored, the server gets whatever getUserPart returns.
        putParams("ClassType", sharePrefBaseData.getUserPart());
        setCommonData(1);
    }

    /**
     * The raw response string is the result.
     */
    @Override
    protected String parse(String response) {
        return response;
    }

}
