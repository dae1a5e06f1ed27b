/*
 * Deletes a route marker. The caller's traincode goes out under the key TrainSign together with
 * the delete flag, then setCommonData(1) is called. The reply text is passed back unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 删除交路标识
 *
 */
public class DeleteJiaolubiaoshiAsync extends BaseAsyncTask<String> {

    public DeleteJiaolubiaoshiAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * The parameter name and the wire key differ: traincode is sent as TrainSign. Failures while
     * filling parameters are printed and swallowed.
     */
    public void setParam(String traincode) {
        try {
            putParams("flag", "flag_jiaolu_del");
            putParams("TrainSign", traincode);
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
