/*
 * Deletes one record by msgid. The delete flag and the id are put, then setCommonData(1) is
 * called, and parse returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/***
 * 删除履职
 *
 */
public class DeleteLvzhiAsync extends BaseAsyncTask<String> {

    public DeleteLvzhiAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Only msgid identifies the record. Unlike DeletelvzhiProblemAsync, no parent id is sent here.
     */
    public void setParam(String msgid) {
        putParams("flag", "flag_lvzhi_delete");
        putParams("msgid", msgid);
        setCommonData(1);
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
