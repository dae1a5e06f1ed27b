/*
 * Sends a save request flagged flag_cwrz_save_weixianpinlist. It carries the eight common save
 * entries plus six single string values. The caller constructs the task, calls setParam, and gets
 * the unparsed reply through parse.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZSaveWeixianAsync extends BaseAsyncTask<String> {

    public CWRZSaveWeixianAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // The helper reads this.mContext, so the assignment above has to come first.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid,String dcpsflag,String stime, String etime,
                         String teamid,String teamname,
                         String groupid,String groupname,
                         String QiYou, String MeiYou, String BianPao,
                         String LeiGuan, String DaoJu, String QiTa,
                         String extra1, String extra2) {
        putParams("flag", "flag_cwrz_save_weixianpinlist");
        putParams("dcps_flag",dcpsflag);
        putParams("reportid",reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // The key spellings differ from the parameter names: qiyou and meiyou are lower-case,
        // BianPao, LeiGuan and DaoJu keep their capitals, and QiTa goes out as Qita.
        putParams("qiyou", QiYou);
        putParams("meiyou", MeiYou);
        putParams("BianPao", BianPao);
        putParams("LeiGuan", LeiGuan);
        putParams("DaoJu", DaoJu);
        putParams("Qita", QiTa);
        // This is called after all fourteen entries have been put.
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // The reply string is returned unchanged.
        return jsons;
    }

}
