/*
 * Sends a save request flagged flag_cwrz_save_sgshlist. It carries the eight common save entries
 * plus six single string values. The caller constructs the task, calls setParam, and gets the raw
 * reply through parse.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZSaveShiguAsync extends BaseAsyncTask<String> {

    public CWRZSaveShiguAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // The helper depends on this.mContext being set two lines earlier.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid,String dcpsflag, String stime, String etime,
                         String teamid,String teamname,
                         String groupid,String groupname,
                         String ZhuiChe, String TiaoChe, String ShangHai,
                         String DiuShi, String ZhongDu, String JiBing,
                         String extra1, String extra2) {
        putParams("flag", "flag_cwrz_save_sgshlist");
        putParams("dcps_flag",dcpsflag);
        putParams("reportid",reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // Only the key strings reach the request: zhuiChe is camel-cased while tiaoche, shanghai,
        // diushi, zhongdu and jibing are all lower-case, whatever the Java parameter names look
        // like.
        putParams("zhuiChe", ZhuiChe);
        putParams("tiaoche", TiaoChe);
        putParams("shanghai", ShangHai);
        putParams("diushi", DiuShi);
        putParams("zhongdu", ZhongDu);
        putParams("jibing", JiBing);
        // This runs after all fourteen entries are put.
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // The string comes back unchanged, with no decoding here.
        return jsons;
    }

}
