/*
 * Sends a "flag_jiaolu_update" request with a train sign, a start time, an end time and two JSON
 * arrays, a team list and a train list, then returns the server's reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class UpdateJiaoluSignAsync extends BaseAsyncTask<String> {

    public UpdateJiaoluSignAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                                 int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String trainSign, String stime, String etime, JSONArray teamlist, JSONArray trainlist) {
        putParams("flag", "flag_jiaolu_update");
        putParams("TrainSign", trainSign);
        putParams("stime", stime);
        putParams("etime", etime);
        // The two JSONArray objects go to putParams as objects; they are not turned into strings
        // here.
        putParams("teamlist", teamlist);
        putParams("trainlist", trainlist);
        // setCommonData is called last, with 1.
        setCommonData(1);
    }


    @Override
    protected String parse(String response) {
        return response;
    }

}
