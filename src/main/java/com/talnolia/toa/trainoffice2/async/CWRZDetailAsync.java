/*
 * Builds one request whose flag is flag_cwrz_getmodel, or flag_cwrz_getmodel10 for two dept codes,
 * together with report, team, group and function values, and returns the reply text unchanged. The
 * caller constructs the task first, then calls setParam, which reads the preference helper the
 * constructor creates.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZDetailAsync extends BaseAsyncTask<String> {

    public CWRZDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        // mContext has to be assigned before the next-but-one line, because the preference helper
        // is built from this.mContext.
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid, String dcflag, String teamid, String groupid, String funcflag) {
        // The literal sits on the left of equals, so a null dept code takes the else branch: "LZJ"
        // or "HZH" selects the model10 flag, while any other code, null included, selects
        // flag_cwrz_getmodel.
        if("LZJ".equals(sharePrefBaseData.getDeptCode()) || "HZH".equals(sharePrefBaseData.getDeptCode())) {
            putParams("flag", "flag_cwrz_getmodel10");
        }else {
            putParams("flag", "flag_cwrz_getmodel");
        }
        putParams("reportid",reportid);
        putParams("dcflag",dcflag);
        putParams("teamid",teamid);
        putParams("groupid",groupid);
        putParams("funcflag",funcflag);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // The argument is returned as is, and no JSON decoding happens here.
        return jsons;
    }

}
