/*
 * Submits a record under flag flag_kydsc_lcztc_submit that mixes caller-supplied train, time,
 * station, jibie and xingzhi fields and a JSONArray with values read back from SharePrefBaseData.
 * The reads in setParam depend on sharePrefBaseData having been created in the constructor, so
 * setParam must not run on an instance whose constructor did not finish.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class SubmitLeaderTianchengAsync extends BaseAsyncTask<String> {

    public SubmitLeaderTianchengAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String jobstreamcode, String jobstreamname, String sftrain, String sftime, String sStation, String eStation, String sTime, String eTime, String jibieCode, String jibie, String xingzhiCode, String xingzhi, JSONArray data) {

        putParams("flag", "flag_kydsc_lcztc_submit");
        putParams("train", sftrain);
        putParams("sftime2", sftime);
        putParams("sStation", sStation);
        putParams("eStation", eStation);
        putParams("sTime", sTime);
        putParams("eTime", eTime);
        putParams("jibieCode", jibieCode);
        putParams("jibie", jibie);
        putParams("xingzhiCode", xingzhiCode);
        putParams("xingzhi", xingzhi);
        // The JSONArray is put as an object, not converted to a string first.
        putParams("data", data);

        // JobStreamCode and JobStreamName are always sent as empty strings.
        putParams("JobStreamCode", "");
        putParams("JobStreamName", "");
        // MainMsgID, sftime and sftrain come from the stored work state, start date and current
        // train. The caller's sftrain and sftime go under the separate keys train and sftime2, so
        // the two pairs can differ.
        putParams("MainMsgID", sharePrefBaseData.getStartWorkState());
        putParams("sftime", sharePrefBaseData.getCurrentTrainStartDate());
        putParams("sftrain", sharePrefBaseData.getCurrentTrain());


        // 通用的属性
        setCommonData(1);
    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }
}
