/*
 * Saves a record under flag "flag_jiaolu_save" with a TrainSign string, a start and end time, and
 * two JSONArrays for teams and trains, and returns the response text unchanged. The constructor
 * stores the listener, activity, receiver and activityCls and sets the Ztxl preference to an empty
 * string before setParam fills the request.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

/**
 * e棋通车-签证值乘人员
 */
public class SaveJiaoLuSignAsync extends BaseAsyncTask<String> {

    public SaveJiaoLuSignAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String trainSign, String stime, String etime, JSONArray teamlist, JSONArray trainlist) {
        putParams("flag", "flag_jiaolu_save");
        putParams("TrainSign", trainSign);
        putParams("stime", stime);
        putParams("etime",etime);
        // Both lists are put as JSONArray objects rather than strings, the same way the other
        // array-taking tasks here pass theirs.
        putParams("teamlist",teamlist);
        putParams("trainlist", trainlist);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
