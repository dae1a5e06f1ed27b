/*
 * Builds a request carrying a message id, an image and an extra field for signing. The constructor
 * binds the activity, listener and receiver, and sets the ztxl preference to an empty string.
 * setParam then fills the parameters and calls setCommonData last.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 给定岗位签阅
 */
public class WeiChuLiSignAsync extends BaseAsyncTask<String> {
    String tag = "WeiChuLiXiangQingAsync";
    String idcardStr = "";

    public WeiChuLiSignAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String str) {
        return null;
    }

    /**
     * An exception thrown while putting parameters is caught and printed, so setCommonData is
     * skipped and the call returns normally with no error passed back.
     */
    public void setParam(String msgid, String img, String other) {
        try {
            putParams("flag", "flag_gbbg_gwqysign");
            putParams("msgid", msgid);
            putParams("img",img);
            putParams("other",other);
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
