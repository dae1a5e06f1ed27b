/*
 * Builds the request that starts the in-depot job with flag "flag_kydsc_knzy_start" and passes the
 * server's reply back as an unchanged string. The constructor stores the activity, listener,
 * receiver and activityCls, and creates a SharePrefBaseData. setParam then fills the request from
 * its arguments plus three values read from those prefs.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class KuNeiZuoYeStartAsync extends BaseAsyncTask<String> {

    public KuNeiZuoYeStartAsync(Activity context, ResultListener<String> listener,
                                SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        // Each construction writes an empty ztxl value to the prefs, before any request is built.
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String bureauCode, String userID, String gudao, String etime, String bianzu, String ruku_s, String ruku_e,
                         String ruku, String chezhang, String phone, String other, String distinct, String TRAIN_NO, String tableID) {
        putParams("flag", "flag_kydsc_knzy_start");
        putParams("gudao", gudao);
        putParams("etime", etime);
        putParams("bianzu", bianzu);
        putParams("ruku_s", ruku_s);
        putParams("ruku_e", ruku_e);
        putParams("ruku", ruku);
        putParams("chezhang", chezhang);
        putParams("phone", phone);
        putParams("other", other);
        // JobStreamCode and JobStreamName are always sent empty. MainMsgID, sftime and sftrain are
        // read from the prefs when setParam runs, so they carry what is stored at that moment.
        putParams("JobStreamCode", "");
        putParams("JobStreamName", "");
        putParams("MainMsgID", sharePrefBaseData.getStartWorkState());
        putParams("sftime", sharePrefBaseData.getCurrentTrainStartDate());
        putParams("sftrain", sharePrefBaseData.getCurrentTrain());
        // setCommonData(1) is called only after every request key has been put.
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
