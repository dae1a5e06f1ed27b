/*
 * Sends a save request flagged flag_cwrz_save_lkfklist. Besides the eight common entries used by
 * every save task here, it carries six free-text values, one per key. The flow is construct, then
 * setParam, then the base class runs the task, and parse returns the reply string unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZSaveFankuiAsync extends BaseAsyncTask<String> {

    public CWRZSaveFankuiAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // Created from this.mContext, so it depends on the assignment two lines earlier.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid, String dcpsflag, String stime, String etime,
                         String teamid,String teamname,
                         String groupid,String groupname,
                         String BiaoYang, String PiPing, String JianYi,
                         String HaoRen, String ZhongDian, String WuPin,
                         String extra1, String extra2) {
        putParams("flag", "flag_cwrz_save_lkfklist");
        putParams("dcps_flag",dcpsflag);
        putParams("reportid", reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // Key case is mixed on purpose-free strings: biaoyang, piping and zhongdian are
        // lower-case, haoRen is camel-cased, and JianYi and WuPin keep capitals, so renaming the
        // Java parameters changes nothing sent, but editing a key literal does.
        putParams("biaoyang", BiaoYang);
        putParams("piping", PiPing);
        putParams("JianYi", JianYi);
        putParams("haoRen", HaoRen);
        putParams("zhongdian", ZhongDian);
        putParams("WuPin", WuPin);
        // Called once every entry is in place, as in the other tasks.
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // Returns the reply text as received.
        return jsons;
    }

}
