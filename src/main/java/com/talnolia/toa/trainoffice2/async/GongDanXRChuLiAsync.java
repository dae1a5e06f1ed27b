/*
 * Submits handling details for a work order by id through the webservice under the XR handling
 * flag. setParam sends the id, summary and f12 as given, then applies setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.content.Context;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice根据工单Id提交处理信息
public class GongDanXRChuLiAsync extends BaseAsyncTask<String> {

    /**
     * Building the task also clears the stored Ztxl preference.
     */
    public GongDanXRChuLiAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * All three values pass through unchecked. f12 is sent under the key f12.
     */
    public void setParam(String id, String summary, String f12) {
        putParams("flag", "flag_gd_xr_chuli");
        putParams("id", id);
        putParams("summary", summary);
        putParams("f12", f12);
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
