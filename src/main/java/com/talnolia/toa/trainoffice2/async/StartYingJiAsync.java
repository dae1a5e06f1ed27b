/*
 * Submits an emergency start record under the flag flag_yingji_start. It mixes caller arguments
 * with the current employee's team and group, which are read from preferences. The constructor
 * must run first because it creates the sharePrefBaseData that setParam reads.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class StartYingJiAsync extends BaseAsyncTask<String> {

    public StartYingJiAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String time,String typeName, String trainName, String trainPhone, String train
            , String startDate, String startStation, String endStation,String lat,String lng,String address) {
        putParams("flag", "flag_yingji_start");
        // Strips every newline, so "A\nB" is sent as "AB". A null typeName throws here with no
        // catch, after only the flag has been put.
        putParams("type_name", typeName.replace("\n",""));
        putParams("team_name",sharePrefBaseData.getCurrentEmployeeTeam());
        putParams("team_id", sharePrefBaseData.getCurrentEmployeeTeamCode());
        putParams("group_name", sharePrefBaseData.getCurrentEmployeeGroup());
        putParams("group_id",  sharePrefBaseData.getCurrentEmployeeGroupCode());
        putParams("train_name", trainName);
        putParams("train_phone", trainPhone);
        putParams("train", train);
        putParams("start_date", startDate);
        putParams("start_station", startStation);
        putParams("end_station", endStation);
        // msgid is always sent as an empty string. No caller argument feeds it.
        putParams("msgid", "");
        putParams("lat", lat);
        putParams("lng", lng);
        putParams("address", address);
        putParams("time", time);

        // Called with the argument 3 after all sixteen fields are put.
        setCommonData(3);
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
