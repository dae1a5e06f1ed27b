/*
 * Builds a request tagged flag_checi_editkg that sends a new train name, a start and end station,
 * and start and end times, all supplied by the caller. parse returns the response unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SaveCheciAsync extends BaseAsyncTask<String> {

    public SaveCheciAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }
    @Override
    protected String parse(String jsondata) {
        return jsondata;
    }

    public void setParam(String the_check_no, String the_check_no_beginpo, String the_check_no_endpo, String the_check_no_beginPotime, String the_check_no_endPotime) {
        try {
            // setCommonData runs first here, before the flag and the new_ fields are put, as in
            // SheBeiBaoXiuPusuPostAsync. Most sibling tasks, such as OutSignAsync, put their own
            // keys first and call it last.
            setCommonData();
            putParams("flag", "flag_checi_editkg");
            // The parameters map to keys as follows: the_check_no goes to new_trainname, beginpo
            // and endpo go to the stations, and beginPotime and endPotime go to the times.
            putParams("new_trainname", the_check_no);
            putParams("new_sstation", the_check_no_beginpo);
            putParams("new_estation", the_check_no_endpo);
            putParams("new_stime", the_check_no_beginPotime);
            putParams("new_etime", the_check_no_endPotime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
