/*
 * Confirms one record identified by gzdid. setParam sends the confirm flag and the id, then calls
 * setCommonData(1). parse returns the server text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 出乘指导单确认
 *
 */
public class ChuChengQueRenAsync extends BaseAsyncTask<String> {
    String tag = "ChuChengQueRenAsync";
    String idcardStr = "";


    public ChuChengQueRenAsync(Activity mContext,
                               ResultListener<String> listener,
                               SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * An exception while filling parameters is only printed. The caller gets no signal that the
     * parameter map was left incomplete.
     */
    public void setParam(String gzdid) {
        try {
            putParams("flag", "flag_kyd_ccgzdok");
            putParams("gzdid", gzdid);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
