/*
 * Submits handling details for a work order by id through the webservice under the YS handling
 * flag. The parameter set matches the XR handling task, and only the flag differs.
 */
package com.talnolia.toa.trainoffice2.async;

import android.content.Context;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice根据工单Id提交处理信息
public class GongDanYSchuliAsync extends BaseAsyncTask<String> {

    /**
     * Resets the stored Ztxl value to empty on construction.
     */
    public GongDanYSchuliAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * id, summary and f12 are forwarded as given, followed by setCommonData(0).
     */
    public void setParam(String id, String summary, String f12) {
        putParams("flag", "flag_gd_ys_chuli");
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
