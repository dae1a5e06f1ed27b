/*
 * Signs for one field service work order by id through the webservice. setParam sends the id under
 * a fixed flag and applies setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.content.Context;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice签收现场服务工单
public class GongDanQianshouAsync extends BaseAsyncTask<String> {

    /**
     * Construction also blanks the stored Ztxl value.
     */
    public GongDanQianshouAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Only the order id varies between calls.
     */
    public void setParam(String id) {
        putParams("flag", "flag_gd_qianshou");
        putParams("id", id);
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
