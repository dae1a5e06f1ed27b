/*
 * Submits connecting-crew information for a work order by id under the ZD handover flag. The
 * caller gives id and f39, and f35 is always sent as 1.
 */
package com.talnolia.toa.trainoffice2.async;

import android.content.Context;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice根据工单id提交接乘信息
public class GongDanZDJiechengAsync extends BaseAsyncTask<String> {

    /**
     * Construction blanks the stored Ztxl preference.
     */
    public GongDanZDJiechengAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String id, String f39) {
        putParams("flag", "flag_gd_zd_jiecheng");
        putParams("id", id);
        // f35 is the integer 1, not a string, on every call, so callers cannot change it.
        putParams("f35", 1);
        putParams("f39", f39);
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
