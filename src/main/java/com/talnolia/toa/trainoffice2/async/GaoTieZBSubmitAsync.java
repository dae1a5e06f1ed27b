/*
 * Posts a record with a list of projects through BaseAsyncTask. The constructor stores the
 * listener, activity, receiver and activity code and clears Ztxl in shared preferences. setParam
 * adds the flag and eleven values before calling setCommonData(1), and parse returns the response
 * string unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class GaoTieZBSubmitAsync extends  BaseAsyncTask<String>{

    public GaoTieZBSubmitAsync(Activity mContext,
                               ResultListener<String> listener,
                               SubmitReceiver submitReciver,
                               int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver=submitReciver;
        sharePrefBaseData =new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * projects is put in as a JSONArray object rather than a string; any exception from putParams
     * reaches the caller.
     */
    public void setParam(String msgid, String sf_zhancode, String sf_zhanname,
                         String typeid, String typename, String date,
                         String train, String cz_path, String bj_path,
                         String bjname, JSONArray projects) {

        this.putParams("flag", "flag_post_zhengbei_data");
        this.putParams("msgid", msgid);
        this.putParams("SF_ZhanCode",sf_zhancode);
        this.putParams("SF_ZhanName",sf_zhanname);
        this.putParams("typeid",typeid);
        this.putParams("typename",typename);
        this.putParams("date",date);
        this.putParams("train",train);
        this.putParams("cz_path",cz_path);
        this.putParams("bj_path",bj_path);
        this.putParams("bjname",bjname);
        this.putParams("projects",projects);
        this.setCommonData(1);
    }

    @Override
    protected String parse(String resultString) {
        return resultString;
    }
}
