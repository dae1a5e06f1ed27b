/*
 * Sends a checi and date query under a fixed flag. The constructor wires the caller's context,
 * listener and receiver, and parse returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 獲取車信和標準組號
 */
public class GetCheXinAndBiaoZhunZuAsync extends BaseAsyncTask<String> {

    public GetCheXinAndBiaoZhunZuAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                                       int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam(String checi, String date) {
        try {
            // The flag is put first and setCommonData last. A failure in between is printed, and
            // the later puts are skipped.
            putParams("flag", "flag_get_chexin_and_standgroup");
            putParams("checi", checi);
            putParams("date", date);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
