/*
 * Forwards a passenger-service message under the fixed flag flag_keyun_zhuanfa_train, identified
 * by its parent and child ids with train, time and station. parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class KeYunZhuanFaAsync extends BaseAsyncTask<String> {

    public KeYunZhuanFaAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     *
     * @param msgid 父id
     * @param orderid 子id
     * @param sfTrain 车次号
     * @param sfTime 收发时间
     * @param station 站名
     */
    public void setParam(String msgid,String orderid,String sfTrain, String sfTime, String station) {
        // Each value is put under its own key, so the order of these calls differs from the
        // argument order without changing what is sent.
        putParams("flag", "flag_keyun_zhuanfa_train");
        putParams("orderid", orderid);
        putParams("sfTrain", sfTrain);
        putParams("sfTime", sfTime);
        putParams("msgid", msgid);
        putParams("station", station);
        setCommonData(0);
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
