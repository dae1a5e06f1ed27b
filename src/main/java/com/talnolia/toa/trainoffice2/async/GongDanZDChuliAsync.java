/*
 * Submits handling details for a work order under the ZD handling flag. The caller supplies id,
 * summary, f39 and f35, and f41 is filled from the stored employee name.
 */
package com.talnolia.toa.trainoffice2.async;

import android.content.Context;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice根据工单Id提交处理信息
public class GongDanZDChuliAsync extends BaseAsyncTask<String> {

    /**
     * Clears the saved Ztxl value when created.
     */
    public GongDanZDChuliAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * The caller's values are sent unchanged under the same key names.
     */
    public void setParam(String id, String summary, String f39, String f35) {
        putParams("flag", "flag_gd_zd_chuli");
        putParams("id", id);
        putParams("summary", summary);
        putParams("f39", f39);
        // f41 is not an argument. It always carries the current employee name read from
        // preferences.
        putParams("f41", sharePrefBaseData.getCurrentEmployeeName());
        putParams("f35", f35);
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
