/*
 * Builds and sends one save request for a device check record, tagged with the flag value
 * flag_sbbx_pssave. The constructor stores the activity, listener and receiver in inherited task
 * state and clears one stored preference. setNewParam then puts the flag and twenty caller fields,
 * and ends with setCommonData(0). parse hands back the response text unchanged, so any decoding is
 * left to whoever consumes the String result.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SheBeiJianCePsSaveAsync extends BaseAsyncTask<String> {

    String tag = "SheBeiJianCePsSaveAsync";

    /**
     * Wires the collaborators in before setNewParam runs. The SharePrefBaseData built from the
     * activity is used at once to overwrite one stored value with an empty string.
     */
    public SheBeiJianCePsSaveAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    String idcardStr = "";

    /**
     * Each argument goes out under a key equal to its own parameter name. The three
     * gnflName/gnflID pairs are sent as separate numbered keys, not as a list. All twenty
     * parameters are Strings, so two swapped arguments at a call site still compile and are sent
     * under the wrong keys.
     */
    public void setNewParam(String checi,
                            String checino,
                            String sfdate,
                            String chehao,
                            String chexiang,
                            String chbcode,
                            String chbname,
                            String chdname,
                            String chdcode,
                            String weishu,
                            String jctime,
                            String detail,
                            String imgpath,
                            String gnflName01,
                            String gnflID01,
                            String gnflName02,
                            String gnflID02,
                            String gnflName03,
                            String gnflID03,
                            String msgid
                            ) {

        putParams("flag", "flag_sbbx_pssave");
        putParams("checi", checi);
        putParams("checino", checino);
        putParams("sfdate", sfdate);

        putParams("chehao", chehao);
        putParams("chexiang", chexiang);
        putParams("chbcode", chbcode);
        putParams("chbname", chbname);
        putParams("chdname", chdname);
        putParams("chdcode", chdcode);
        putParams("weishu", weishu);
        putParams("jctime", jctime);

        putParams("imgpath", imgpath);
        putParams("detail", detail);

        putParams("gnflName01", gnflName01);
        putParams("gnflID01", gnflID01);

        putParams("gnflName02", gnflName02);
        putParams("gnflID02", gnflID02);

        putParams("gnflName03", gnflName03);
        putParams("gnflID03", gnflID03);

        //客车信息id
        putParams("msgid", msgid);

        // Called only after the flag and every field have been put, with the argument 0.
        setCommonData(0);

    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
