/*
 * Fetches the alarm-phone list for one bureau code (flag "flag_zgs_alarm_phone"). It calls
 * setCommonData with 0 rather than the 1 used by the other setParam methods here. The reply is
 * returned as the raw string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取报警电话列表
 */
public class BaoJingTelListAsync extends BaseAsyncTask<String> {

    public BaoJingTelListAsync(Activity mContext, ResultListener<String> listener,
                               SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * 设置参数
     * @param bCode 局代码
     */
    public void setParam(String bCode) {
        putParams("flag", "flag_zgs_alarm_phone");
        putParams("bCode", bCode);
        // Runs after the two request keys are set.
        setCommonData(0);
    }

    @Override
    protected String parse(String json) {
        return json;
    }

}
