/*
 * Builds and sends a save request for a device check entry, tagged with the flag value
 * flag_sbbx_save. The constructor records the activity, listener and receiver in inherited state
 * and clears one stored preference. setNewParam puts the flag and twenty-eight caller fields, then
 * calls setCommonData(0). parse returns the raw response string as is.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SheBeiJianCeSaveAsync extends BaseAsyncTask<String> {

    String tag = "SheBeiJianCeSaveAsync";

    public SheBeiJianCeSaveAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    String idcardStr = "";

    /**
     * Takes twenty-eight positional Strings. The five gnflName/gnflID pairs come in the middle,
     * and chediID, msgid, jxs and clh come last. A misordered call compiles silently, so callers
     * must match this order exactly.
     */
    public void setNewParam(
            String checi, String sfdate, String sfzhan, String chedi, String chexing, String zttype, String yxfx, String dept, String deptid, String jcdate, String jctime,
            String cxnum,
            String imgpath, String msg,
            String gnflName01, String gnflID01,String gnflName02, String gnflID02,String gnflName03, String gnflID03,String gnflName04, String gnflID04,String gnflName05, String gnflID05
            , String chediID, String msgid, String jxs, String clh
    ) {

        putParams("flag", "flag_sbbx_save");
        putParams("checi", checi);
        putParams("sfdate", sfdate);
        putParams("sfzhan", sfzhan);
        putParams("chedi", chedi);
        putParams("chexing", chexing);

        putParams("zttype", zttype);
        putParams("yxfx", yxfx);
        putParams("dept", dept);
        putParams("deptid", deptid);
        putParams("jcdate", jcdate);
        putParams("jctime", jctime);
        // clh is the last parameter but is put here, next to the time fields. Only the key
        // matters, not where it is put among the others.
        putParams("clh", clh);

        putParams("cxnum", cxnum);

        putParams("imgpath", imgpath);
        putParams("msg", msg);

        putParams("gnflName01", gnflName01);
        putParams("gnflID01", gnflID01);

        putParams("gnflName02", gnflName02);
        putParams("gnflID02", gnflID02);

        putParams("gnflName03", gnflName03);
        putParams("gnflID03", gnflID03);

        putParams("gnflName04", gnflName04);
        putParams("gnflID04", gnflID04);

        putParams("gnflName05", gnflName05);
        putParams("gnflID05", gnflID05);

        //车底id
        putParams("chediID", chediID);

        //客车信息id
        putParams("msgid", msgid);

        //检修所名unique_code
        putParams("jxs", jxs);

        // Runs once all fields are in place, with the argument 0.
        setCommonData(0);

    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
