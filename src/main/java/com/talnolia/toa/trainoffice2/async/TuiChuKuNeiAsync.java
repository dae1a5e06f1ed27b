/*
 * Sends a "flag_kydsc_knzy_end" request with the caller's message id and chuku values. It adds the
 * current train, that train's start date and the start-work state, all read from the stored
 * preferences, and returns the reply text as is. setParam depends on the preferences helper the
 * constructor creates.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 退出库内
 */

public class TuiChuKuNeiAsync extends BaseAsyncTask<String> {


    public TuiChuKuNeiAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                            int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String flag, String chukuS, String chukuE, String chuku,
                         String sftime, String sftelegraphcode, String sftelegramtype, String sfcontent) {

        putParams("flag", "flag_kydsc_knzy_end");
        putParams("MsgID", flag);
        putParams("chuku_s", chukuS);
        putParams("chuku_e", chukuE);
        putParams("chuku", chuku);
        putParams("sftime", sftime);
        // Job stream code and name are sent as empty strings.
        putParams("JobStreamCode", "");
        putParams("JobStreamName", "");
        // MainMsgID, the train start date and the train number are read from preferences at call
        // time, so they hold whatever was stored last.
        putParams("MainMsgID", sharePrefBaseData.getStartWorkState());
        putParams("sftime", sharePrefBaseData.getCurrentTrainStartDate());
        putParams("sftrain", sharePrefBaseData.getCurrentTrain());
        setCommonData(1);
    }


    @Override
    protected String parse(String response) {
        return response;
    }

}
