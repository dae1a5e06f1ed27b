/*
 * Uploads a passenger-service report under the fixed flag flag_keyun_commit_train2 and returns the
 * raw reply. The report holds the train and time, message text and item text, title and station,
 * three file paths, the needCJ value and the message id.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 客运上传
 */
public class KeYunDetailCommitAsync extends BaseAsyncTask<String> {

    public KeYunDetailCommitAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Eleven positional strings; the order differs from KeYunDetailSaveAsync, where station comes
     * before msg, so callers cannot reuse argument lists between the two.
     */
    public void setParam(String sfTrain, String sfTime, String msg, String itemMsg, String title, String station, String signPath, String cjPath, String czPath, String needCJ, String msgid) {
        putParams("flag", "flag_keyun_commit_train2");
        putParams("sfTrain", sfTrain);
        putParams("sfTime", sfTime);
        putParams("msg", msg);
        putParams("itemMsg", itemMsg);
        putParams("title", title);
        putParams("station", station);
        putParams("signPath", signPath);
        // The two path values are sent under the uppercase keys CJPath and CZPath, while the
        // parameters are lowercase.
        putParams("CJPath", cjPath);
        putParams("CZPath", czPath);
        putParams("needCJ", needCJ);
        putParams("msgid", msgid);
        setCommonData(0);
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
