/*
 * Sends one patrol inspection entry with flag "flag_kyd_lcxs" and returns the reply text
 * unchanged. The constructor stores the activity, listener, receiver and activityCls, creates the
 * prefs helper and writes an empty ztxl. setParam maps its seventeen arguments onto request keys,
 * mostly under the same short names, and ends with setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LieCheXunShiAsync extends BaseAsyncTask<String> {

    String tag = "LeiCheXunShiAsync";
    String idcardStr = "";

    public LieCheXunShiAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String checi, String date, String time, String nfcid, String cxh, String cm, String zd, String ks,
                         String cy, String ws, String bp, String dsl, String qs, String other, String uuid, String kepiao_id, String lr_uuid) {
        // An exception partway through is printed and not rethrown, so setCommonData(1) is skipped
        // in that case.
        try {

            putParams("flag", "flag_kyd_lcxs");
            putParams("checi", checi);
            putParams("date", date);
            putParams("time", time);
            putParams("nfcid", nfcid);
            putParams("cxh", cxh);
            putParams("cm", cm);
            putParams("zd", zd);
            putParams("ks", ks);
            putParams("cy", cy);
            putParams("ws", ws);
            putParams("bp", bp);
            putParams("dsl", dsl);
            putParams("qs", qs);
            putParams("other", other);
            putParams("uuid", uuid);
            // Two arguments go out under different keys: kepiao_id is sent as "local" and lr_uuid
            // as "lruuid".
            putParams("local", kepiao_id);
            putParams("lruuid", lr_uuid);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
